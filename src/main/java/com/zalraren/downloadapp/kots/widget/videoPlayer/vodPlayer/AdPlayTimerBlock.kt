/*
 * Collects the ad manager's timer flow into an AdPlayTimerCollector, returning at once when the
 * manager or its flow is null.
 */
package com.zalraren.downloadapp.kots.widget.videoPlayer.vodPlayer

class AdPlayTimerBlock(private val view: VodPlayerView) {
    suspend fun execute() {
        view.adPlayerManager?.adTimerFlow?.collect(AdPlayTimerCollector(view))
    }
}
