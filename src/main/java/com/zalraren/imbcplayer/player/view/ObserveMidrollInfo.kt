/*
 * Forwards each non-null midroll info from the view model to the ad controller's midroll UI; null
 * emissions leave that UI as it was.
 */
package com.zalraren.imbcplayer.player.view

import com.zalraren.imbcplayer.player.viewmodel.IMBCCustomPlayerViewModel
import kotlinx.coroutines.flow.collectLatest

suspend fun IMBCCustomPlayer.observeMidrollInfo(vm: IMBCCustomPlayerViewModel) {
    vm.midrollInfo.collectLatest { midrollInfo ->
        if (midrollInfo == null) return@collectLatest

        // The second component is passed on as the ad id.
        val (first, adId) = midrollInfo
        adController.updateMidrollControllerUI(first, adId)
    }
}
