/*
 * Plays a queue of preroll ads through ExoPlayer as a JZVideo media backend and reports each ad's
 * progress to tracking URLs. setADData fills adQueue from the ad list. getCurrentAdUrl pops the
 * next ad into currentAd and returns its content URL, and prepare builds a player for whatever URL
 * jzDataSource currently holds. Player callbacks are forwarded to the current Jzvd on the main
 * thread. When an ad ends or is skipped, the next queued ad is loaded through changeUrl, and once
 * the queue is empty ADPlayerUtil's listener gets onADPlayComplete. onTime fires tracking requests
 * at fixed seconds, at quarter points and at the end, through sendTrackingUrl, which picks the
 * Vrix host or the default host from isVrix.
 */
package com.zalraren.downloadapp.widget.videoPlayer.ad.preroll;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.JZMediaManager;
import cn.jzvd.JzvdMgr;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;
import com.zalraren.downloadapp.R;
import com.zalraren.downloadapp.network.api.RetrofitClient;
import com.zalraren.downloadapp.utils.log.Logger;
import com.zalraren.downloadapp.utils.net.NetworkStateManager;
import com.zalraren.downloadapp.widget.videoPlayer.ad.AdData;

import java.util.LinkedList;
import java.util.Queue;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Url;

public class ADMediaInterface extends JZMediaInterface implements Player.EventListener, VideoListener {

    /**
     * Null until prepare runs. getCurrentPosition and getDuration fall back to 0 while it is null,
     * but isPlaying, pause, start, setSurface and setVolume use it directly, so prepare must come
     * first.
     */
    private SimpleExoPlayer player;
    /**
     * Both are created in prepare and used by BufferPoller and onPlayerStateChanged; release
     * removes any pending poll from the handler.
     */
    private Runnable bufferRunnable;
    private Handler handler;
    private MediaSource mediaSource;
    private String logTag = "ADMediaInterface";
    private Context context;
    private AdData adData;
    private AdData.AdItem currentAd;
    private long progressOffset = 0;
    /**
     * Last second handled by onTime. It starts at -1 so that the first call with 0 is not dropped
     * as a repeat.
     */
    private long lastTimeSec = -1;
    /**
     * Ads not yet played, polled from the head by getCurrentAdUrl. An empty queue at end or skip
     * means the whole series is finished.
     */
    private Queue<AdData.AdItem> adQueue = new LinkedList<>();
    /**
     * Selects the tracking host in sendTrackingUrl and the click and skip rules.
     */
    private boolean isVrix;

    public ADMediaInterface(Context context) {
        super();
        this.context = context;
    }

    /**
     * Fills the queue first through the other overload, then records which tracking flavour to
     * use.
     */
    public void setADData(AdData data, boolean _isVrix) {
        setADData(data);
        this.isVrix = _isVrix;
    }

    public void setADData(AdData data) {
        // Appends every ad without clearing the queue, so a second call queues ads again. A null
        // data or ad list throws inside the try and is ignored, leaving the queue unchanged.
        try {
            this.adData = data;
            for (AdData.AdItem item: this.adData.ads) {
                this.adQueue.offer(item);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Reads the buffered percentage, posts it to the current Jzvd on the main thread, and
     * reschedules itself every 300 ms until it reaches 100. It is started by onPlayerStateChanged
     * on STATE_BUFFERING.
     */
    private class BufferPoller implements Runnable {

        @Override
        public void run() {
            int percent = player.getBufferedPercentage();
            JZMediaManager.instance().mainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (JzvdMgr.getCurrentJzvd() != null) {
                        JzvdMgr.getCurrentJzvd().setBufferProgress(percent);
                    }
                }
            });
            if (percent < 100) {
                handler.postDelayed(bufferRunnable, 300);
            } else {
                handler.removeCallbacks(bufferRunnable);
            }
        }
    }

    /**
     * 1분기점, 2분기점, 3분기점 여부 계산 함수
     */
    private boolean isQuarterPoint(int quarterPoint, long time) {
        float duration;
        // getDuration is in milliseconds and the integer division happens before conversion to
        // float. For example, 30500 ms becomes 30, minus one gives 29.0.
        duration = getDuration()/1000 - 1;

        Logger.print(ADMediaInterface.class.getName(), "calculateSendQuarterPoint", "duration = " + duration);
        Logger.print(ADMediaInterface.class.getName(), "calculateSendQuarterPoint", "time = " + time);
        Logger.print(ADMediaInterface.class.getName(), "calculateSendQuarterPoint", "quarterPoint = " + quarterPoint);
        Logger.print(ADMediaInterface.class.getName(), "calculateSendQuarterPoint", "(duration/4)= " + Math.round(duration/4));
        Logger.print(ADMediaInterface.class.getName(), "calculateSendQuarterPoint", "time==((duration/4)*quarterPoint  " + Math.round(duration/4)*quarterPoint);

        boolean isQuarterPoint = false;

        // Matches only on exact equality. With duration 29.0, round(7.25) is 7, so quarter points
        // 1, 2 and 3 fall on seconds 7, 14 and 21. A second that onTime never receives means that
        // point is never sent.
        if (time == Math.round(duration/4)*quarterPoint) {
            isQuarterPoint = true;
        }

        return isQuarterPoint;
    }

    interface ADRequest {
        @GET
        Call<Void> trackingLog(@Url String url);
    }

    /**
     * Returns silently with no network. Requests are asynchronous, and their results are only
     * logged.
     */
    private void sendTrackingUrl(String url) {
        Logger.print(ADMediaInterface.class.getName(), ADMediaInterface.class.getSimpleName(), "sendUrlToSMR preroll","url = " + url);

        if (!NetworkStateManager.getInstance().isNetWorkAvalable(context)) {
            return;
        };

        if (isVrix) {
            try {

                Logger.print(getClass().getName(), ADMediaInterface.class.getSimpleName() , "sendUrlToSMR preroll","isVrix = " + isVrix);

                // The path sent is the url minus its first 34 characters, resolved against
                // VAST_URL plus "imp/". Any exception, including one from substring on a shorter
                // url, is swallowed.
                String vrixUrl = RetrofitClient.VAST_URL + "imp/";

                String path = url.substring(34, url.length());
                ADMediaInterface.ADRequest request = RetrofitClient.buildRetrofitWithCookieStore(
                        context, vrixUrl)
                        .create(ADMediaInterface.ADRequest.class);


                Call<Void> call = request.trackingLog(path);
                call.enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        Logger.print(getClass().getName(), "sendUrlToSMR preroll" ,"onResponse " + response.body());
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        Logger.print(getClass().getName(), "sendUrlToSMR preroll" ,"onFailure t = " + t.getMessage());
                    }
                });

            } catch (Exception e) {
            }
        } else {
            try {
                // The whole url goes to @Url; in Retrofit an absolute value there replaces the
                // base URL given here.
                ADMediaInterface.ADRequest request = RetrofitClient.buildRetrofitWithCookieStore(
                        context, RetrofitClient.ADSMR_TRACKING_URL)
                        .create(ADMediaInterface.ADRequest.class);


                Call<Void> call = request.trackingLog(url);
                call.enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        Logger.print(getClass().getName(), "sendUrlToSMR preroll" ,"onResponse " + response.body());
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        Logger.print(getClass().getName(), "sendUrlToSMR preroll" ,"onFailure t = " + t.getMessage());
                    }
                });
            } catch (Exception e) {
                Logger.print(ADMediaInterface.class.getName(), "sendUrlToSMR preroll" ,"onFailure t = " + e.getMessage());
            }

        }

    }

    /**
     * 광고 클릭시 광고 링크 실행 (Vrix 광고는 클릭을 보고)
     */
    @Override
    public void clickADLink() {

        // A Vrix ad reports the click and opens detailClickUrl only when the click-tracking URL
        // contains the marker; otherwise the click does nothing. Other ads open tracking_url.click
        // directly. currentAd must already be set by getCurrentAdUrl.
        if (isVrix) {
            if (currentAd.detailClickTracking != null && currentAd.detailClickTracking.contains("imp_sk_click.vrix")) {
                sendTrackingUrl(currentAd.detailClickTracking);

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(currentAd.detailClickUrl));
                context.startActivity(intent);
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(currentAd.tracking_url.click));
            context.startActivity(intent);
        }
    }

    /**
     * 광고 스킵 클릭시 스킵 보고 후 다음 광고 재생 또는 완료 처리
     */
    @Override
    public void clickSkipAD() {

        // After the skip report, runs the same end-of-ad step as STATE_ENDED: finish when the
        // queue is empty, otherwise switch the view to the next ad.
        if (isVrix) {
            if (currentAd.skipClickTracking != null && currentAd.skipClickTracking.contains("imp_sk_icon.vrix")) {
                sendTrackingUrl(currentAd.skipClickTracking);
            }
        } else {
            sendTrackingUrl(currentAd.tracking_url.skip);
        }

        if (adQueue.peek() == null) {
            JzvdMgr.getCurrentJzvd().onAutoCompletion();
            ADPlayerUtil.getInstance().getADPlayUtilListener().onADPlayComplete();
        } else {
            JzvdMgr.getCurrentJzvd().changeUrl(getCurrentAdUrl(), "", 0);
        }
    }

    public String getCurrentAdUrl() {
        String currentUrl = "";
        // On an empty queue it returns "" and leaves currentAd and offsetADTime unchanged.
        if (adQueue.peek() != null) {
            currentAd = adQueue.poll();
            currentUrl = currentAd.content_url;
            try {
                // The skip offset must be a plain integer string: "5" gives 5, while "5s" or a
                // null skip gives 0.
                offsetADTime = Integer.parseInt(currentAd.skip.offset);
            } catch (Exception e) {
                offsetADTime = 0;
            }

        }
        return currentUrl;
    }

    @Override
    public long getCurrentPosition() {
        if (player != null)
            return player.getCurrentPosition();
        else
            return 0;
    }

    @Override
    public long getDuration() {
        if (player != null)
            return player.getDuration();
        else
            return 0;
    }

    @Override
    public boolean isPlaying() {
        // Reports the play-when-ready flag, so it is true while buffering as well.
        return player.getPlayWhenReady();
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Log.e(logTag, "onLoadingChanged");
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onPlayerError(final ExoPlaybackException error) {
        Log.e(logTag, "onPlayerError" + error.toString());
        // Forwards the error to the view as 1000/1000 and tells the ADPlayerUtil listener that
        // loading failed, both on the main thread.
        JZMediaManager.instance().mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (JzvdMgr.getCurrentJzvd() != null) {
                    JzvdMgr.getCurrentJzvd().onError(1000, 1000);
                }
                ADPlayerUtil.getInstance().getADPlayUtilListener().onDataLoadFailure();

            }
        });
    }

    @Override
    public void onPlayerStateChanged(final boolean ready, final int playbackState) {
        Log.e(logTag, "onPlayerStateChanged" + playbackState + "/ready=" + String.valueOf(ready));
        Log.e(logTag, "onPlayerStateChanged" + playbackState + "/ready=" + String.valueOf(ready));
        // All handling runs on the main thread and is skipped when no Jzvd is current.
        JZMediaManager.instance().mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (JzvdMgr.getCurrentJzvd() != null) {
                    switch (playbackState) {
                        case com.google.android.exoplayer2.Player.STATE_BUFFERING:
                            // Starts BufferPoller, which keeps polling until the buffer reports
                            // 100 percent.
                            handler.post(bufferRunnable);
                            break;
                        case com.google.android.exoplayer2.Player.STATE_ENDED:
                            if (adQueue.peek() == null) {
                                JzvdMgr.getCurrentJzvd().onAutoCompletion();
                                ADPlayerUtil.getInstance().getADPlayUtilListener().onADPlayComplete();
                            } else {
                                JzvdMgr.getCurrentJzvd().changeUrl(getCurrentAdUrl(), "", 0);
                            }
                            break;
                        case com.google.android.exoplayer2.Player.STATE_READY:
                            // STATE_READY with playWhenReady false is ignored, so onPrepared fires
                            // only when playback will actually run.
                            if (ready) {
                                JzvdMgr.getCurrentJzvd().onPrepared();
                            }
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void onProgressChanged(long timeSec, int progress, boolean z) {
        Logger.print(ADMediaInterface.class.getName(), "onProgressChanged", "timeSec = " + timeSec);
        Logger.print(ADMediaInterface.class.getName(), "onProgressChanged", "progress = " + progress);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onRenderedFirstFrame() {
        Log.e(logTag, "onRenderedFirstFrame");

    }

    /**
     * 플레이어 seek 이동을 마쳤을 때 호출
     */
    @Override
    public void onSeekProcessed() {
        JZMediaManager.instance().mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (JzvdMgr.getCurrentJzvd() != null) {
                    JzvdMgr.getCurrentJzvd().onSeekComplete();
                }
            }
        });
    }

    /**
     * 광고 로그 전송 - Ad Player Life Cycle
     * on  Play Start, 15seconds, 30 seconds, 1/4, 1/2, 3/4, complete
     * timeSec -1 (15, 30초, 완료 로직 처리)
     * Seconds, 15Seconds, 30Seconds
     */
    @Override
    public void onTime(long timeSec) {

        // Only a repeat of the immediately previous second is dropped, so each tracking step below
        // fires once per second reached.
        if (lastTimeSec == timeSec)
            return;

        lastTimeSec = timeSec;

        Logger.print(ADMediaInterface.class.getName(), "onTime",   "sendUrlToSMR preroll" + " duration = " + currentAd.duration);
        Logger.print(ADMediaInterface.class.getName(), "onTime",   "sendUrlToSMR preroll" + " (Math.round(Float.parseFloat(currentAdInfo.duration)) = " + (Math.round(Float.parseFloat(currentAd.duration))));
        Logger.print(ADMediaInterface.class.getName(), "onTime",   "sendUrlToSMR preroll" + " timeSec = " + timeSec);

        // Seconds are counted from 0, so second 14 is the fifteenth second and second 29 the
        // thirtieth.
        if (timeSec == 0) {
            Logger.print(ADMediaInterface.class.getName(), ADMediaInterface.class.getSimpleName(), "sendUrlToSMR", "tracking_url.start = " + currentAd.tracking_url.start);
            sendTrackingUrl(currentAd.tracking_url.start);
            sendTrackingUrl(currentAd.impression);

        } else if (timeSec == 14) {
            Logger.print(ADMediaInterface.class.getName(), ADMediaInterface.class.getSimpleName(), "sendUrlToSMR", "tracking_url.fifteenSeconds = " + currentAd.tracking_url.fifteenSeconds);
            sendTrackingUrl(currentAd.tracking_url.fifteenSeconds);

        } else if (timeSec == 29) {
            Logger.print(ADMediaInterface.class.getName(), ADMediaInterface.class.getSimpleName(), "sendUrlToSMR", "tracking_url.thirtySeconds = " + currentAd.tracking_url.thirtySeconds);
            sendTrackingUrl(currentAd.tracking_url.thirtySeconds);
        }


        // These checks are independent of the fixed-second checks above, so one second can send
        // both. For example, a 57-second ad gives 56.0, and round(14.0) is 14, so second 14 sends
        // fifteenSeconds and firstQuartile.
        if (isQuarterPoint(1, timeSec)) {
            Logger.print(ADMediaInterface.class.getName(), ADMediaInterface.class.getSimpleName(), "sendUrlToSMR", "tracking_url.firstQuartiles = " + currentAd.tracking_url.firstQuartile);
            sendTrackingUrl(currentAd.tracking_url.firstQuartile);
            sendTrackingUrl(currentAd.tracking_url.impression);

        } else if (isQuarterPoint(2, timeSec)) {
            Logger.print(ADMediaInterface.class.getName(), ADMediaInterface.class.getSimpleName(), "sendUrlToSMR", "tracking_url.mid_point = " + currentAd.tracking_url.mid_point);
            sendTrackingUrl(currentAd.tracking_url.mid_point);

        } else if (isQuarterPoint(3, timeSec)) {
            Logger.print(ADMediaInterface.class.getName(), ADMediaInterface.class.getSimpleName(), "sendUrlToSMR", "tracking_url.thirdQuartile = " + currentAd.tracking_url.thirdQuartile);
            sendTrackingUrl(currentAd.tracking_url.thirdQuartile);
        }


        // currentAd.duration is parsed as a float string. "30.4" rounds to 30, so completion is
        // sent at second 29. A non-numeric duration throws out of onTime.
        if (timeSec == (Math.round(Float.parseFloat(currentAd.duration))-1)) {
            Logger.print(ADMediaInterface.class.getName(), ADMediaInterface.class.getSimpleName(), "sendUrlToSMR", "tracking_url.complete = " + currentAd.tracking_url.complete);
            sendTrackingUrl(currentAd.tracking_url.complete);
            sendTrackingUrl(currentAd.progress);
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        Log.e(logTag, "onTimelineChanged");

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // Stores the size in the shared JZMediaManager before the view is told to re-layout.
        JZMediaManager.instance().currentVideoWidth = width;
        JZMediaManager.instance().currentVideoHeight = height;
        JZMediaManager.instance().mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (JzvdMgr.getCurrentJzvd() != null) {
                    JzvdMgr.getCurrentJzvd().onVideoSizeChanged();
                }
            }
        });
    }

    @Override
    public void pause() {
        player.setPlayWhenReady(false);
    }

    @Override
    public void clickCaption(boolean captionVisible) {
    }

    @Override
    public void prepare() {
        Log.e(logTag, "prepare");

        // new Handler() binds to the calling thread's Looper, so prepare must run on a thread that
        // has one. BufferPoller runs on this handler.
        handler = new Handler();
        Context context = this.context;
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        DefaultTrackSelector trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);
        DefaultLoadControl loadControl = new DefaultLoadControl(
                new DefaultAllocator(true, 65536),
                360000,
                600000,
                1000,
                5000,
                -1,
                false);
        player = ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(context), trackSelector, loadControl);
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, context.getResources().getString(R.string.app_name)));

        String url = jzDataSource.getCurrentUrl().toString();
        // Any URL containing ".m3u8" is treated as HLS; everything else goes through the
        // progressive extractor source.
        if (url.contains(".m3u8")) {
            mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(url), handler, null);
        } else {
            mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(url));
        }

        // Listeners are attached before prepare and setPlayWhenReady, so state and size events for
        // this source reach this object.
        player.addVideoListener(this);
        player.addListener(this);
        player.prepare(mediaSource);
        player.setPlayWhenReady(true);
        bufferRunnable = new ADMediaInterface.BufferPoller();
    }

    @Override
    public void release() {
        if (player != null) player.release();
        // Stops buffer polling after the player is freed.
        if (handler != null) handler.removeCallbacks(bufferRunnable);
    }

    @Override
    public void seekTo(long time) {
    }

    @Override
    public void setSurface(Surface surface) {
        player.setVideoSurface(surface);
        Log.e(logTag, "setSurface");
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        // The player takes one volume, so the value applied last, rightVolume, is the one kept.
        player.setVolume(leftVolume);
        player.setVolume(rightVolume);
    }

    @Override
    public void start() {
        player.setPlayWhenReady(true);
    }

    @Override
    public void stop() {

    }

    @Override
    public void clickLogin() {

    }

    @Override
    public void clickPayment() {

    }

    @Override
    public void clickReplay() {

    }
}
