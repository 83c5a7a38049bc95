/*
 * Shows or hides the player's cast view by following the view model's cast visibility flow.
 */
package com.zalraren.imbcplayer.player.view

import android.view.View
import com.zalraren.imbcplayer.player.viewmodel.IMBCCustomPlayerViewModel
import kotlinx.coroutines.flow.collectLatest

class CastViewVisibleObserver(
    private val viewModel: IMBCCustomPlayerViewModel,
    private val player: IMBCCustomPlayer
) {
    /**
     * Suspends while collecting, so it must be called from a coroutine.
     */
    suspend operator fun invoke() {
        viewModel.isCastViewVisible.collectLatest {
            // GONE, not INVISIBLE, so a hidden cast view takes no layout space.
            player.binding.playerCastView.root.visibility = if (it) View.VISIBLE else View.GONE
        }
    }
}
