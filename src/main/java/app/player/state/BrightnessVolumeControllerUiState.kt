/*
 * Holds the brightness and volume gesture overlay's visibility, ControlType and progress, with
 * defaults hidden, NONE and zero.
 */
package app.player.state

import com.zalraren.imbcplayer.player.view.ControlType

data class BrightnessVolumeControllerUiState(
    val visible: Boolean = false,
    val type: ControlType = ControlType.NONE,
    val progress: Float = 0f,
)
