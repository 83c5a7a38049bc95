/*
 * Feeds each non-negative ad-skip countdown value from the view model into the ad controller's
 * skip UI; negative values leave it unchanged.
 */
package com.zalraren.imbcplayer.player.view

import com.zalraren.imbcplayer.player.viewmodel.IMBCCustomPlayerViewModel
import kotlinx.coroutines.flow.collectLatest

suspend fun IMBCCustomPlayer.observeAdSkipSeconds(vm: IMBCCustomPlayerViewModel) {
    vm.adSkipSeconds.collectLatest { skipSeconds ->
        if (skipSeconds < 0) return@collectLatest

        // Preroll data is read from the view model again on every emission.
        adController.updateAdSkipUI(skipSeconds, vm.prerollControllerData)
    }
}
