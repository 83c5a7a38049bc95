/*
 * Composable wrapper that shows a playback failure guide, putting the given reason into the
 * localized message and wiring the back button to the retry callback.
 */
package com.zalraren.imbcplayer.player.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.res.StringIds

class PlayFailScreen(private val reason: String, private val onRetry: () -> Unit) {

    @Composable
    operator fun invoke() {
        // The first parameter keeps its default value
        DefaultGuideScreen(
            message = stringResource(StringIds.video_play_fail_description, reason),
            onBackButtonClick = onRetry
        )
    }
}
