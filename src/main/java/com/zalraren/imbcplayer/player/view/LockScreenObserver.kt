/*
 * Keeps the player's screen-lock layout in step with the view model's lock flag by passing each
 * emitted value to the player.
 */
package com.zalraren.imbcplayer.player.view

import com.zalraren.imbcplayer.player.viewmodel.IMBCCustomPlayerViewModel
import kotlinx.coroutines.flow.collectLatest

class LockScreenObserver(
    private val viewModel: IMBCCustomPlayerViewModel,
    private val player: IMBCCustomPlayer
) {

    suspend operator fun invoke() {
        viewModel.isLockScreen.collectLatest { isLockScreen ->
            player.setScreenLockLayoutVisible(isLockScreen)
        }
    }
}
