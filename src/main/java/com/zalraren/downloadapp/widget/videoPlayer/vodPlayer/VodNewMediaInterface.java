/*
 * Extends the base player for VOD playback. Each time tick it sends preroll ad tracking beacons,
 * reports the play position to the Seamless/UpdatePlayTime endpoint, and, in midroll mode, counts
 * distinct seconds until it requests an ad. Midroll mode is switched on only by the three-argument
 * setVodData, which also restores a saved play time from VodPlayerUtil. prepare then seeks back to
 * that time. onPlayerStateEnded resets the counter and clears the saved time unless an ad request
 * is pending.
 */
package com.zalraren.downloadapp.widget.videoPlayer.vodPlayer;

import android.content.Context;

import com.zalraren.downloadapp.network.api.ApiClient;
import com.zalraren.downloadapp.utils.net.NetworkStateManager;
import com.zalraren.downloadapp.view.vod.model.PaymentInfo;
import com.zalraren.downloadapp.view.vod.model.VodData;
import com.zalraren.downloadapp.widget.videoPlayer.ad.preroll.ADPrerollUtil;
import com.zalraren.downloadapp.widget.videoPlayer.vo.PlayUrlInfo;
import com.zalraren.imbcplayer.player.PlayerManager;
import com.zalraren.imbcplayer.player.common.BasePlayer;
import com.zalraren.imbcplayer.player.util.PlayerLogger;

import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class VodNewMediaInterface extends BasePlayer {

    public interface OnStateEndListener {
        void OnStateEnd();
    }

    private VodData vodData;
    private PaymentInfo paymentInfo;
    private PlayUrlInfo playUrlInfo;
    /**
     * True only after the three-argument setVodData; it gates the resume seek in prepare, the tick
     * counting in onTime and the reset in onPlayerStateEnded.
     */
    private boolean isExistMidroll;

    // number of distinct playback ticks before a midroll ad is requested
    private final int countLimit = 600;
    /**
     * Stays -1 until setVodData sets it to 0, so setVodData must run before
     * getSelectedVideoQualityItemId.
     */
    private int selectedQualityIndex = -1;
    /**
     * Counts distinct seconds played in midroll mode; setVodData and onPlayerStateEnded reset it
     * to 0.
     */
    private long countTime = 0;
    /**
     * Last counted position in seconds; prepare converts it to milliseconds for seekTo.
     */
    private long playTime = 0;
    /**
     * Set on the tick that reaches countLimit and cleared on the next counted tick; while set, the
     * saved play time survives onPlayerStateEnded.
     */
    private boolean adRequested;

    OnStateEndListener stateEndListener;

    public VodNewMediaInterface(Context context) {
        super(context);
        PlayerLogger.print(VodNewMediaInterface.class.getSimpleName(),"CONSTRUCTOR","PAYED");
    }

    @Override
    public void prepare() {
        super.prepare();
        if(!isExistMidroll){
            return;
        }
        PlayerLogger.print(VodNewMediaInterface.class.getSimpleName(), "prepare", "playTime = " + playTime);
        // A saved playTime of 125 seeks to 125000.
        seekTo(playTime * 1000);
    }

    @Override
    public void clickPayment() {
        super.clickPayment();
    }


    public String getSelectedVideoQualityItemId() {
        return vodData.MediaList.get(selectedQualityIndex).ItemId;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        super.onPlayerStateChanged(playWhenReady, playbackState);
        // 4 = player state "ended"
        if(playbackState == 4){
            PlayerLogger.print(VodNewMediaInterface.class.getSimpleName(), "STATE", "끝나서 forth 전달");
            // The fourth-quartile beacon is sent here on playback end rather than from onTime, and
            // no quartileSent flag is touched.
            ADPrerollUtil.getInstance().sendTrackingToSMR(ADPrerollUtil.getInstance().forthQuartile,false);
            if(stateEndListener != null){
                stateEndListener.OnStateEnd();
            }
            PlayerLogger.print(VodNewMediaInterface.class.getSimpleName(), "STATE", "ENDED isReqeustAD=" + adRequested);
        }
    }

    @Override
    public void onPlayerStateEnded() {
        super.onPlayerStateEnded();

        if(!isExistMidroll){
            return;
        }

        countTime = 0;

        PlayerLogger.print(VodNewMediaInterface.class.getSimpleName(), "onPlayerStateEnded", "playTime = " + playTime);

        // When the midroll ad was just requested, the saved position is kept so playback can
        // resume there; otherwise the next prepare starts from 0.
        if (adRequested != true) {
            playTime = 0;
            VodPlayerUtil.getInstance().setSaveFreeVODPlayTime((long) playTime);
        }
    }

    @Override
    public void onProgressChanged(long progress, int percentProgress, boolean fromUser) {
        super.onProgressChanged(progress, percentProgress, fromUser);
    }

    // tracking already sent: start, 45 seconds, first, second and third quartile
    boolean[] quartileSent = {false, false, false, false, false};

    @Override
    public void onTime(long time) {
        long duration;

        try {
            // Player duration in milliseconds converted to whole seconds; if the player cannot be
            // reached, the method returns before any tracking, reporting or counting.
            duration = TimeUnit.MILLISECONDS.toSeconds(PlayerManager.instance().playerMediaInterface.getPlayer().getDuration());
        } catch (Exception e) {
            PlayerLogger.print(VodNewMediaInterface.class.getName(), "onTime()", e.toString());
            return;
        }

        if (ADPrerollUtil.getInstance().isAdPlayed) {
            // The tick time is in whole seconds, so this matches the first second of playback.
            boolean isGenerrated = time == 1;

            if (isGenerrated & !quartileSent[0]) {
                quartileSent[0] = true;
                String tempUrl = ADPrerollUtil.getInstance().startPoint;
                ADPrerollUtil.getInstance().sendTrackingToSMR(tempUrl, false);
                PlayerLogger.print(VodNewMediaInterface.class.getName(), "onTime", time + "초에 start 생성!");

            }

            isGenerrated = time == 45;

            if (isGenerrated & !quartileSent[1]) {
                quartileSent[1] = true;
                String tempUrl = ADPrerollUtil.getInstance().second45;
                ADPrerollUtil.getInstance().sendTrackingToSMR(tempUrl, false);
                PlayerLogger.print(VodNewMediaInterface.class.getName(), "onTime", time + "초에 45 Second 생성!");
            }

            // With a 30 s duration, Math.round(7.5) is 8, so the first-quartile beacon fires at
            // time 8; the half and three-quarter marks give 15 and 23.
            isGenerrated = Math.round(duration * 0.25) == time;

            if (isGenerrated & !quartileSent[2]) {
                quartileSent[2] = true;
                String tempUrl = ADPrerollUtil.getInstance().firstQuartile;
                ADPrerollUtil.getInstance().sendTrackingToSMR(tempUrl, false);
                PlayerLogger.print(VodNewMediaInterface.class.getName(), "onTime", time + "초에 first 생성!");

            } else {

                isGenerrated = Math.round(duration * 0.5) == time;

                if (isGenerrated & !quartileSent[3]) {
                    quartileSent[3] = true;
                    String tempUrl = ADPrerollUtil.getInstance().secondQuartile;
                    ADPrerollUtil.getInstance().sendTrackingToSMR(tempUrl, false);
                    PlayerLogger.print(VodNewMediaInterface.class.getName(), "onTime", time + "초에 second 생성!");

                } else {

                    isGenerrated = Math.round(duration * 0.75) == time;

                    if (isGenerrated & !quartileSent[4]) {
                        quartileSent[4] = true;
                        String tempUrl = ADPrerollUtil.getInstance().thirdQuartile;
                        ADPrerollUtil.getInstance().sendTrackingToSMR(tempUrl, false);
                        PlayerLogger.print(VodNewMediaInterface.class.getName(), "onTime", time + "초에 third 생성!");
                    }
                }
            }
        }

        // Repeated callbacks for the same second stop here; currentTime is updated only in the
        // counting branch below.
        if(this.currentTime == time){
            return;
        }
        if(vodData != null){
            // FlaSum is always taken from the first media item, whatever quality is selected.
            sendPlayTime(vodData.VodInfo.BroadcastId, String.valueOf(time), vodData.MediaList.get(0).FlaSum);
        }

        if(!isExistMidroll){
            return;
        }

        // After 600 counted seconds this block is skipped, so currentTime and playTime freeze
        // until countTime is reset by onPlayerStateEnded or setVodData.
        if (countTime < countLimit) {
            adRequested = false;
            currentTime = time;
            countTime += 1;
            playTime = time;
            VodPlayerUtil.getInstance().setSaveFreeVODPlayTime((long) currentTime);
            if (countTime == countLimit) {
                adRequested = true;
                // playUrlInfo is non-null here because isExistMidroll is set only together with
                // it; adcount is forced to "1" before the request.
                playUrlInfo.AdInfo.adcount ="1";
                ADPrerollUtil.getInstance().requestAD(context, playUrlInfo.AdInfo);
            }
        }
        PlayerLogger.print(VodNewMediaInterface.class.getName(), "onTime()", "countTime = " + countTime + " , " +
                "playTime = " + playTime + "isReqeustAD = " + adRequested);
    }

    @Override
    public void release() {
        super.release();
    }


    /**
     * Fire-and-forget report of the current second; skipped when offline, when broadcastId is
     * null, when not playing or when there is no player, and any exception is swallowed.
     */
    private void sendPlayTime(String broadcastId, String mediaTime, String flaSum) {

        PlayerLogger.print(VodNewMediaInterface.class.getName(), "VodMediaPlayer", "updatePlayTime", "broadcastId = " + broadcastId + " , mediaTime = " + mediaTime + ",flaSum = " + flaSum);
        PlayerLogger.print(VodNewMediaInterface.class.getName(), "updatePlayTime", "isExistMidroll =  " + isExistMidroll);

        try {
            if (NetworkStateManager.getInstance().isNetWorkAvailable(context) == false)
                return;
            if (broadcastId == null)
                return;
            if (false == PlayerManager.isPlaying()) {
                return;
            }
            if (PlayerManager.playerView.getmPlayerView().getPlayer() == null) {
                return;
            }

            // A new Retrofit instance with the cookie store is built on every call, so the request
            // carries the stored session cookies.
            Retrofit retrofit = ApiClient.buildRetrofitWithCookieStore(context, ApiClient.MEDIA_API_URL);
            VodSeemlessRequest request = retrofit.create(VodSeemlessRequest.class);
            Call<String> call = request.updatePlayTime(broadcastId, mediaTime, flaSum);
            call.enqueue(new Callback<String>() {
                // The response body is ignored; only failures are logged.
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    PlayerLogger.print(getClass().getName(), "updatePlayTime", "onFailure ");
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Path is relative to MEDIA_API_URL; the three values are sent as query parameters.
     */
    interface VodSeemlessRequest {
        @GET("Seamless/UpdatePlayTime")
        Call<String> updatePlayTime(@Query("broadcastId") String broadcastId,
                                    @Query("mediaTime") String mediaTime,
                                    @Query("flaSum") String flaSum);
    }


    public void setOnStateEndListener(OnStateEndListener onStateEndListener){
        this.stateEndListener = onStateEndListener;
    }

    /**
     * Single-argument form for playback without midroll: it selects the first quality and turns
     * midroll mode off.
     */
    public void setVodData(VodData vodData) {
        this.vodData = vodData;
        selectedQualityIndex = 0;
        isExistMidroll = false;
    }

    public void setVodData(VodData vodData,PaymentInfo paymentInfo,PlayUrlInfo playUrlInfo){
        // Runs first because it clears isExistMidroll, which is then set back to true below.
        setVodData(vodData);
        this.paymentInfo = paymentInfo;
        this.playUrlInfo = playUrlInfo;
        isExistMidroll = true;

        PlayerLogger.print(VodNewMediaInterface.class.getName(), "setVodData()", "currentItem.VodInfo.getIsFree() = " + this.vodData.VodInfo.getIsFree());

        countTime = 0;


        try {
            // Restores the position saved by onTime; on any exception it falls back to 0, so
            // prepare does not seek.
            playTime = VodPlayerUtil.getInstance().getSaveFreeVODPlayTime();
            PlayerLogger.print(getClass().getName(), "prepare()", "playTime= " + playTime + " , countTime = " + countTime);
        } catch (Exception e) {
            playTime = 0;
        }
    }
}
