/*
 * Turns each control panel state from the player into one action on the host view or its activity.
 */
package com.zalraren.downloadapp.kots.widget.videoPlayer.vodPlayer

import android.app.Activity

import app.player.state.ControlPanelState

import kotlinx.coroutines.flow.FlowCollector

class ControlPanelStateCollector(private val view: VodPlayerView) : FlowCollector<ControlPanelState> {
    override suspend fun emit(value: ControlPanelState) {
        when (value) {
            // This branch assumes the view's context is an Activity; any other context makes the
            // cast throw.
            ControlPanelState.Opening -> {
                (view.context as Activity).onBackPressed()
            }
            ControlPanelState.Closing -> {
                // When no view model is bound, the safe call skips the toggle and nothing happens.
                view.getBinding().vodPlayerViewModel?.togglePlaylistViewMode()
            }
            ControlPanelState.Hidden -> {
                // The controller UI is hidden first, and then the settings compose is shown.
                view.getBinding().imbcPlayer.hideControllerUI()
                view.showSettingCompose()
            }
        }
    }
}
