/*
 * Receives the play-URL reply for VodPlayerView and chooses how playback starts. A paid VOD
 * (playerType 0) plays its media URL at once, with its title and resume offset applied. Every
 * other case goes through an ad first. The preview type (3) asks for a VAST ad directly. The other
 * types ask ADPrerollUtil for a pre-roll and register ClipAdListener for its events. The ad
 * classes later call startVod on the same view with this payment info. State is shared through
 * fields of the view and through the ADPrerollUtil singleton.
 */
package com.zalraren.downloadapp.widget.videoPlayer.vodPlayer;

import android.view.View;

import com.zalraren.downloadapp.network.api.ApiClient;
import com.zalraren.downloadapp.utils.ContentFormatter;
import com.zalraren.downloadapp.utils.log.Logger;
import com.zalraren.downloadapp.view.vod.model.PaymentInfo;
import com.zalraren.downloadapp.widget.videoPlayer.ad.IPlatbreadInterface;
import com.zalraren.downloadapp.widget.videoPlayer.ad.preroll.ADPrerollUtil;
import com.zalraren.downloadapp.widget.videoPlayer.vo.ADInfo;
import com.zalraren.downloadapp.widget.videoPlayer.vo.PlayUrlInfo;
import com.zalraren.downloadapp.widget.videoPlayer.vo.VASTVo;
import com.zalraren.imbcplayer.player.PlayerManager;

import retrofit2.Call;

class PlayUrlInfoListener implements VodPlayerUtil.RequestPlayURLInfoListener {
    final VodPlayerView vodPlayerView;

    PlayUrlInfoListener(VodPlayerView vodPlayerView) {
        this.vodPlayerView = vodPlayerView;
    }

    @Override
    public void onResponse(PaymentInfo info, String resultCode, PlayUrlInfo vo) {
        // isPayed is kept for OnStateEnd, which reports play time only for a paid VOD.
        vodPlayerView.isPayed = info.PayedYN.equals("Y");

        // This branch needs playerType 0, so clip players (types 1 and 2) take the ad branch below
        // even when PayedYN is "Y".
        if (info.PayedYN != null && info.PayedYN.equals("Y") && vodPlayerView.playerType == 0) {
            Logger.print(PlayUrlInfoListener.class.getName(), "setRequestPlayURLInfoListener", "결제함 Play하게 해야함");
            VodNewMediaInterface vodNewMediaInterface = new VodNewMediaInterface(vodPlayerView.context);
            vodNewMediaInterface.setVodData(vodPlayerView.vodData);
            vodNewMediaInterface.setOnStateEndListener(() -> vodPlayerView.OnStateEnd());


            vodPlayerView.setPlayUrl(info.MediaURL, vodNewMediaInterface);

            // contentType 18 shows the program title alone. Every other content type puts the
            // content number in front of it through contentNumCombiner.
            if (vodPlayerView.contentType == 18) {
                PlayerManager.playerView.setProgramTitleTxt(vo.mediaInfo.ProgramTitle);
            } else {
                PlayerManager.playerView.setProgramTitleTxt(
                        ContentFormatter.getInstance().contentNumCombiner(vo.mediaInfo.ContentNumber, vo.mediaInfo.ProgramTitle));
            }
            Logger.print(PlayUrlInfoListener.class.getName(), "setRequestPlayURLInfoListener", "타입 : " + info.ItemType);

            // resumeTime is in seconds and seekTo takes milliseconds, so "90" seeks to 90000. A
            // null or empty resumeTime, or an item that is not a VOD, starts from the beginning.
            if ((vodPlayerView.resumeTime != null && !vodPlayerView.resumeTime.equals(""))
                    && info.ItemType.equals("VOD")) {
                PlayerManager.instance().playerMediaInterface.seekTo(Long.parseLong(vodPlayerView.resumeTime) * 1000);
            }

            if (vodPlayerView.playerType != 0) {
                PlayerManager.playerView.setSettingButtonVisibility(View.GONE);
            }
        } else {
            Logger.print(PlayUrlInfoListener.class.getName(), "setRequestPlayURLInfoListener", "미결제");
            // The preview type skips the ADPrerollUtil request. Its ad listener and its VAST
            // callback both keep the payment info, so startVod can run once the ad ends or turns
            // out to be missing.
            if (vodPlayerView.playerType == 3) {
                // preview
                ADPrerollUtil.getInstance().setADPrerollUtilListener(new PreviewAdCompleteListener(this, info));
                // get user age
                ADPrerollUtil.getInstance().userAge = vo.AdInfo.age;
                // A null, empty or non-numeric age is sent as 0.
                Call<VASTVo> call = ApiClient.buildXMLRetrofit(ApiClient.VAST_URL)
                        .create(IPlatbreadInterface.class)
                        .requestPlatbreadData(ApiClient.VAST_CODE_CLIP, "01", 1, 3,
                                ADPrerollUtil.getInstance().userAge == null || !ADPrerollUtil.getInstance().userAge.matches("\\d+") ? 0 : Integer.parseInt(ADPrerollUtil.getInstance().userAge), null, "pre", "MBC", ADPrerollUtil.getInstance().adID);
                call.enqueue(new PreviewVastCallback(this, info));

            } else {
                // 광고
                ADInfo adInfo = vo.AdInfo;
                // adInfo is the same object as vo.AdInfo, so the payment info's play time is
                // written into the reply itself before requestAD receives it.
                adInfo.playtime = info.PlayTime;
                // get user age
                ADPrerollUtil.getInstance().userAge = vo.AdInfo.age;
                ADPrerollUtil.getInstance().requestAD(vodPlayerView.context, adInfo);
                // ClipAdListener keeps vo so that its VAST fallback can read the age again from
                // the same reply.
                ADPrerollUtil.getInstance().setADPrerollUtilListener(new ClipAdListener(this, vo, info));
            }
        }
    }

    @Override
    public void Exception(Exception e) {

    }

    @Override
    public void onNoticeFromServer(String msg) {

    }

    @Override
    public void onFailure(Throwable t) {

    }


}
