/*
 * Turns the VAST reply on the clip ad path into one of two outcomes. If the reply has an ad URL, a
 * one-ad pre-roll plays on the view's player. If the reply has no ad URL, or the call fails, the
 * content starts at once through startVod. Both outcomes leave isAdPlayed false on the
 * ADPrerollUtil singleton. The view, its player and the payment info are reached through the
 * ClipAdListener that created this callback.
 */
package com.zalraren.downloadapp.widget.videoPlayer.vodPlayer;

import com.zalraren.downloadapp.utils.log.Logger;
import com.zalraren.downloadapp.widget.videoPlayer.ad.ADResponse;
import com.zalraren.downloadapp.widget.videoPlayer.ad.preroll.ADMediaInterface_new;
import com.zalraren.downloadapp.widget.videoPlayer.ad.preroll.ADPrerollUtil;
import com.zalraren.downloadapp.widget.videoPlayer.vo.VASTVo;
import com.zalraren.imbcplayer.player.PlayerType;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ClipVastCallback implements Callback<VASTVo> {
    final ClipAdListener clipAdListener;

    ClipVastCallback(ClipAdListener clipAdListener) {
        this.clipAdListener = clipAdListener;
    }

    @Override
    public void onResponse(Call<VASTVo> call, Response<VASTVo> response) {
        Logger.print(ClipVastCallback.class.getName(), "setRequestPlayURLInfoListener", "CLIP VRIX 콜 : " + call.request().url());
        // The ad reply is marked as ad 1 of 1 and given to the media interface before the body is
        // checked. It is filled in and given again only when an ad URL exists.
        ADResponse response1 = new ADResponse();
        response1.mCurrentAdPosition = 1;
        response1.mTotalADCount = 1;
        ADMediaInterface_new adMedia = new ADMediaInterface_new(clipAdListener.listener.vodPlayerView.context);
        adMedia.setADData(response1);

        VASTVo vastResponse = response.body();
        // A null body is handled like a response with no ad URL.
        VASTVo data = vastResponse == null ? null : vastResponse.getData();
        if (data == null || data.getUrl() == null) {
            Logger.print(ClipVastCallback.class.getName(), "onResponse", "data.getUrl() == null  ");
            Logger.print(ClipVastCallback.class.getName(), "setRequestPlayURLInfoListener", "CLIP VRIX 광고가 없어...");
            ADPrerollUtil.getInstance().isAdPlayed = false;
            clipAdListener.listener.vodPlayerView.startVod(clipAdListener.info);
            return;
        }

        data.getIconList();

        Logger.print(ClipVastCallback.class.getName(), "onResponse", "vrix data.getUrl() = " + data.getUrl());

        // Copies the VAST fields into the reply. The filled reply then goes to the two-argument
        // setADData, and only after that do setUp, setPlayURL and prepare run, in that order, so
        // the ad URL binds to this ad media interface.
        response1.setAds(data.getUrl(), data.getDuration(), data.getSkipOffset(), data.getTrackingList(),
                data.getDetailTargetURL(), data.getImpression(), data.getDetailTargetURL(),
                data.getDetailTrackingURL(), data.getSkipTrackingURL(),
                data.getProgress(), data.getOffset(), data.getComplete());
        adMedia.setADData(response1, true);
        clipAdListener.listener.vodPlayerView.player.setUp(PlayerType.AD_PREROLL, adMedia);
        clipAdListener.listener.vodPlayerView.player.setPlayURL(adMedia.getCurrentAdUrl());
        clipAdListener.listener.vodPlayerView.player.prepare();

        ADPrerollUtil.getInstance().isAdPlayed = false;
    }

    /**
     * Retrofit calls this for a network error or an error while handling the reply. It is treated
     * like an empty reply: the content starts without an ad.
     */
    @Override
    public void onFailure(Call<VASTVo> call, Throwable e) {
        ADPrerollUtil.getInstance().isAdPlayed = false;
        clipAdListener.listener.vodPlayerView.startVod(clipAdListener.info);
        Logger.print(ClipVastCallback.class.getName(), "setRequestPlayURLInfoListener", "CLIP VRIX 에러임");
    }
}
