/*
 * Draws the settings popup from the view's quality manager and sends the user's choices back to
 * the view. Choosing a quality switches it, may request new play info and then closes the popup.
 * Dismissing only closes the popup.
 */
package com.zalraren.downloadapp.kots.widget.videoPlayer.vodPlayer

import androidx.compose.runtime.Composable

import app.player.settings.SettingsPopup

import com.zalraren.downloadapp.kots.utils.manager.SubtitleState
import com.zalraren.downloadapp.kots.widget.videoPlayer.VodPlayerUtil

class SettingsPopupContent(private val view: VodPlayerView) {

    @Composable
    fun Content() {
        // Subtitles are hidden and fixed at OFF, so only quality choices take effect.
        SettingsPopup(
            showSubtitles = false,
            qualityList = view.qualityManager.qualities,
            selectedQuality = view.qualityManager.selectedIndex,
            onQualitySelected = { selectQuality(view, it) },
            selectedSubtitle = SubtitleState.OFF,
            onSubtitleSelected = { onSubtitleStateChanged(it) },
            onDismiss = { onSettingsDismissed(view) },
        )
    }

    /**
     * The index must fall within qualities, or the lookup throws. For example, choosing index 2
     * with a non-null id calls changeQuality(2), then requestPlayInfo with the broadcast id and
     * that id, and then hides the popup.
     */
    private fun selectQuality(view: VodPlayerView, index: Int) {
        view.qualityManager.changeQuality(index)
        // A null quality id skips the play info request, but the popup is still hidden.
        view.qualityManager.qualities[index].id?.let { id ->
            VodPlayerUtil.requestPlayInfo(view.mContext, view.vodDetailInfo?.vodInfo?.broadcastId, id)
        }
        view.hideSettingCompose()
    }

    private fun onSubtitleStateChanged(subtitleState: SubtitleState) {
        /* 자막 */
    }

    private fun onSettingsDismissed(view: VodPlayerView) {
        view.hideSettingCompose()
    }
}
