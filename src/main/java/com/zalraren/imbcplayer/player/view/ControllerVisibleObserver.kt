/*
 * Passes each controller visibility value from the view model to the player. Invoke suspends while
 * it collects, so call it from a coroutine scope.
 */
package com.zalraren.imbcplayer.player.view

import com.zalraren.imbcplayer.player.viewmodel.IMBCCustomPlayerViewModel
import kotlinx.coroutines.flow.collectLatest

class ControllerVisibleObserver(
    private val viewModel: IMBCCustomPlayerViewModel,
    private val player: IMBCCustomPlayer
) {

    suspend operator fun invoke() {
        viewModel.isControllerVisible.collectLatest { isControllerShow ->
            player.setControllerVisible(isControllerShow)
        }
    }
}
