/*
 * Passes each Int the ad timer flow emits straight to the player's ad-skip UI.
 */
package com.zalraren.downloadapp.kots.widget.videoPlayer.vodPlayer

import kotlinx.coroutines.flow.FlowCollector

class AdPlayTimerCollector(private val view: VodPlayerView) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        view.getBinding().imbcPlayer.updateAdSkipUI(value)
    }
}
