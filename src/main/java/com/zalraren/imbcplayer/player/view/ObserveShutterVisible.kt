/*
 * Toggles the player shutter view from the view model's shutter flag.
 */
package com.zalraren.imbcplayer.player.view

import android.view.View
import com.zalraren.imbcplayer.player.viewmodel.IMBCCustomPlayerViewModel
import kotlinx.coroutines.flow.collectLatest

suspend fun IMBCCustomPlayer.observeShutterVisible(vm: IMBCCustomPlayerViewModel) {
    // A hidden shutter is set to GONE rather than INVISIBLE, so it takes no layout space.
    vm.isShutterVisible.collectLatest { isShutterVisible ->
        binding.playerShutterView.visibility = if (isShutterVisible) View.VISIBLE else View.GONE
    }
}
