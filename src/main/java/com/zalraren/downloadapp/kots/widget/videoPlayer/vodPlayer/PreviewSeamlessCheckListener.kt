/*
 * Chooses between the seamless layout and the preview UI once the seamless check reports its
 * result.
 */
package com.zalraren.downloadapp.kots.widget.videoPlayer.vodPlayer

import com.zalraren.downloadapp.kots.widget.videoPlayer.VodPlayerUtil
import com.zalraren.downloadapp.kots.widget.videoPlayer.vo.PlayerUtilVo

class PreviewSeamlessCheckListener(private val view: VodPlayerView) : VodPlayerUtil.SeamlessListener {
    override fun isExist(isSuccess: Boolean, playerUtilVo: PlayerUtilVo?) {
        // On success, playerUtilVo goes on to showSeamlessLayout even when it is null; on failure
        // it is dropped.
        if (isSuccess) {
            view.getBinding().imbcPlayer.hidePreviewUI()
            view.showSeamlessLayout(playerUtilVo)
        } else {
            view.showPreviewUI()
        }
    }
}
