/*
 * Plays a queue of video ads through ExoPlayer as the media backend of the JZ video view, and
 * reports ad-tracking events over HTTP. setADData fills the queue, and getCurrentAdUrl takes the
 * next entry as currentAd and hands its URL to the view. When an ad ends or is skipped, the view
 * is switched to the next URL, or finished and the ADPlayerUtil listener is told playback is
 * complete. Player callbacks are re-posted to the JZ main-thread handler before they touch the
 * current view. The click, skip and onTime handlers all read currentAd, so getCurrentAdUrl must
 * have run before them.
 */
package com.zalraren.downloadapp.widget.videoPlayer.ad;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.JZMediaManager;
import cn.jzvd.JzvdMgr;

import com.google.android.exoplayer2.C;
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
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;
import com.zalraren.downloadapp.R;
import com.zalraren.downloadapp.utils.log.LogUtil;
import com.zalraren.downloadapp.utils.net.NetworkStateManager;

import java.util.LinkedList;
import java.util.Queue;

import core.app.data.remote.api.RetrofitManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.t.u;

public class ADMediaInterface extends JZMediaInterface implements Player.EventListener, VideoListener {
    private Handler handler;
    private Runnable progressRunnable;
    private SimpleExoPlayer exoPlayer;
    private MediaSource mediaSource;
    private String logTag = "ADMediaInterface";
    private Context context;
    private AdResponse adResponse;
    /**
     * Starts at -1 so that the first onTime(0) call is not mistaken for a repeat of the previous
     * second.
     */
    private long lastTimeSec = -1;

    /**
     * Used only by sendTrackingUrl, which fires one call per tracking URL; the response type is
     * Void, so the reply body is never read.
     */
    interface ADRequest {

        @retrofit2.t.e
        Call<Void> trackingLog(@u String url);
    }
    /**
     * Ads not yet played, kept in the order setADData offered them; currentAd is the one playing,
     * removed from the head by getCurrentAdUrl.
     */
    private Queue<AdResponse.AdEntry> adQueue = new LinkedList<>();
    private AdResponse.AdEntry currentAd;

    public ADMediaInterface(Context context){
        this.context = context;
    }

    @Override
    public void clickADLink(){

        // Opens the current ad's click URL with a generic VIEW intent, so whichever app handles
        // that URL receives it.
        Intent viewIntent =
                new Intent("android.intent.action.VIEW",
                        Uri.parse(currentAd.tracking_url.click));
        context.startActivity(viewIntent);
    }

    @Override
    public void clickCaption(boolean isShowCaption){

    }

    @Override
    public void clickPayment(){

    }

    @Override
    public void clickReplay(){

    }
    
    @Override
    public void clickSkipAD() {
        // The skip event is reported first, then the same advance-or-finish rule as the
        // STATE_ENDED branch applies: with no ads left the view completes and the listener is
        // told; otherwise the next ad's URL is loaded from position 0.
        sendTrackingUrl(currentAd.tracking_url.skip);
        if(adQueue.peek() == null) {
            JzvdMgr.getCurrentJzvd().onAutoCompletion();
            ADPlayerUtil.getInstance().getADPlayUtilListener().onADPlayComplete();
        } else {
            JzvdMgr.getCurrentJzvd().changeUrl(getCurrentAdUrl(), "", 0);
        }


    }

    /**
     * Each call consumes one queue entry and makes it currentAd; with an empty queue it returns ""
     * and leaves currentAd unchanged.
     */
    public String getCurrentAdUrl() {
        String url = "";
        if(adQueue.peek() != null) {
            currentAd = adQueue.poll();
            url = currentAd.content_url;


            try {
                // The skip offset arrives as a string; "5" gives 5, while a null or non-numeric
                // value falls into the catch and gives 0.
                offsetADTime = Integer.valueOf(currentAd.skip.offset);
            } catch (Exception e) {
                offsetADTime = 0;
            }
        }
        return url;
    }

    @Override
    public long getCurrentPosition(){
        if (exoPlayer != null) {
            return exoPlayer.getCurrentPosition();
        } else {
            return 0;
        }
    }

    //    get video duration
    @Override
    public long getDuration(){
        if (exoPlayer != null) {
            return exoPlayer.getDuration();
        } else {
            return 0;
        }
    }

    @Override
    public boolean isPlaying(){
        return exoPlayer.getPlayWhenReady();
    }

    @Override
    public void onLoadingChanged(boolean isLoging){
        Log.e(logTag, "onLoadingChanged");
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParametersChanged){

    }

    //  player fail loading
    @Override
    public void onPlayerError(ExoPlaybackException error){
        Log.e(logTag, "onPlayerError" + error.toString());
        // Errors reach the view as onError(1000, 1000) and also reach the ADPlayerUtil listener as
        // a load failure, so the ad caller can move on.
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

    //  load status changed
    @Override
    public void onPlayerStateChanged(final boolean ready, final int playbackState){
        Log.e(logTag, "onPlayerStateChanged" + playbackState + "/ready=" + ready);
        Log.e(logTag, "onPlayerStateChanged" + playbackState + "/ready=" + ready);

        // The state is handled on the main-thread handler, and only while a player view is
        // current; otherwise the change is ignored.
        JZMediaManager.instance().mainThreadHandler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        if (JzvdMgr.getCurrentJzvd() != null) {
                            switch (playbackState) {
                                //                                正在缓冲
                                case Player.STATE_BUFFERING:
                                    // Starts the buffer-progress poll, which keeps rescheduling
                                    // itself every 300 ms until the buffer reports 100 percent.
                                    handler.post(progressRunnable);
                                    break;
                                //                                播放结束
                                case Player.STATE_ENDED:

                                    // A queue still holding ads means the view swaps to the next
                                    // one instead of completing, so several ads play back to back
                                    // in a single view.
                                    if(adQueue.peek() == null) {
                                        JzvdMgr.getCurrentJzvd().onAutoCompletion();
                                        ADPlayerUtil.getInstance().getADPlayUtilListener().onADPlayComplete();
                                    } else {
                                        JzvdMgr.getCurrentJzvd().changeUrl(getCurrentAdUrl(), "", 0);
                                    }

                                    break;
                                //                                空闲
                                case Player.STATE_IDLE:
                                    break;
                                case Player.STATE_READY:
                                    // onPrepared is sent only when playWhenReady is true, so a
                                    // paused player becoming ready does not signal the view.
                                    if (ready) {
                                        JzvdMgr.getCurrentJzvd().onPrepared();
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
        );
    }

    @Override
    public void onProgressChanged(long timeSec, int progress, boolean mCancellable) {
        LogUtil.print(ADMediaInterface.class.getName(), "onProgressChanged", "timeSec = " + timeSec);
        LogUtil.print(ADMediaInterface.class.getName(), "onProgressChanged", "progress = " + progress);
    }

    @Override
    public void onRepeatModeChanged(int repeatModeChanged){

    }

    @Override
    public void onRenderedFirstFrame(){
        Log.e(logTag, "onRenderedFirstFrame");
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabledChanged){

    }

    @Override
    public void onTracksChanged(TrackGroupArray tracksChanged, TrackSelectionArray trackSelections){

    }

    //  This method is called each time the seekTo method ends
    @Override
    public void onSeekProcessed(){
        JZMediaManager.instance().mainThreadHandler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        if (JzvdMgr.getCurrentJzvd() != null) {
                            JzvdMgr.getCurrentJzvd().onSeekComplete();
                        }
                    }
                }
        );
    }

    @Override
    public void seekTo(long time){

    }

    @Override
    public void onTime(long timeSec) {
        // onTime can be called several times within the same second; the guard lets each tracking
        // event fire at most once per distinct second.
        if (lastTimeSec == timeSec) {
            return;
        }
        lastTimeSec = timeSec;

        LogUtil.print(ADMediaInterface.class.getName(), "onTime", "timeSec = " + timeSec);

        // Start and the 15-second mark are checked separately from the quartile chain, so one
        // second can send two tracking URLs.
        if (timeSec == 0) {
            sendTrackingUrl(currentAd.tracking_url.start);
        } else if (timeSec == 14) {
            sendTrackingUrl(currentAd.tracking_url.fifteenSeconds);
        }

        // In a 30-second ad the quartiles fall at seconds 8, 16 and 24 (see isQuarterPoint), and
        // only the first match in this chain is sent.
        if (isQuarterPoint(1, timeSec)) {
            sendTrackingUrl(currentAd.tracking_url.firstQuartile);
        } else if (isQuarterPoint(2, timeSec)) {
            sendTrackingUrl(currentAd.tracking_url.mid_point);
        } else if (isQuarterPoint(3, timeSec)) {
            sendTrackingUrl(currentAd.tracking_url.thirdQuartile);
        } else if (timeSec == Math.round(Float.valueOf(currentAd.duration)) - 1) {
            sendTrackingUrl(currentAd.tracking_url.complete);
        }
    }

    @Override
    public void onTimelineChanged(Timeline timelineChanged, Object manifest, int reasonChanged){
        Log.e(logTag, "onTimelineChanged");
    }


    //  get video width height
    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio){
        // The size is stored on the shared manager straight away, and the view is told afterwards
        // on the main thread.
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


    //    pause the player
    @Override
    public void pause(){
        exoPlayer.setPlayWhenReady(false);
    }

    @Override
    public void prepare() {

        Log.e(logTag, "prepare");


        // A Handler created here is bound to the looper of the thread that calls prepare; both the
        // buffer-progress task and the HLS source post through it.
        handler = new Handler();
        TrackSelector trackSelector;
        Context ctx = context;
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);


        trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);



        //Create a default DataSource instance Create the player instance
        DefaultLoadControl loadControl = new DefaultLoadControl(
                new DefaultAllocator(true,
                        C.DEFAULT_BUFFER_SEGMENT_SIZE), 360000, 600000, 1000, 5000, C.LENGTH_UNSET, false);

        // The load control keeps between 360 and 600 seconds of media buffered, starts playback
        // after 1 second of buffer, and resumes after a rebuffer once 5 seconds are buffered.
        exoPlayer = ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(ctx), trackSelector, loadControl);

        DefaultDataSourceFactory dataSourceFactory =
                new DefaultDataSourceFactory(
                        ctx,
                        Util.getUserAgent(
                                ctx,
                                ctx.getResources().getString(R.string.app_name)
                        )
                );


        // The URL comes from the view's current data source, which getCurrentAdUrl fed through
        // changeUrl.
        String url = jzDataSource.getCurrentUrl().toString();

        // Any URL containing ".m3u8" is treated as HLS; every other URL goes through the extractor
        // source for progressive files.
        if (url.contains(".m3u8")) {
            mediaSource = new HlsMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(Uri.parse(url), handler, null);
            
        } else {
            mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(Uri.parse(url));

        }

        // Both listeners are attached before prepare, so the first state and size callbacks reach
        // this class.
        exoPlayer.addVideoListener(this);
        exoPlayer.addListener(this);

        //        Prepare the player with the source.

        exoPlayer.prepare(mediaSource);

        // Playback starts as soon as enough is buffered, without waiting for start().
        exoPlayer.setPlayWhenReady(true);

        // The task is only posted from the buffering-state callback and is removed again in
        // release.
        progressRunnable = new BufferProgressTask();


    }

    @Override
    public void release(){
        // Pending progress polls are removed as well, so the task does not query a released
        // player.
        if (exoPlayer!=null){
            exoPlayer.release();
        }
        if (handler!=null){
            handler.removeCallbacks(progressRunnable);
        }
    }

    /**
     * Appends to whatever is already queued rather than replacing it, so ads from earlier calls
     * stay ahead of these ones.
     */
    public void setADData(AdResponse adResponse){
        try {

            this.adResponse = adResponse;
            // An exception here, such as a null response or a null ads list, is swallowed, and any
            // entries offered before it remain queued.
            for (AdResponse.AdEntry ad : adResponse.ads) {
                adQueue.offer(ad);

            }
        } catch (Exception ignored) {

        }

    }

    @Override
    public void setSurface(Surface surface){
        exoPlayer.setVideoSurface(surface);
        Log.e(logTag, "setSurface");
    }

    @Override
    public void setVolume(float left, float right){
        exoPlayer.setVolume(left);
        exoPlayer.setVolume(right);

    }

    //    start the player
    @Override
    public void start(){
        exoPlayer.setPlayWhenReady(true);
    }

    @Override
    public void stop(){
    }

    // Reports the buffered percentage and reschedules itself until fully buffered
    private class BufferProgressTask implements Runnable {
        @Override
        public void run() {
            final int bufferPercentage = exoPlayer.getBufferedPercentage();
            JZMediaManager.instance().mainThreadHandler.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            if (JzvdMgr.getCurrentJzvd() != null) {
                                JzvdMgr.getCurrentJzvd().setBufferProgress(bufferPercentage);
                            }
                        }
                    }
            );
            // At 100 percent the task stops rescheduling itself; below that it polls again 300 ms
            // later on handler.
            if (bufferPercentage < 100) {
                handler.postDelayed(progressRunnable, 300);
            } else {
                handler.removeCallbacks(progressRunnable);
            }
        }
    }



    /**
     * Fire-and-forget: the call is sent asynchronously, and both success and failure are only
     * logged.
     */
    private void sendTrackingUrl(String url) {

    	LogUtil.print(ADMediaInterface.class.getName(), "ADMediaInterface", "sendUrlToSMR", "sendUrlToSMR url = " + url);
        try {
            // With no network the event is dropped, not queued for later, so those tracking hits
            // are lost.
            if (!NetworkStateManager.getInstance().isNetWorkAvalable(context)) {

                return;
            } else {

                // A new Retrofit client is built for every event, with ADSMR_TRACKING_URL as its
                // base; the full tracking URL itself is passed as the call's argument.
                ADRequest requestApi = RetrofitManager.buildRetrofitWithCookieStore(context, RetrofitManager.ADSMR_TRACKING_URL).create(ADRequest.class);

                Call<Void> logVodTime = requestApi.trackingLog(url);

                logVodTime.enqueue(new Callback<Void>() {

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {

                        LogUtil.print(getClass().getName(), "startLog", "onFailure t = " + t.getMessage());
                    }

                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {

                        LogUtil.print(getClass().getName(), "startLog", "onResponse " + response.body());
                    }
                });


            }
        } catch (Exception e) {

            return;
        }

    }


    /**
     * Compares the playback second with a quarter of the player's duration in whole seconds.
     */
    private boolean isQuarterPoint(int quarterPoint, long time) {
        // The integer division runs before the float conversion, so 30500 ms gives 30.0 rather
        // than 30.5.
        float duration = getDuration()/1000L;
        LogUtil.print(ADMediaInterface.class.getName(), "calculateSendQuarterPoint", "duration = " + duration);
        LogUtil.print(ADMediaInterface.class.getName(), "calculateSendQuarterPoint", "time = " + time);
        LogUtil.print(ADMediaInterface.class.getName(), "calculateSendQuarterPoint", "quarterPoint = " + quarterPoint);
        LogUtil.print(ADMediaInterface.class.getName(), "calculateSendQuarterPoint", "(duration/4)= " + (int)Math.round(duration/4f));
        LogUtil.print(ADMediaInterface.class.getName(), "calculateSendQuarterPoint", "time==((duration/4)*quarterPoint  " + (int)Math.round(duration/4f) * quarterPoint);


        // Math.round(30 / 4f) is 8, so quarter points 1, 2 and 3 match at seconds 8, 16 and 24.
        // For ads shorter than 2 seconds the rounded quarter is 0, so quarter 1 matches at second
        // 0.
        if (time==Math.round(duration/4f) * quarterPoint ) {
            return true;
        }

        return false;
    }
}
