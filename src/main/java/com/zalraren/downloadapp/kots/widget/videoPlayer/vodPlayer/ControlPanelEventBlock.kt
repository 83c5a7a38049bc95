/*
 * Collects the player's VOD event flow into a ControlPanelStateCollector, suspending while the
 * flow stays active.
 */
package com.zalraren.downloadapp.kots.widget.videoPlayer.vodPlayer

class ControlPanelEventBlock(private val view: VodPlayerView) {
    suspend fun execute() {
        view.getBinding().imbcPlayer.vodPlayerEventFlow.collect(ControlPanelStateCollector(view))
    }
}
