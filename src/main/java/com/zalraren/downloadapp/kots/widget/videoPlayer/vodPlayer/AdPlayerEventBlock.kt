/*
 * Collects the player's ad event flow into an OverlayStateCollector, suspending while the flow
 * stays active.
 */
package com.zalraren.downloadapp.kots.widget.videoPlayer.vodPlayer

class AdPlayerEventBlock(private val view: VodPlayerView) {
    suspend fun execute() {
        view.getBinding().imbcPlayer.adPlayerEventFlow.collect(OverlayStateCollector(view))
    }
}
