/*
 * Plays a queue of video ad items on top of BasePlayer and reports playback milestones by
 * requesting tracking URLs. setADData fills the queue and copies the ad position and total count.
 * getCurrentAdUrl takes the next item, resets the quartile flags and reads its skip offset. onTime
 * then fires impression, start, 15s/30s, quartile and completion trackers as playback seconds
 * advance. The isVrix flag chooses how a tracking URL is split into a Retrofit base and path. When
 * an ad ends or is skipped, the code either asks ADPrerollUtil for the next ad or completes the
 * current player and notifies the listener.
 */
package com.zalraren.downloadapp.widget.videoPlayer.ad.preroll;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.zalraren.downloadapp.network.retrofit.ApiClient;
import com.zalraren.downloadapp.utils.AppLogger.Logger;
import com.zalraren.downloadapp.utils.net.NetworkStateManager;
import com.zalraren.downloadapp.widget.videoPlayer.ad.ADResponse;
import com.zalraren.imbcplayer.player.PlayerManager;
import com.zalraren.imbcplayer.player.common.BasePlayer;

import java.util.LinkedList;
import java.util.Queue;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * description :광고플레이어 구현
 */
public class ADMediaInterface_new extends BasePlayer {


    interface ADRequest {

        /**
         * 트래킹 URL을 호출
         */
        @GET
        retrofit2.Call<Void> trackingLog(@Url String url);
    }
    private final String tag = "ADMediaInterface";
    /**
     * Chooses the tracking mode for every send and click; it is set only by the two-argument
     * setADData and stays false otherwise.
     */
    private boolean isVrix;
    /**
     * Assigned only by getCurrentAdUrl; onTime and the click handlers dereference it without a
     * null check, so a NullPointerException results unless an ad has been taken first.
     */
    private ADResponse.AdItem currentAd;
    private final Context context;

    /**
     * FIFO of ads still to play; setADData appends to it and getCurrentAdUrl removes from its
     * head, and nothing here clears it.
     */
    private final Queue<ADResponse.AdItem> adQueue = new LinkedList<>();
    protected ADResponse adPlaylist;
    /**
     * Reset to all false for each new ad in getCurrentAdUrl and read by onTime to back-fill
     * quartiles whose exact second was missed.
     */
    boolean[] quartileSent = {false, false, false}; // 1/4, 2/4, 3/4지점 이벤트가 보내졌는지 여부를 기록해둘 Array

    public ADMediaInterface_new(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Fire-and-forget tracking request: a null or empty URL or no network drops it silently, and
     * the result is only logged.
     */
    private void sendUrlToSMR(String url) {
        Logger.print(getClass().getName(), "ADMediaInterface", "sendUrlToSMR preroll", "url = " + url);
        if(url ==null )return;
        if(url.isEmpty())return;
        if (!NetworkStateManager.getInstance().isNetWorkAvailable(context)) {
            return;
        }
        if(isVrix) {
            try {
                Logger.print(getClass().getName(), "ADMediaInterface", "sendUrlToSMR preroll", "isVrix = " + isVrix);
                String host = url.substring(0, url.lastIndexOf("/")) + "/";
                String path = url.substring(url.lastIndexOf("/") + 1);

                String TAG = "DOE";
                Logger.print(TAG, getClass().getSimpleName(), "FULL : " + url);
                Logger.print(TAG, getClass().getSimpleName(), "FRON : " + host);
                Logger.print(TAG, getClass().getSimpleName(), "BACK : " + path);

                // The path is resolved relative to the host just built, so the final request
                // targets the original URL.
                ApiClient.buildRetrofitWithCookieStore(context, host).create(ADRequest.class).trackingLog(
                        path
                ).enqueue(new retrofit2.Callback<Void>() {
                    @Override
                    public void onFailure(retrofit2.Call<Void> call, Throwable t) {
                        Logger.print(TAG, getClass().getSimpleName(), "Vrix, FAIL!");
                        Logger.print(getClass().getName(), "sendUrlToSMR preroll" , "onFailure t = " + t.getMessage());
                    }

                    @Override
                    public void onResponse(final Call<Void> call, Response<Void> response) {
                        Logger.print(TAG, getClass().getSimpleName(), "Vrix, OK!");
                        Logger.print(getClass().getName(), "sendUrlToSMR preroll", "url " + call.request().url());
                    }
                });
            } catch (Exception e) {
                // Errors from splitting or from building the client are only logged, and the
                // tracker is not retried.
                Logger.print("DOE", getClass().getSimpleName(), "ERRO : " + url);
                Logger.print("DOE", getClass().getSimpleName(), e.getMessage());
                Logger.print("DOE", getClass().getSimpleName(), e.toString());
            }
        }else{
            try {
                // Passes the full URL; Retrofit uses an absolute @Url as it stands, so the fixed
                // base only matters for relative URLs.
                ApiClient.buildRetrofitWithCookieStore(context, ApiClient.ADSMR_TRACKING_URL).create(ADRequest.class).trackingLog(
                        url
                ).enqueue(new retrofit2.Callback<Void>() {
                    @Override
                    public void onFailure(retrofit2.Call<Void> call, Throwable t) {
                        Logger.print(getClass().getName(), "sendUrlToSMR preroll" , "onFailure t = " + t.getMessage());
                    }
                    @Override
                    public void onResponse(final Call<Void> call, Response<Void> response) {
                        Logger.print(getClass().getName(), "sendUrlToSMR preroll", "onResponse " + response);
                    }
                });
            }catch (Exception e){
                Logger.print(getClass().getName(), "sendUrlToSMR preroll" , "onFailure t = " + e.getMessage());
            }
        }
    }

    /**
     * Converts getDuration() to seconds minus one, rounds a quarter of that, then multiplies. For
     * example, 30000 gives 29, 29/4 = 7.25 rounds to 7, so the points are 7, 14 and 21. Because
     * rounding happens before multiplying, point 3 is 21, not round(21.75) = 22.
     */
    protected boolean calculateSendQuarterPoint(int quarterPoint,long time) {
        float  duration = (getDuration() / 1000 -1);
        Logger.print(getClass().getName(), "calculateSendQuarterPoint", "duration = " + duration);
        Logger.print(getClass().getName(), "calculateSendQuarterPoint", "time = " + time);
        Logger.print(getClass().getName(), "calculateSendQuarterPoint", "quarterPoint = " + quarterPoint);
        Logger.print(getClass().getName(), "calculateSendQuarterPoint", "(duration/4)= " + Math.round((duration/4)));
        Logger.print(getClass().getName(), "calculateSendQuarterPoint", "time==((duration/4)*quarterPoint  " + Math.round((duration/4))*quarterPoint);

        // An exact match on one second means the marks are missed if playback skips over them,
        // which is why onTime back-fills them.
        return time == Math.round((duration/4))*quarterPoint;
    }

    /**
     * In Vrix mode it acts only when detailClickTracking contains the given substring: it sends
     * that tracker, then opens detailClickUrl. Otherwise it opens tracking_url.click directly with
     * no separate tracking call.
     */
    @Override
    public void clickADLink() {
        if(isVrix){
            if(currentAd.detailClickTracking != null && currentAd.detailClickTracking.contains("imp_sk_click.vrix")){
                sendUrlToSMR(currentAd.detailClickTracking);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(currentAd.detailClickUrl));
                context.startActivity(intent);
            }
        }else{
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(currentAd.tracking_url.click));
            context.startActivity(intent);
        }
    }

    /**
     * Sends the skip tracker for the current mode, then moves on. If the position is still below
     * the total, it asks for the next ad; otherwise it completes the current player and reports
     * the end.
     */
    @Override
    public void clickSkipAD() {
        if(isVrix){
            if(currentAd.skipClickTracking != null && currentAd.skipClickTracking.contains("imp_sk_icon.vrix"))
                sendUrlToSMR(currentAd.skipClickTracking);
        }else{
            sendUrlToSMR(currentAd.tracking_url.skip);
        }
        if (mTotalADCount > mCurrentAdPosition) {
            //다음광고
            ADPrerollUtil.getInstance().requestADInfo();
        } else {
            //광고끝
            PlayerManager.instance().getCurrentPlayer().completion();
            ADPrerollUtil.getInstance().getADPrerollUtilListener().onADPlayComplete(ADPrerollUtil.getInstance().isMidroll());
        }
    }

    /**
     * Returns "" when the queue is empty, and currentAd then keeps the previous item. A missing or
     * non-numeric skip offset falls back to 0 through the catch; "5", for example, gives 5.
     */
    public String getCurrentAdUrl() {
        String adUrl = "";
        if (adQueue.peek() != null) {
            currentAd = adQueue.poll();
            quartileSent[0] = quartileSent[1] = quartileSent[2] = false;
            adUrl = currentAd.content_url;

            try {
                offsetADTime = Integer.parseInt(currentAd.skip.offset);
            } catch (Exception e) {
                offsetADTime = 0;
            }
        }
        return adUrl;
    }

    /**
     * Lets the base class handle the error before the listener is told that loading failed,
     * passing the midroll flag.
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Log.e(tag, "onPlayerError" + error.toString());
        super.onPlayerError(error);
        ADPrerollUtil.getInstance().getADPrerollUtilListener().onDataLoadFailure(ADPrerollUtil.getInstance().isMidroll());
    }

    /**
     * Natural end of an ad. Unlike clickSkipAD, this asks for ad info with the current position
     * when more ads remain.
     */
    @Override
    public void onPlayerStateEnded() {
        Logger.print(getClass().getName(), "onPlayerStateChanged", "Player.STATE_ENDED ");
        if (mTotalADCount > mCurrentAdPosition) {
            //광고 정보를 다시 가져옴
            ADPrerollUtil.getInstance().requestADInfoWithCurrentAdPosition();
        } else {
            PlayerManager.instance().getCurrentPlayer().completion();
            ADPrerollUtil.getInstance().getADPrerollUtilListener().onADPlayComplete(ADPrerollUtil.getInstance().isMidroll());
        }
    }

    /**
     * Skips repeated calls for the same second, so one tick's trackers fire at most once per
     * distinct second.
     */
    @Override
    public void onTime(long timeSec) {
        if(lastTimeSec == timeSec){
            return;
        }
        lastTimeSec = timeSec;
        Logger.print(getClass().getName(), "onTime", "sendUrlToSMR preroll duration = " + currentAd.duration);
        // currentAd.duration must be a numeric string, since it is parsed here and again for the
        // completion check.
        Logger.print(getClass().getName(), "onTime", "sendUrlToSMR preroll (Math.round(Float.parseFloat(currentAdInfo.duration)) = " + Math.round(Float.parseFloat(currentAd.duration)));
        Logger.print(getClass().getName(), "onTime", "sendUrlToSMR preroll timeSec = " + timeSec);

        if(isVrix){
            String TAG = "DOE";

            Logger.print(TAG, getClass().getSimpleName(), "current time : " + timeSec);

            // offset and progress are parallel lists: progress i fires one second before offset i,
            // so offset "10" fires at timeSec 9. A non-integer offset makes parseInt throw.
            for(int i = 0; i < currentAd.offset.size(); i++){
                if(timeSec == Integer.parseInt(currentAd.offset.get(i)) -1){
                    Logger.print(TAG, getClass().getSimpleName(), "Progress Run");
                    Logger.print(TAG, getClass().getSimpleName(), "Progress Offset : " + currentAd.offset.get(i));
                    Logger.print(TAG, getClass().getSimpleName(), "Progress Target : " + currentAd.progress.get(i));
                    sendUrlToSMR(currentAd.progress.get(i));
                }
            }
        }

        // 한번씩만 보내지도록
        if (timeSec == 1) {
            // Both impression and start fire at second 1, not second 0.
            Logger.print(getClass().getName(), "ADMediaInterface", "DOEQWE", "tracking_url.start = " + currentAd.tracking_url.start);
            Logger.print(getClass().getName(), "ADMediaInterface", "sendUrlToSMR", "tracking_url.start = " + currentAd.tracking_url.start);
            sendUrlToSMR(currentAd.impression);
            sendUrlToSMR(currentAd.tracking_url.start);
            Logger.print(getClass().getName(), "onTime", "광고 imp");
            Logger.print(getClass().getName(), "onTime", "광고 start");
            String TAG = "DOE";
            Logger.print(TAG, getClass().getSimpleName(), "CALL : 0");
        } else if (timeSec == 15) {
            // Fixed 15s and 30s markers are reached only if the ad plays that long.
            Logger.print(getClass().getName(), "ADMediaInterface", "sendUrlToSMR", "tracking_url.fifteenSeconds = " + currentAd.tracking_url.fifteenSeconds);
            sendUrlToSMR(currentAd.tracking_url.fifteenSeconds);
            String TAG = "DOE";
            Logger.print(TAG, getClass().getSimpleName(), "CALL : 14");

        } else if (timeSec == 30) {
            Logger.print(getClass().getName(), "ADMediaInterface", "sendUrlToSMR", "tracking_url.thirtySeconds = " + currentAd.tracking_url.thirtySeconds);
            sendUrlToSMR(currentAd.tracking_url.thirtySeconds);
            String TAG = "DOE";
            Logger.print(TAG, getClass().getSimpleName(), "CALL : 29");
        }



        // 쿼타일 구현
        if (calculateSendQuarterPoint(1, timeSec)) {
            // The else-if chain sends at most one quartile per tick. With getDuration() 2000,
            // duration is 1 and the quarter rounds to 0, so all three points are 0 and only the
            // first matches.
            Logger.print(getClass().getName(), "ADMediaInterface", "DOEQWE", "tracking_url.firstQuartiles = " + currentAd.tracking_url.firstQuartile);
            Logger.print(getClass().getName(), "ADMediaInterface", "sendUrlToSMR", "tracking_url.firstQuartiles = " + currentAd.tracking_url.firstQuartile);
            quartileSent[0] = true;
            sendUrlToSMR(currentAd.tracking_url.firstQuartile);
            String TAG = "DOE";
            Logger.print(TAG, getClass().getSimpleName(), "CALL : 1st QuarterPoint");
        } else if (calculateSendQuarterPoint(2, timeSec)) {
            Logger.print(getClass().getName(), "ADMediaInterface", "DOEQWE", "tracking_url.mid_point = " + currentAd.tracking_url.mid_point);
            Logger.print(getClass().getName(), "ADMediaInterface", "sendUrlToSMR", "tracking_url.mid_point = " + currentAd.tracking_url.mid_point);
            // Sends the first quartile late if its own second was skipped, so the trackers still
            // arrive in order.
            if (!quartileSent[0]) {
                sendUrlToSMR(currentAd.tracking_url.firstQuartile);
                quartileSent[0] = true;
                Logger.print(getClass().getName(), "onTime", "광고 1st 중간에 빠져서 채움");
            }
            sendUrlToSMR(currentAd.tracking_url.mid_point);
            quartileSent[1] = true;
            String TAG = "DOE";
            Logger.print(TAG, getClass().getSimpleName(), "CALL : 2nd QuarterPoint");
        } else if (calculateSendQuarterPoint(3, timeSec)) {
            Logger.print(getClass().getName(), "ADMediaInterface", "DOEQWE", "tracking_url.thirdQuartile = " + currentAd.tracking_url.thirdQuartile);
            Logger.print(getClass().getName(), "ADMediaInterface", "sendUrlToSMR", "tracking_url.thirdQuartile = " + currentAd.tracking_url.thirdQuartile);
            // The same back-fill for the third quartile, covering both earlier marks in order.
            if (!quartileSent[0]) {
                sendUrlToSMR(currentAd.tracking_url.firstQuartile);
                quartileSent[0] = true;
                Logger.print(getClass().getName(), "onTime", "광고 1st 중간에 빠져서 채움");
            }
            if (!quartileSent[1]) {
                sendUrlToSMR(currentAd.tracking_url.mid_point);
                quartileSent[1] = true;
                Logger.print(getClass().getName(), "onTime", "광고 2nd 중간에 빠져서 채움");
            }
            sendUrlToSMR(currentAd.tracking_url.thirdQuartile);
            quartileSent[2] = true;
            String TAG = "DOE";
            Logger.print(TAG, getClass().getSimpleName(), "CALL : 3rd QuarterPoint");
        }

        // Completion uses the declared duration rounded, so "15.4" fires at second 15. This is
        // independent of the quartile math, which uses the player's duration.
        if (timeSec == Math.round(Float.parseFloat(currentAd.duration))) {
            Logger.print(getClass().getName(), "ADMediaInterface", "sendUrlToSMR", "tracking_url.complete = " + currentAd.tracking_url.complete);
            // Vrix sends every URL in the complete list, with no quartile back-fill.
            if(isVrix){
                for(int i = 0; i < currentAd.complete.size(); i++){
                    sendUrlToSMR(currentAd.complete.get(i));
                }
            }else{
                // Non-Vrix back-fills any unsent quartile before complete, so all four trackers
                // are sent in order even when seconds were skipped.
                if (!quartileSent[0]) {
                    sendUrlToSMR(currentAd.tracking_url.firstQuartile);
                    quartileSent[0] = true;
                    Logger.print(getClass().getName(), "onTime", "광고 1st 빠져서 채움");
                }
                if (!quartileSent[1]) {
                    sendUrlToSMR(currentAd.tracking_url.mid_point);
                    quartileSent[1] = true;
                    Logger.print(getClass().getName(), "onTime", "광고 2nd 중간에 빠져서 채움");
                }
                if (!quartileSent[2]) {
                    sendUrlToSMR(currentAd.tracking_url.thirdQuartile);
                    quartileSent[2] = true;
                    Logger.print(getClass().getName(), "onTime", "광고 3rd 빠져서 채움");
                }
                sendUrlToSMR(currentAd.tracking_url.complete);
                Logger.print(getClass().getName(), "onTime", "광고 complete");
            }

        }
    }

    /**
     * isVrix is assigned after the queue is filled, which is fine because setADData(item) does not
     * read it.
     */
    public void setADData(ADResponse item, boolean isVrix) {
        Logger.print(getClass().getName(), "ADMediaInterface", "setADData", "isVrix = " + isVrix);
        setADData(item);
        this.isVrix = isVrix;
    }

    /**
     * Any exception is swallowed. A null item leaves the position, count and queue unchanged,
     * while a null ads list still updates the position and count but queues nothing.
     */
    public void setADData(ADResponse item) {
        try {
            adPlaylist = item;
            Logger.print(getClass().getName(), "ADMediaInterface", "setADData", "item.mCurrentAdPosition = " + item.mCurrentAdPosition);
            Logger.print(getClass().getName(), "ADMediaInterface", "setADData", "item.mTotalADCounts = " + item.mTotalADCount);
            mCurrentAdPosition = item.mCurrentAdPosition;
            mTotalADCount = item.mTotalADCount;

            // Appends after any ads already queued instead of replacing them.
            for (ADResponse.AdItem ad : item.ads) {
                adQueue.offer(ad);
            }
        } catch (Exception e) {
            //do nothing
        }
    }
}
