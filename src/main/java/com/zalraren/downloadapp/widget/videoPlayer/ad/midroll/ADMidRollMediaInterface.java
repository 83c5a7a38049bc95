/*
 * Plays consecutive mid-roll ads and reports each ad's playback milestones as fire-and-forget GET
 * requests. setADMidRollInfo supplies the mid-roll context, and prepare starts a separate
 * ADMidRollPlayer on its on-air URL. getCurrentAdUrl pulls the next ad from ADMidRollUtil, and
 * that ad becomes the one that onTime and clickADLink act on. When an ad ends, onPlayerStateEnded
 * loads the next ad into the shared player. onTime, fed with playback seconds, sends the start,
 * fixed-time, quartile and completion beacons through sendUrlToSMR, fills in skipped quartiles in
 * order, and stops the mid-roll when the notice count stays unchanged across five readings.
 */
package com.zalraren.downloadapp.widget.videoPlayer.ad.midroll;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zalraren.downloadapp.kots.utils.net.NetworkStateManager;
import com.zalraren.downloadapp.kots.widget.videoPlayer.ad.AdResultInfoMidRollVo;
import com.zalraren.downloadapp.kots.widget.videoPlayer.ad.preroll.ADMediaInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import log.LogUtil;
import network.RetrofitProvider;
import player.PlayerHolder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * for 연속광고 재생
 */
public class ADMidRollMediaInterface extends ADMediaInterface {
    interface ADMidRollRequest {
        @GET
        Call<Void> trackingLog(@Url String url);
    }

    /**
     * Used for the network check, the cookie-backed Retrofit, launching the click-through activity
     * and creating the mid-roll player.
     */
    private final Context context;
    /**
     * Created lazily in prepare and only once, so repeated prepare calls reuse the same player;
     * release expects it to exist.
     */
    private ADMidRollPlayer midRollPlayer;
    /**
     * Starts at -1 so the first reported second, including 0, is never treated as a repeat.
     */
    private long lastTimeSec = -1;
    /**
     * Replaced on every getCurrentAdUrl call; may be null when no ad was available, which the
     * tracking calls in onTime tolerate only through their try blocks.
     */
    private AdResultInfoMidRollVo.Ads currentAd;
    /**
     * Must be set through setADMidRollInfo before prepare, getCurrentAdUrl or onTime, since all
     * three read it.
     */
    private ADMidRollInfo currentMidRollInfo;
    /* 미드롤 카운트 시작 */
    List noticeQueue = new ArrayList();
    /**
     * Window size for stall detection: five consecutive identical readings stop the mid-roll.
     */
    int queueCapacity = 5;
    /* 미드롤 카운트 끝 */
    boolean[] quartileSent = {false, false, false};

    /**
     * Only stores the context; the mid-roll info and current ad are supplied later by
     * setADMidRollInfo and getCurrentAdUrl.
     */
    public ADMidRollMediaInterface(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Sends one tracking GET asynchronously and never reports back to the caller, so callers
     * cannot tell whether a beacon was delivered.
     */
    private void sendUrlToSMR(String url) {
        LogUtil.INSTANCE.print(
                ADMidRollMediaInterface.class.getSimpleName()
                ,ADMediaInterface.class.getSimpleName()
                ,"sendUrlToSMR midRoll"
                ,"sendUrlToSMR url = " + url
        );

        try {
            // With no network the beacon is dropped silently rather than queued for later.
            if (!NetworkStateManager.INSTANCE.isNetworkAvailable(context)) return;

            // A new Retrofit instance is built for every beacon; the base URL only satisfies
            // Retrofit, since @Url supplies the full address.
            Retrofit loggingRetrofit = RetrofitProvider.INSTANCE.buildRetrofitWithCookieStore(
                    context
                    , "https://addev.smartmediarep.com/NetInsight/i/"
            );

            ADMidRollRequest loggingService = loggingRetrofit.create(ADMidRollRequest.class);
            // enqueue runs the request off the calling thread, so onTime is not blocked by network
            // I/O; both callbacks only log.
            Call<Void> call = loggingService.trackingLog(url);

            // request asynchronously
            call.enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    LogUtil.INSTANCE.print(
                            ADMidRollMediaInterface.class.getSimpleName()
                            , "sendUrlToSMR midRoll"
                            , "onResponse " + response.body()
                    );
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    LogUtil.INSTANCE.print(
                            ADMidRollMediaInterface.class.getSimpleName()
                            , "sendUrlToSMR midRoll"
                            , "onFailure t = " + t.getMessage()
                    );
                }
            });
        } catch (Exception e) {
            // Any exception while building or enqueuing the request is logged and swallowed, so
            // one bad URL cannot break the onTime sequence.
            LogUtil.INSTANCE.print(
                    ADMidRollMediaInterface.class.getSimpleName()
                    , "sendUrlToSMR midRoll"
                    , "Error : " + e
            );
        }
    }

    @Override
    public void clickADLink() {
        // Depends on currentAd having been set by an earlier getCurrentAdUrl call; a null or blank
        // click URL opens nothing.
        String url = currentAd.getTrackingUrl().getClick();

        if (url != null && !url.isBlank()) {
            // ACTION_VIEW lets the system choose an app, typically a browser, to open the
            // advertiser link.
            Intent linkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(linkIntent);
        }
    }

    @Override
    public String getCurrentAdUrl() {
        // Each call advances to the next ad from ADMidRollUtil, so this is a consuming fetch
        // rather than a getter; calling it twice skips an ad.
        currentAd = ADMidRollUtil.getInstance().getADMidrollData(currentMidRollInfo);

        // An empty string signals that there is no ad to play; currentAd is left null in that
        // case.
        if (currentAd == null) return "";

        LogUtil.INSTANCE.print(
                ADMidRollMediaInterface.class.getSimpleName()
                , "getCurrentAdUrl"
                , "currentAdPlayInfo  house = " + currentAd.getHouse()
        );

        LogUtil.INSTANCE.print(
                ADMidRollMediaInterface.class.getSimpleName()
                , "getCurrentAdUrl"
                , "currentAdPlayInfo content_url = " + currentAd.getContentUrl()
        );

        LogUtil.INSTANCE.print(
                ADMidRollMediaInterface.class.getSimpleName()
                , "getCurrentAdUrl"
                , "currentAdPlayInfo skip = " + currentAd.getSkip()
        );

        return currentAd.getContentUrl();
    }

    @Override
    public void onPlayerStateEnded() {
        LogUtil.INSTANCE.print(
                ADMidRollMediaInterface.class.getSimpleName()
                , "requestMidRollAD"
                , "onPlayerStateEnded에서.. 호출하는데?..."
        );

        // Chains consecutive ads: the finished ad's player is reused with the next ad's URL, which
        // may be empty when ADMidRollUtil has no more ads.
        PlayerHolder.INSTANCE.getCurrentPlayer().setPlayURL(getCurrentAdUrl());
        PlayerHolder.INSTANCE.getCurrentPlayer().prepare();
    }

    @Override
    public void onTime(long timeSec) {
        // The player may report the same second several times; this guard makes every beacon below
        // fire at most once per distinct second.
        if (lastTimeSec == timeSec) return;

        lastTimeSec = timeSec;

        // Refreshes the inherited notice count and next-program title from ADMidRollUtil on every
        // new second.
        noticeADCount = ADMidRollUtil.getInstance().getNoticeMidrollADCount();
        adMidRollNextProgramTitle = ADMidRollUtil.getInstance().getAdMidrollNextProgramTitle();

        /* 미드롤 카운트 시작 */
        try {
            // Stall check runs before the current reading is added, so it compares the previous
            // five non-empty counts. Example: readings "3","3","3","3","3" make frequency of the
            // first equal 5 and trigger onStopMidroll; "3","3","3","3","2" do not.
            if (noticeQueue.size() == queueCapacity) {
                if (Collections.frequency(noticeQueue, noticeQueue.get(0)) == queueCapacity) {
                    if (ADMidRollUtil.getInstance().getmMidrollUtilListener() != null) {
                        ADMidRollUtil.getInstance().getmMidrollUtilListener().onStopMidroll("temp");

                        LogUtil.INSTANCE.print(
                                ADMidRollMediaInterface.class.getSimpleName()
                                , "onTime"
                                , "미드롤 초기화 안되서 밀어버림;"
                        );
                    }
                }
            }

            // Keeps the queue at most queueCapacity entries by dropping the oldest before
            // appending.
            if (noticeQueue.size() > queueCapacity - 1) {
                noticeQueue.remove(0);
            }
            // Null or empty counts are not queued, so gaps do not reset or advance the stall
            // window.
            if (!(noticeADCount == null || noticeADCount.equals(""))) {
                noticeQueue.add(noticeADCount);
            }

        } catch (Exception e) {
            LogUtil.INSTANCE.print(
                    ADMidRollMediaInterface.class.getSimpleName()
                    , "onTime"
                    , "Queue하다 에러남" + e
            );
        }
        /* 미드롤 카운트 끝 */


        LogUtil.INSTANCE.print(
                ADMidRollMediaInterface.class.getSimpleName()
                , "onTime"
                , "noticeADCount = " + noticeADCount
        );

        LogUtil.INSTANCE.print(
                ADMidRollMediaInterface.class.getSimpleName()
                , "onTime"
                , "adMidRollNextProgramTitle   = " + adMidRollNextProgramTitle
        );

        LogUtil.INSTANCE.print(
                ADMidRollMediaInterface.class.getSimpleName()
                , "onTime"
                , "timeSec = " + timeSec
        );
        // These reads of currentMidRollInfo sit outside any try block, so it must be non-null
        // whenever onTime runs.
        LogUtil.INSTANCE.print(
                ADMidRollMediaInterface.class.getSimpleName()
                , "onTime"
                , "currentADMidRollInfo.stopTimMS  = " + currentMidRollInfo.stopTimMS
        );
        LogUtil.INSTANCE.print(
                ADMidRollMediaInterface.class.getSimpleName()
                , "onTime"
                , "System.currentTimeMillis() = " + System.currentTimeMillis()
        );
        LogUtil.INSTANCE.print(
                ADMidRollMediaInterface.class.getSimpleName()
                , "onTime"
                , "currentADMidRollInfo.stopTimMS  = " + currentMidRollInfo.stopTime
        );

        // Second 1 marks the start of a new ad: the quartile flags are reset here and the
        // impression and start beacons go out once. If the player never reports second 1, flags
        // from the previous ad carry over.
        if (timeSec == 1) {
            /* 미드롤 전송 플래그 초기화 */
            for (int i = 0; i < 3; i++) {
                quartileSent[i] = false;
            }

            try {
                LogUtil.INSTANCE.print(
                        ADMidRollMediaInterface.class.getSimpleName()
                        , "ADMidRoll"
                        , "tracking_url.impression = " + currentAd.getTrackingUrl().getImpression()
                );
                /* 렌더링 로그 전송, 1회 */
                sendUrlToSMR(currentAd.getTrackingUrl().getImpression());
            } catch (Exception e) {
                LogUtil.INSTANCE.print(
                        ADMidRollMediaInterface.class.getSimpleName()
                        , "onTime / sendUrlToSMR / impression", e.toString()
                );
            }

            try {
                LogUtil.INSTANCE.print(
                        ADMidRollMediaInterface.class.getSimpleName()
                        , "ADMidRoll"
                        , "tracking_url.start = " + currentAd.getTrackingUrl().getStart()
                );
                // 로깅 주소로 광고 시작(미드롤) 로그 전송
                sendUrlToSMR(currentAd.getTrackingUrl().getStart());
            } catch (Exception e) {
                LogUtil.INSTANCE.print(
                        ADMidRollMediaInterface.class.getSimpleName()
                        , "onTime / sendUrlToSMR / start"
                        , e.toString()
                );
            }
        } else if (timeSec == 15) {
            // The 15- and 30-second beacons fire on exact seconds only, so an ad shorter than that
            // never sends them.
            try {
                LogUtil.INSTANCE.print(
                        ADMidRollMediaInterface.class.getSimpleName()
                        , "ADMidRoll"
                        , "tracking_url.fifteenSeconds = " + currentAd.getTrackingUrl().getFifteenSeconds()
                );
                /* 광고 시청률 측정 로깅, 2회 */
                sendUrlToSMR(currentAd.getTrackingUrl().getFifteenSeconds());
            } catch (Exception e) {
                LogUtil.INSTANCE.print(
                        ADMidRollMediaInterface.class.getSimpleName()
                        , "onTime / sendUrlToSMR / fifteenSeconds"
                        , e.toString()
                );
            }
        } else if (timeSec == 30) {
            try {
                LogUtil.INSTANCE.print(
                        ADMidRollMediaInterface.class.getSimpleName()
                        , "ADMidRoll"
                        , "tracking_url.thirtySeconds = " + currentAd.getTrackingUrl().getThirtySeconds()
                );
                /* 광고 시청률 측정 로깅, 3회 */
                sendUrlToSMR(currentAd.getTrackingUrl().getThirtySeconds());
            } catch (Exception e) {
                LogUtil.INSTANCE.print(
                        ADMidRollMediaInterface.class.getSimpleName()
                        , "onTime / sendUrlToSMR / thirtySeconds"
                        , e.toString()
                );
            }
        }

        /* 미드롤 1/4, 2/4, 3/4 지점 로그 전송 */
        if (calculateSendQuarterPoint(1, timeSec)) {
            // The quartile branches are an else-if chain, so at most one quartile is handled per
            // second; the flag is set only if no exception is thrown before it.
            try {
                LogUtil.INSTANCE.print(
                        ADMidRollMediaInterface.class.getSimpleName()
                        , "ADMidRoll"
                        , "tracking_url.firstQuartile = " + currentAd.getTrackingUrl().getFirstQuartile()
                );
                /* 광고 시청률 측정 로깅, 4회(1/4) */
                sendUrlToSMR(currentAd.getTrackingUrl().getFirstQuartile());

                /* 전송 플래그 설정 */
                quartileSent[0] = true;
            } catch (Exception e) {
                LogUtil.INSTANCE.print(
                        ADMidRollMediaInterface.class.getSimpleName()
                        , "onTime / sendUrlToSMR / firstQuartile", e.toString()
                );
            }
        } else if (calculateSendQuarterPoint(2, timeSec)) {
            // Reaching the midpoint without a first-quartile flag means that second was skipped;
            // the first quartile is sent before the midpoint so the beacons stay in order.
            try {
                /* 1/4 유실 핸들링 */
                if (!quartileSent[0]) {
                    /* 전송 플래그 설정 */
                    quartileSent[0] = true;
                    sendUrlToSMR(currentAd.getTrackingUrl().getFirstQuartile());
                    LogUtil.INSTANCE.print(
                            ADMidRollMediaInterface.class.getSimpleName()
                            , "ADMidRoll"
                            , "미드롤 1st 중간에 빠져서 채움");
                }

                LogUtil.INSTANCE.print(
                        ADMidRollMediaInterface.class.getSimpleName()
                        , "ADMidRoll"
                        , "tracking_url.mid_point = " + currentAd.getTrackingUrl().getMid_point()
                );
                /* 광고 시청률 측정 로깅, 5회(2/4) */
                sendUrlToSMR(currentAd.getTrackingUrl().getMid_point());

                /* 전송 플래그 설정 */
                quartileSent[1] = true;
            } catch (Exception e) {
                LogUtil.INSTANCE.print(
                        ADMidRollMediaInterface.class.getSimpleName()
                        , "onTime / sendUrlToSMR / mid_point", e.toString()
                );
            }
        } else if (calculateSendQuarterPoint(3, timeSec)) {
            try {
                // Backfills the first quartile, then the midpoint, then sends the third quartile,
                // keeping the 1/4, 2/4, 3/4 order even if earlier seconds were skipped.
                LogUtil.INSTANCE.print(
                        ADMidRollMediaInterface.class.getSimpleName()
                        , "ADMidRoll"
                        , "tracking_url.thirdQuartile = " + currentAd.getTrackingUrl().getThirdQuartile()
                );
                /* 1/4 유실 핸들링 */
                if (!quartileSent[0]) {
                    /* 전송 플래그 설정 */
                    quartileSent[0] = true;
                    sendUrlToSMR(currentAd.getTrackingUrl().getFirstQuartile());
                    LogUtil.INSTANCE.print(
                            ADMidRollMediaInterface.class.getSimpleName()
                            , "ADMidRoll"
                            , "미드롤 1st 중간에 빠져서 채움"
                    );
                }

                /* 2/4 유실 핸들링 */
                if (!quartileSent[1]) {
                    /* 전송 플래그 설정 */
                    quartileSent[1] = true;
                    sendUrlToSMR(currentAd.getTrackingUrl().getMid_point());
                    LogUtil.INSTANCE.print(
                            ADMidRollMediaInterface.class.getSimpleName()
                            , "ADMidRoll"
                            , "미드롤 2nd 중간에 빠져서 채움"
                    );
                }
                /* 광고 시청률 측정 로깅, 6회(3/4) */
                sendUrlToSMR(currentAd.getTrackingUrl().getThirdQuartile());

                /* 전송 플래그 설정 */
                quartileSent[2] = true;
                LogUtil.INSTANCE.print(
                        ADMidRollMediaInterface.class.getSimpleName()
                        , "ADMidRoll"
                        , "미드롤 3rd"
                );
            } catch (Exception e) {
                LogUtil.INSTANCE.print(
                        ADMidRollMediaInterface.class.getSimpleName()
                        , "onTime / sendUrlToSMR / thirdQuartile", e.toString()
                );
            }
        }

        try {
            // Completion fires when the second equals the ad duration rounded to an integer:
            // "29.5" rounds to 30, and "15.4" rounds to 15. A null or non-numeric duration throws,
            // and the exception is caught below, so no complete beacon is sent. With a 15-second
            // ad, both the fifteenSeconds and complete beacons go out on the same tick.
            if (timeSec == Math.round(Float.parseFloat(currentAd.getDuration()))
            ) {
                // Before the complete beacon, any quartile not yet flagged is sent in order. This
                // way every completed ad reports all three quartiles exactly once, unless the
                // flags were not reset at second 1.
                LogUtil.INSTANCE.print(
                        ADMidRollMediaInterface.class.getSimpleName()
                        , "ADMidRoll"
                        , "tracking_url.complete = " + currentAd.getTrackingUrl().getComplete()
                );
                /* 1/4 유실 핸들링 */
                if (!quartileSent[0]) {
                    /* 전송 플래그 설정 */
                    sendUrlToSMR(currentAd.getTrackingUrl().getFirstQuartile());
                    quartileSent[0] = true;
                    LogUtil.INSTANCE.print(
                            ADMidRollMediaInterface.class.getSimpleName()
                            , "ADMidRoll"
                            , "미드롤 1st 빠져서 채움"
                    );
                }

                /* 2/4 유실 핸들링 */
                if (!quartileSent[1]) {
                    /* 전송 플래그 설정 */
                    sendUrlToSMR(currentAd.getTrackingUrl().getMid_point());
                    quartileSent[1] = true;
                    LogUtil.INSTANCE.print(
                            ADMidRollMediaInterface.class.getSimpleName()
                            , "ADMidRoll"
                            , "미드롤 2nd 빠져서 채움"
                    );
                }

                /* 3/4 유실 핸들링 */
                if (!quartileSent[2]) {
                    /* 전송 플래그 설정 */
                    sendUrlToSMR(currentAd.getTrackingUrl().getThirdQuartile());
                    quartileSent[2] = true;
                    LogUtil.INSTANCE.print(
                            ADMidRollMediaInterface.class.getSimpleName()
                            , "ADMidRoll"
                            , "미드롤 3rd 빠져서 채움"
                    );
                }

                // 로깅 주소로 광고 완료 로그 전송
                sendUrlToSMR(currentAd.getTrackingUrl().getComplete());
            }
        } catch (Exception e) {
            LogUtil.INSTANCE.print(
                    ADMidRollMediaInterface.class.getSimpleName()
                    , "onTime / sendUrlToSMR / complete", e.toString()
            );
        }
    }

    @Override
    public void prepare() {
        // Starts the mid-roll player only on the first prepare, using the on-air URL from
        // currentMidRollInfo, then lets the base class prepare ad playback.
        if(midRollPlayer == null) {
            midRollPlayer = new ADMidRollPlayer(context);
            midRollPlayer.start(currentMidRollInfo.currentOnAirUrl);
        }

        super.prepare();
    }

    @Override
    public void release() {
        // Base resources are released first, then the mid-roll player; this assumes prepare has
        // run, because midRollPlayer is otherwise null.
        super.release();
        midRollPlayer.release();
    }

    /**
     * Supplies the context that getCurrentAdUrl passes to ADMidRollUtil and that prepare uses for
     * the on-air URL; it must be called before either.
     */
    public void setADMidRollInfo(ADMidRollInfo currentADMidRollInfo) {
        this.currentMidRollInfo = currentADMidRollInfo;
    }
}
