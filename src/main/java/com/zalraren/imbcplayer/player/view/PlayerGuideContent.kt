/*
 * Composable wrapper that passes a block status and a click callback to PlayerGuideContent for
 * display.
 */
package com.zalraren.imbcplayer.player.view

import androidx.compose.runtime.Composable
import app.player.state.BlockStatus

class PlayerGuide(private val status: BlockStatus, private val onClick: () -> Unit) {

    @Composable
    operator fun invoke() {
        PlayerGuideContent(
            status,
            onClick
        )
    }
}
