/*
 * Pushes every rewind count from a caller-supplied flow into the VOD controller's rewind display.
 */
package com.zalraren.imbcplayer.player.view

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

suspend fun IMBCCustomPlayer.observeRewindCount(count: Flow<Int>) {
    count.collectLatest { sec ->
        vodController.updateRewindCount(sec)
    }
}
