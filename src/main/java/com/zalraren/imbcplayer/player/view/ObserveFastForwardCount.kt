/*
 * Mirrors each fast-forward count emitted by the view model into the VOD controller's display.
 */
package com.zalraren.imbcplayer.player.view

import com.zalraren.imbcplayer.player.viewmodel.IMBCCustomPlayerViewModel
import kotlinx.coroutines.flow.collectLatest

suspend fun IMBCCustomPlayer.observeFastForwardCount(vm: IMBCCustomPlayerViewModel) {
    vm.ffwdCount.collectLatest { count ->
        vodController.updateFastForwardCount(count)
    }
}
