/*
 * Switches the player's preview layout between visible and gone as the view model's preview flag
 * emits. Invoke suspends while collecting, so it needs a coroutine.
 */
package com.zalraren.imbcplayer.player.view

import android.view.View
import com.zalraren.imbcplayer.player.viewmodel.IMBCCustomPlayerViewModel
import kotlinx.coroutines.flow.collectLatest

class PreviewVisibleObserver(
    private val viewModel: IMBCCustomPlayerViewModel,
    private val player: IMBCCustomPlayer
) {

    suspend operator fun invoke() {
        viewModel.isPreviewVisible.collectLatest {
            player.binding.playerPreviewLayout.visibility =
                if (it) View.VISIBLE else View.GONE
        }
    }
}
