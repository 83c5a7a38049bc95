/*
 * Reacts to ad overlay states by finishing the activity, following the ad link, or skipping the
 * ad. States not listed here fall to the empty else and are ignored.
 */
package com.zalraren.downloadapp.kots.widget.videoPlayer.vodPlayer

import android.app.Activity

import app.player.state.OverlayState

import kotlinx.coroutines.flow.FlowCollector

class OverlayStateCollector(private val view: VodPlayerView) : FlowCollector<OverlayState> {
    override suspend fun emit(value: OverlayState) {
        when (value) {
            is OverlayState.Dismissed -> {
                (view.context as Activity).finish()
            }
            is OverlayState.Shown -> {
                // The players are released before the ad manager handles the link click.
                view.releasePlayers()
                view.adPlayerManager?.clickADLink()
            }
            is OverlayState.Failed -> {
                // The players are released before the ad skip, as with Shown; a null manager means
                // nothing more happens.
                view.releasePlayers()
                view.adPlayerManager?.clickSkipAD()
            }
            else -> {}
        }
    }
}
