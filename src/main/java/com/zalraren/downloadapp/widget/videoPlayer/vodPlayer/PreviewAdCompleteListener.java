/*
 * Starts the content through VodPlayerView.startVod once a pre-roll on the preview type finishes,
 * and sets the shared isAdPlayed flag back to false first. The loading and load-result events do
 * nothing here.
 */
package com.zalraren.downloadapp.widget.videoPlayer.vodPlayer;

import com.zalraren.downloadapp.utils.log.Logger;
import com.zalraren.downloadapp.view.vod.model.PaymentInfo;
import com.zalraren.downloadapp.widget.videoPlayer.ad.ADResponse;
import com.zalraren.downloadapp.widget.videoPlayer.ad.preroll.ADPrerollUtil;

/**
 * Keeps the payment info of the request, so the content URL is still known when the ad ends.
 */
class PreviewAdCompleteListener implements ADPrerollUtil.ADPrerollUtilListener {
    final PlayUrlInfoListener listener;
    final PaymentInfo info;

    PreviewAdCompleteListener(PlayUrlInfoListener listener, PaymentInfo info) {
        this.listener = listener;
        this.info = info;
    }

    @Override
    public void onDataLoading() {

    }

    @Override
    public void onDataLoadSuccess(ADResponse vo) {

    }

    @Override
    public void onDataLoadFailure(boolean isAdPlayed) {

    }

    @Override
    public void onADPlayComplete(boolean isAdPlayed) {
        Logger.print(PreviewAdCompleteListener.class.getName(), "setRequestPlayURLInfoListener", "PREVIEW VRIX 광고 다 봄");
        ADPrerollUtil.getInstance().isAdPlayed = false;
        listener.vodPlayerView.startVod(info);
    }
}
