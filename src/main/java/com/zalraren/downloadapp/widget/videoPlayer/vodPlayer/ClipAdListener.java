/*
 * Handles pre-roll ad events for the plays that PlayUrlInfoListener sends to an ad, except the
 * preview type. When an ad loads, it plays on the view's player in ad mode. When no ad loads, a
 * VAST request goes out and ClipVastCallback handles the reply. When the ad ends, the content
 * starts through VodPlayerView.startVod. The listener uses the player, context and loading dialog
 * of the view held by its PlayUrlInfoListener, and it writes the shared isAdPlayed flag on the
 * ADPrerollUtil singleton.
 */
package com.zalraren.downloadapp.widget.videoPlayer.vodPlayer;

import com.zalraren.downloadapp.network.api.ApiClient;
import com.zalraren.downloadapp.utils.log.Logger;
import com.zalraren.downloadapp.view.vod.model.PaymentInfo;
import com.zalraren.downloadapp.widget.videoPlayer.ad.IPlatbreadInterface;
import com.zalraren.downloadapp.widget.videoPlayer.ad.ADResponse;
import com.zalraren.downloadapp.widget.videoPlayer.ad.preroll.ADMediaInterface_new;
import com.zalraren.downloadapp.widget.videoPlayer.ad.preroll.ADPrerollUtil;
import com.zalraren.downloadapp.widget.videoPlayer.vo.PlayUrlInfo;
import com.zalraren.downloadapp.widget.videoPlayer.vo.VASTVo;
import com.zalraren.imbcplayer.player.PlayerType;

import retrofit2.Call;

/**
 * Holds the play reply and payment info of one request, so the ad callbacks can later start that
 * same content and reread its ad age.
 */
class ClipAdListener implements ADPrerollUtil.ADPrerollUtilListener {
    final PlayUrlInfoListener listener;
    final PlayUrlInfo playUrlInfo;
    final PaymentInfo info;

    ClipAdListener(PlayUrlInfoListener listener, PlayUrlInfo playUrlInfo, PaymentInfo info) {
        this.listener = listener;
        this.playUrlInfo = playUrlInfo;
        this.info = info;
    }

    @Override
    public void onDataLoading() {

    }

    /**
     * Plays a loaded pre-roll. The reply is kept in the view's adData. The player is switched to
     * AD_PREROLL mode before the ad URL is set and prepared, so the URL goes to this ad media
     * interface and not to a content interface.
     */
    @Override
    public void onDataLoadSuccess(ADResponse vo) {
        Logger.print(ClipAdListener.class.getName(), "setRequestPlayURLInfoListener", "SMR 광고");
        listener.vodPlayerView.loadingDialog.hide();
        listener.vodPlayerView.adData = vo;
        Logger.print(ClipAdListener.class.getName(), "updateInfo", " info.mCurrentAdPosition = " + vo.mCurrentAdPosition);
        Logger.print(ClipAdListener.class.getName(), "updateInfo", " info.mTotalADCount = " + vo.mTotalADCount);
        ADMediaInterface_new adMedia = new ADMediaInterface_new(listener.vodPlayerView.context);
        adMedia.setADData(vo);
        listener.vodPlayerView.player.setUp(PlayerType.AD_PREROLL, adMedia);
        listener.vodPlayerView.player.setPlayURL(adMedia.getCurrentAdUrl());
        listener.vodPlayerView.player.prepare();
    }

    @Override
    public void onDataLoadFailure(boolean isAdPlayed) {
        Logger.print(ClipAdListener.class.getName(), "setRequestPlayURLInfoListener", "SMR 광고 없음");
        Logger.print(ClipAdListener.class.getName(), "onDataLoadFailure", "onDataLoadFailure");
        // Refreshes userAge from this response before the VAST request reads it. A null, empty or
        // non-numeric age is sent as 0.
        ADPrerollUtil.getInstance().userAge = playUrlInfo.AdInfo.age;
        // Example: an age of "34" is sent as 34, and "34+" is sent as 0. The reply goes to
        // ClipVastCallback, which keeps this listener so it can reach the view and the payment
        // info.
        Call<VASTVo> call = ApiClient.buildXMLRetrofit(ApiClient.VAST_URL)
                .create(IPlatbreadInterface.class)
                .requestPlatbreadData(ApiClient.VAST_CODE_CLIP, "01", 1, 3,
                        ADPrerollUtil.getInstance().userAge == null || !ADPrerollUtil.getInstance().userAge.matches("\\d+") ? 0 : Integer.parseInt(ADPrerollUtil.getInstance().userAge), null, "pre", "MBC", ADPrerollUtil.getInstance().adID);
        call.enqueue(new ClipVastCallback(this));
    }

    /**
     * Sets the shared flag to true before startVod runs, so the flag already reads as watched when
     * content playback is set up.
     */
    @Override
    public void onADPlayComplete(boolean isAdPlayed) {
        Logger.print(ClipAdListener.class.getName(), "onADPlayComplete", "onADPlayComplete");
        Logger.print(ClipAdListener.class.getName(), "setRequestPlayURLInfoListener", "광고 다 봄");
        ADPrerollUtil.getInstance().isAdPlayed = true;
        listener.vodPlayerView.startVod(info);
    }
}
