/*
 * Handles the VAST reply for the preview player type (3). If the reply has an ad URL, a one-ad
 * pre-roll is built and played on the view's player in AD_PREROLL mode. If there is no body, no
 * data, no URL, or the call fails, the content starts at once through startVod. Every outcome
 * leaves isAdPlayed false on the ADPrerollUtil singleton.
 */
package com.zalraren.downloadapp.widget.videoPlayer.vodPlayer;

import com.zalraren.downloadapp.utils.log.Logger;
import com.zalraren.downloadapp.view.vod.model.PaymentInfo;
import com.zalraren.downloadapp.widget.videoPlayer.ad.ADResponse;
import com.zalraren.downloadapp.widget.videoPlayer.ad.preroll.ADMediaInterface_new;
import com.zalraren.downloadapp.widget.videoPlayer.ad.preroll.ADPrerollUtil;
import com.zalraren.downloadapp.widget.videoPlayer.vo.VASTVo;
import com.zalraren.imbcplayer.player.PlayerType;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class PreviewVastCallback implements Callback<VASTVo> {
    final PlayUrlInfoListener listener;
    final PaymentInfo info;

    PreviewVastCallback(PlayUrlInfoListener listener, PaymentInfo info) {
        this.listener = listener;
        this.info = info;
    }

    @Override
    public void onResponse(Call<VASTVo> call, Response<VASTVo> response) {
        Logger.print(PreviewVastCallback.class.getName(), "setRequestPlayURLInfoListener", "PREVIEW VRIX 콜 : : " + call.request().url());
        // The reply is set to ad 1 of 1 and given to the media interface before the body is read,
        // so this happens on the no-ad path as well.
        ADResponse response1 = new ADResponse();
        ADMediaInterface_new adMedia = new ADMediaInterface_new(listener.vodPlayerView.context);
        response1.mTotalADCount = 1;
        response1.mCurrentAdPosition = 1;
        adMedia.setADData(response1);

        VASTVo vastResponse = response.body();
        // A null body is treated as no ad, and content starts directly.
        VASTVo data = vastResponse == null ? null : vastResponse.getData();
        if (data == null || data.getUrl() == null) {
            Logger.print(PreviewVastCallback.class.getName(), "onResponse", "data.getUrl() == null  ");
            Logger.print(PreviewVastCallback.class.getName(), "setRequestPlayURLInfoListener", "PREVIEW 광고가 없어...");
            ADPrerollUtil.getInstance().isAdPlayed = false;
            listener.vodPlayerView.startVod(info);
            return;
        }

        data.getIconList();

        Logger.print(PreviewVastCallback.class.getName(), "onResponse", "vrix data.getUrl() = " + data.getUrl());

        // The filled reply goes to setADData with true. Then setUp, setPlayURL and prepare run in
        // that order, so the ad URL binds to this ad media interface.
        response1.setAds(data.getUrl(), data.getDuration(), data.getSkipOffset(), data.getTrackingList(),
                data.getDetailTargetURL(), data.getImpression(), data.getDetailTargetURL(),
                data.getDetailTrackingURL(), data.getSkipTrackingURL(),
                data.getProgress(), data.getOffset(), data.getComplete());
        adMedia.setADData(response1, true);
        listener.vodPlayerView.player.setUp(PlayerType.AD_PREROLL, adMedia);
        listener.vodPlayerView.player.setPlayURL(adMedia.getCurrentAdUrl());
        listener.vodPlayerView.player.prepare();

        ADPrerollUtil.getInstance().isAdPlayed = false;
    }

    /**
     * On failure the flag is reset before startVod, the same as for a reply with no ad.
     */
    @Override
    public void onFailure(Call<VASTVo> call, Throwable e) {
        ADPrerollUtil.getInstance().isAdPlayed = false;
        listener.vodPlayerView.startVod(info);
        Logger.print(PreviewVastCallback.class.getName(), "setRequestPlayURLInfoListener", "PREVIEW VRIX 에러임");
    }
}
