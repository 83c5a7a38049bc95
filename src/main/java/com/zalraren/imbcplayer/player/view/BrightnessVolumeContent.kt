/*
 * Renders the brightness and volume controller in Compose from the view model's current controller
 * state.
 */
package com.zalraren.imbcplayer.player.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalraren.imbcplayer.player.viewmodel.IMBCCustomPlayerViewModel

class BrightnessVolumeContent(private val viewModel: IMBCCustomPlayerViewModel) {
    @Composable
    operator fun invoke() {
        // Collection runs only while the lifecycle is at least STARTED, and each new value
        // recomposes the controller.
        val brightnessVolumeControllerState by viewModel.brightnessVolumeControllerUiState.collectAsStateWithLifecycle()
        BrightnessVolumeController(brightnessVolumeControllerState)
    }
}
