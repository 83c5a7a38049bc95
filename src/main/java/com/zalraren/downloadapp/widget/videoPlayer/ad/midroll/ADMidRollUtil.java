/*
 * Schedules mid-roll ads for a live stream from timed ID3 metadata. updateADMidrollInfo parses
 * each metadata batch into a MidRollInfo. When the section type changes, it resets and refills one
 * of two ad queues, and it tells the registered listener when an ad break should start or stop.
 * Ads are fetched asynchronously with a signed token and appended to the CT queue (section type
 * MID_CM) or the RN queue (other ad section types). Callers take ads one at a time through
 * getADMidrollData, which also starts a refill when a queue runs low. All state lives in one
 * shared instance, and setTargetAdInfoVo must run first because it supplies the context and the
 * request template that refills and metadata handling read.
 */
package com.zalraren.downloadapp.widget.videoPlayer.ad.midroll;

import ads.util.PrefsStore;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.media3.common.Metadata;
import androidx.media3.extractor.metadata.id3.PrivFrame;
import androidx.media3.extractor.metadata.id3.TextInformationFrame;

import app.log.Logger;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.google.gson.Gson;
import com.zalraren.downloadapp.kots.view.intro.WizRequestUtil;
import com.zalraren.downloadapp.kots.widget.videoPlayer.ad.AdResultInfoMidRollVo;
import com.zalraren.downloadapp.kots.widget.videoPlayer.ad.preroll.ADPreRollUtil;
import com.zalraren.downloadapp.kots.widget.videoPlayer.vo.AdInfoVo;
import com.zalraren.downloadapp.utils.TimeUtils;
import com.zalraren.downloadapp.utils.TimerManager;

import java.net.URLDecoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Formatter;
import java.util.LinkedList;
import java.util.Locale;
import java.util.TimeZone;

import network.RetrofitProvider;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class ADMidRollUtil {
    public static final String TAG = "ADMidRollUtil";
    private static ADMidRollUtil instance = null;
    /**
     * Context stored by setTargetAdInfoVo and read through getContext by the refill paths; it
     * stays null until that call.
     */
    private Context context;
    /**
     * True while the delayed request timer of startRequestTimer is running, so a new reset stops
     * the old timer before reusing taskTimer.
     */
    private boolean timerActive;

    private final int queueLimit =10;
    /**
     * Slot count asked for by the first, timer-delayed request after a queue reset.
     */
    private final String timerSlots = "10";
    /**
     * Slot count of each refill request, and also the queue size below which
     * getQueueItemFromQueueCT and getQueueItemFromQueueRN start a refill; it is parsed with
     * Integer.parseInt at each use.
     */
    private final String requestSlots = "5";
    public static final String SITE_CH24_MID = "MBC_MID_NVOD";

    public static final String SITE_LIVE = "MBC_LIVE";

    public static final String SITE_LIVE_2 = "MBC_LIVE2";
    public static final String SITE_CT = "MBC_LIVE_MID_CT";
    public static final String SITE_RN = "MBC_LIVE_MID_RN";

    /**
     * Raw queues of AdResultInfoMidRollVo.Ads: ctQueue serves section type MID_CM and rnQueue
     * serves all other ad section types. Both are cleared together whenever either one is reset.
     */
    LinkedList rnQueue = new LinkedList();
    LinkedList ctQueue = new LinkedList();
    TimerManager taskTimer = new TimerManager();

    /**
     * Last stop time seen in any frame, with -1 meaning none; it carries over to later frames that
     * have no stop time and is set back to -1 after a stop is reported.
     */
    private long tempStopTimeMs = -1;
    /**
     * Media time of the newest frame processed, used to drop repeated or older frames; it is -1
     * until the first frame is accepted.
     */
    private long tempMediaTimeMs = -1;
    /**
     * Section type of the previous frame, where a change starts a queue reset. It is empty after
     * setTargetAdInfoVo, so the first frame always counts as a change.
     */
    private String tempSectionType ="";

    /**
     * Countdown text built while an ad plays and read through getNoticeMidrollADCount; it is empty
     * when no countdown applies.
     */
    private String noticeMidrollAdCount = "";
    private String adMidrollNextProgramTitle = "";
    /**
     * Request template shared by all refills. getTargetAdInfoVo creates an empty one if none was
     * set, and requestMidRollAd writes site, slots and section fields into it.
     */
    AdInfoVo targetAdInfo;

    /**
     * One in-flight flag for both queues. It is set before a refill and cleared when that refill's
     * response or failure arrives, so a pending request for one queue also holds back refills of
     * the other.
     */
    boolean isRequesting = false;

    ////////////////////////// listener ///////////////////////////////////
    private MidrollUtilListener midrollListener;

    public void setMidrollUtilListener(MidrollUtilListener midrollUtilListener) {
        midrollListener = midrollUtilListener;
    }

    public MidrollUtilListener getmMidrollUtilListener(){
        return midrollListener;
    }

    /**
     * Callbacks fired from updateADMidrollInfo: onStartMidroll when a break has begun and its
     * queue holds an ad, and onStopMidroll while an ad plays and either the stop time is reached
     * or the start time lies ahead.
     */
    public interface MidrollUtilListener{
        void onStartMidroll(MidRollInfo midRollInfo);
        void onStopMidroll(String sectionType);
    }

    public interface MidRollADRequest
    {
        /**
         * The path is relative to the base URL set in requestMidRollAd, and the body is the
         * parameter string built by AdInfoVo.parametersSMR.
         */
        @POST("smr_live@smr_live")
        Call<AdResultInfoMidRollVo> requestMidRollDirectSMRAD(@Body String token);  // 직접 smr ad 호출
        /**
         * Sent with no arguments against the media log base URL of sendTrackingToSMR, and only the
         * outcome is logged.
         */
        @POST("api/v20/tracking/tracking.sb")
        Call<Void> sendMediaLogToSMR();
    }

    // Reads the midroll info JSON from the first ID3 PRIV or text frame
    private MidRollInfo parseAdInfoFromMetadata(Metadata metadata){
        MidRollInfo midRollInfo = null;
        for (int i = 0; i < metadata.length(); i++) {
            Metadata.Entry entry = metadata.get(i);
            if(entry instanceof PrivFrame){
                PrivFrame privFrame = (PrivFrame) entry;
                // The payload is decoded with the platform default charset and cut from the first
                // '{' to the first '}', so the JSON must be flat. For x{"a":1}y the result is
                // {"a":1}, while a nested object would be cut at its inner brace. A payload with
                // no '{' makes substring throw, and because updateADMidrollInfo calls this method
                // before its try block, that exception reaches its caller.
                String info = new String(privFrame.privateData);
                String gsonStr = info.substring(info.indexOf("{"));
                gsonStr = gsonStr.substring(0,gsonStr.indexOf("}")+1);
                Logger.INSTANCE.print("ADMidRollUtil", "gson str" + gsonStr);
                Gson gson = new Gson();
                midRollInfo = gson.fromJson(gsonStr, MidRollInfo.class);
                break;
            }
            else if(entry instanceof TextInformationFrame) {
                TextInformationFrame textFrame = (TextInformationFrame) entry;
                // Text frames are parsed whole, with no trimming of surrounding characters.
                String gsonStr = textFrame.value;
                Logger.INSTANCE.print("ADMidRollUtil", "getADMidrollInfoFromMetadata " + " str" + gsonStr);
                Gson gson = new Gson();
                midRollInfo = gson.fromJson(gsonStr, MidRollInfo.class);
                break;
            }
        }
        // Null when the batch has no PRIV or text frame, including an empty batch.
        return midRollInfo;
    }

    private Context getContext(){
        return context;
    }

    /**
     * Fills the request template in place, signs it, stores the token in preferences under "TOKEN"
     * and enqueues the POST; on callback, ads from a valid response are appended to the given
     * queue. Callers pass the shared template, so the site, slots and section values written here
     * stay in it for later tokens, such as those of sendTrackingToSMR.
     */
    private void requestMidRollAd(Context context, final MidRollInfo midRollInfo, AdInfoVo adInfoVo, String slots, String site,final LinkedList queue){
        try
        {
            Logger.INSTANCE.print("ADMidRollUtil", "requestMidRollAD", "미드롤 호출 가즈아!!!!!!!!!!!!!!!!");
            // slot, sectionType, site
            adInfoVo.setOs(Build.VERSION.RELEASE);
            adInfoVo.setDevicemodel(Build.MODEL);
            adInfoVo.setPlaytime("");
            adInfoVo.setSlots(slots);
            adInfoVo.setSite(site);
            adInfoVo.setSectiontype(midRollInfo.sectionType);
            adInfoVo.setSection(midRollInfo.section);
            adInfoVo.setProgramid(midRollInfo.programId);
            adInfoVo.setCustomkeyword("SERVICE=IMBC_ANDROID_6.1.2");
            adInfoVo.setPlaytime("60");
            adInfoVo.setVersion("3.1");
            // The request time is set before genToken runs so it is among the signed claims.
            adInfoVo.setRequesttime(TimeUtils.getTimeUtils().getTime_yyyyMMddHHmm());
            // The token is computed only after every field above is set, so moving this line
            // earlier would sign stale values.
            PrefsStore.INSTANCE.putStringToSharedPref(context, "TOKEN",genToken(adInfoVo));
            AdInfoVo.printValue(adInfoVo);

            String BASE_SMR_URL = "https://adm.smartmediarep.com/NetInsight/video/smr_live/smr_live/";

            final Retrofit retrofitForSMR = RetrofitProvider.INSTANCE.buildRetrofitSMR(context, BASE_SMR_URL);
            MidRollADRequest request = retrofitForSMR.create(MidRollADRequest.class);
            Call<AdResultInfoMidRollVo> call = request.requestMidRollDirectSMRAD(AdInfoVo.parametersSMR(adInfoVo));

            call.enqueue(new Callback<AdResultInfoMidRollVo>()  {
                @Override
                public void onResponse(Call<AdResultInfoMidRollVo> call, Response<AdResultInfoMidRollVo> response)
                {
                    // A response that fails any of these checks adds nothing to the queue.
                    if(response.body() != null && response.body().getResponse() != null && !response.body().getResponse().equals("error") && response.body().getAds() != null && response.body().getAds().size() != 0)
                    {
                        //parse and check status
                        Logger.INSTANCE.print("ADMidRollUtil", "requestMidRollAD", "call data = " + response);
                        Logger.INSTANCE.print("ADMidRollUtil", "requestMidRollAD", "call data response.body() = " + response.body());
                        Logger.INSTANCE.print("ADMidRollUtil", "requestMidRollAD", "call data response.body().response = " + response.body().getResponse());
                        Logger.INSTANCE.print("ADMidRollUtil", "requestMidRollAD", "call data response.body().ads = " + response.body().getAds());

                        try
                        {
                            // Ads are appended in response order behind any already queued, and no
                            // size check applies here, so a queue can grow past requestSlots.
                            for(AdResultInfoMidRollVo.Ads data : response.body().getAds())
                            queue.offer(data);
                        }
                        catch (Exception e){}
                        Logger.INSTANCE.print("ADMidRollUtil", "requestMidRollAD", "site = " + site);
                        Logger.INSTANCE.print("ADMidRollUtil", "requestMidRollAD", "call ads.size() = " + queue.size());
                        Logger.INSTANCE.print("ADMidRollUtil", "requestMidRollAD", "queueRN.size() = " + rnQueue.size());
                        Logger.INSTANCE.print("ADMidRollUtil", "requestMidRollAD", "queueCT size() = " + ctQueue.size());
                    }
                    // The flag is cleared for every response, including rejected ones, so the next
                    // getQueueItemFrom call can try again.
                    isRequesting = false;
                }

                @Override
                public void onFailure(Call<AdResultInfoMidRollVo> call, Throwable t)
                {
                    isRequesting = false;
                    Logger.INSTANCE.print("ADMidRollUtil", "requestMidRollAD", "t = " + t);
                }
            });
        }
        catch (Exception e){
            // Errors raised while building or enqueuing the call are only logged, and no callback
            // runs for them.
            e.printStackTrace();
            Log.d(TAG, "requestMidRollAD : " + e.getMessage());
        }
    }

    // Requests the midroll ad after a random delay of 1 to 10 timer ticks
    private void startRequestTimer(Context context, final MidRollInfo midRollInfo, AdInfoVo adInfoVo, String slots, String site, final LinkedList queue){

        // Only one delayed request can be pending: an active timer is stopped and its listener
        // replaced, so a reset during the delay discards the earlier request.
        if(timerActive){
            taskTimer.stopTaskTimer();
        }
        timerActive = true;
        // Math.random() lies in [0,1), so adding one gives [1,11) and the cast yields 1 to 10. For
        // example, 0.37 gives 4.7, which becomes 4.
        int requestCount = (int) (Math.random() * 10 + 1);
        Logger.INSTANCE.print("ADMidRollUtil", "requestMidRollADWithTimer", "requestCount = "+requestCount);
        taskTimer.setListener(new TimerManager.TimerManagerListener() {
            @Override
            public void onTimer() {
                Logger.INSTANCE.print("ADMidRollUtil", "requestMidRollADWithTimer", "onTimer");
            }

            @Override
            public void onStop() {
                // The request is issued from onStop, not onTimer. isRequesting is not set on this
                // path, so a refill from getADMidrollData can run alongside it.
                timerActive =false;
                taskTimer.stopTaskTimer();
                Logger.INSTANCE.print("ADMidRollUtil", "requestMidRollAD", "나 onSTOP!!! 미드롤 호출 가즈아!!!!!!!!!!!!!!!!");
                requestMidRollAd(context, midRollInfo, adInfoVo, slots, site, queue);
            }
        });
        // Started with 1000, 1000 and the random count; each onTimer call only logs.
        taskTimer.startTaskTimer(1000, 1000, requestCount);
    }
    /**
     * Lazily creates the shared instance on the first call, after which every caller works on the
     * same queues, flags and listener.
     */
    public static ADMidRollUtil getInstance(){

        if(instance== null){
            instance = new ADMidRollUtil();
        }
        return instance;
    }

    /**
     * Immediate refill of the CT queue: asks for requestSlots ads for SITE_CT with no delay.
     */
    public void addMidrollQueueCT(Context context, MidRollInfo midRollInfo, AdInfoVo adInfoVo){
        Logger.INSTANCE.print("ADMidRollUtil", "addMidrollQueueCT", "queueCT.size() = "+ctQueue.size());
        Logger.INSTANCE.print("ADMidRollUtil", "requestMidRollAD", "나 addMidrollQueueCT!!! 미드롤 호출 가즈아!!!!!!!!!!!!!!!!");
            requestMidRollAd(context, midRollInfo, adInfoVo, requestSlots, SITE_CT, ctQueue);
    }

    /**
     * Immediate refill of the RN queue: asks for requestSlots ads for SITE_RN with no delay.
     */
    public void addMidrollQueueRN(Context context, MidRollInfo midRollInfo, AdInfoVo adInfoVo){
        Logger.INSTANCE.print("ADMidRollUtil", "addMidrollQueueRN", "queueRN.size() = "+rnQueue.size());
        Logger.INSTANCE.print("ADMidRollUtil", "requestMidRollAD", "나 addMidrollQueueRN!!! 미드롤 호출 가즈아!!!!!!!!!!!!!!!!");
            requestMidRollAd(context, midRollInfo, adInfoVo, requestSlots, SITE_RN, rnQueue);
    }

    /**
     * Builds a JWT whose claims are the template fields as read at call time, signed with
     * HMAC-SHA256, so any change to the template needs a new token.
     */
    public String genToken(AdInfoVo adInfoVo) {
        String token = JWT.create()
                .withClaim("version", adInfoVo.getVersion())
                .withClaim("media", adInfoVo.getMedia())
                .withClaim("site", adInfoVo.getSite())
                .withClaim("requesttime", adInfoVo.getRequesttime())
                .withClaim("tid", adInfoVo.getTid())
                .withClaim("uuid", adInfoVo.getUuid())
                .withClaim("ip", adInfoVo.getIp())
                .withClaim("gender", adInfoVo.getGender())
                .withClaim("age", adInfoVo.getAge())
                .withClaim("platform", adInfoVo.getPlatform())
                .withClaim("playertype", adInfoVo.getPlayertype())
                .withClaim("os", adInfoVo.getOs())
                .withClaim("devicemodel", adInfoVo.getDevicemodel())
                .withClaim("telco", adInfoVo.getTelco())
                .withClaim("cpid", adInfoVo.getCpid())
                .withClaim("channelid", adInfoVo.getChannelid())
                .withClaim("category", adInfoVo.getCategory())
                .withClaim("section", adInfoVo.getSection())
                .withClaim("programid", adInfoVo.getProgramid())
                .withClaim("clipid", adInfoVo.getClipid())
                .withClaim("contentnumber", adInfoVo.getContentnumber())
                .withClaim("targetnation", adInfoVo.getTargetnation())
                .withClaim("isonair", adInfoVo.getIsonair())
                .withClaim("ispay", adInfoVo.getIspay())
                .withClaim("vodtype", adInfoVo.getVodtype())
                .withClaim("broaddate", adInfoVo.getBroaddate())
                .withClaim("playtime", adInfoVo.getPlaytime())
                .withClaim("starttime", adInfoVo.getStarttime())
                .withClaim("endtime", adInfoVo.getEndtime())
                .withClaim("referrer", adInfoVo.getReferrer())
                .withClaim("adurl", adInfoVo.getAdurl())
                .withClaim("adtype", adInfoVo.getAdtype())
                .withClaim("customkeyword", adInfoVo.getCustomkeyword())
                .withClaim("slots", adInfoVo.getSlots())
                .withClaim("sectiontype", adInfoVo.getSectiontype())
                .withClaim("trackpoint", adInfoVo.getTrackpoint())
                .sign(Algorithm.HMAC256("HMAC_SECRET_PLACEHOLDER"));
        return token;
    }

    /**
     * Takes the next ad for the frame's section type. MID_CM reads the CT queue, and every other
     * type, listed or not, reads the RN queue. sectionType must not be null, since a switch on a
     * null String throws NullPointerException. The result is null when the chosen queue is empty.
     */
    public AdResultInfoMidRollVo.Ads getADMidrollData(MidRollInfo midRollInfo){
        AdResultInfoMidRollVo.Ads adMidrollData = null;
        final String sectionType = midRollInfo.sectionType;
        switch (sectionType){
            case "MID_CM":
                adMidrollData = getQueueItemFromQueueCT(midRollInfo);
                break;
            case "PRE_CM":
            case "CM":
            case "POST_CM":
            case "SB_CM":
                Logger.INSTANCE.print("ADMidRollUtil","requestMidRollAD", "addMidrollQueueRN!!! CM에서 호출");
                adMidrollData = getQueueItemFromQueueRN(midRollInfo);
                break;
            default:
                Logger.INSTANCE.print("ADMidRollUtil","requestMidRollAD", "addMidrollQueueRN!!! DEFAULT에서 호출");
                adMidrollData = getQueueItemFromQueueRN(midRollInfo);
                break;
        }
        return adMidrollData;
    }

    /**
     * Countdown window in seconds, read from preferences in setTargetAdInfoVo. It is 0 until then,
     * which suppresses the countdown text.
     */
    public int getAdMidrollCountTimeLimit() {
        return adMidrollCountTimeLimit;
    }

    private int adMidrollCountTimeLimit;

    /**
     * Next program title, URL-decoded from the frame's programName in updateADMidrollInfo and
     * cleared by setTargetAdInfoVo.
     */
    public String getAdMidrollNextProgramTitle() {
        return adMidrollNextProgramTitle;
    }


    public String getNoticeMidrollADCount() {
        return noticeMidrollAdCount;
    }

    public AdResultInfoMidRollVo.Ads getQueueItemFromQueueCT(MidRollInfo midRollInfo) {
        // Starts an asynchronous refill when fewer than requestSlots ads remain and none is in
        // flight, then polls at once, so the refill never serves the current call. Example: with 2
        // queued ads and no request pending, a refill of 5 starts, the first ad is returned and 1
        // stays until the response appends more. With an empty queue the result is null.
        if(ctQueue.size() < Integer.parseInt(requestSlots) & !isRequesting){
            isRequesting = true;
            addMidrollQueueCT(getContext(), midRollInfo, getTargetAdInfoVo());
        }

        Logger.INSTANCE.print("ADMidRollUtil", "getQueueItemFromQueueCT", "queueCT.size() = "+ctQueue.size());
        return (AdResultInfoMidRollVo.Ads) ctQueue.poll();
    }
    public AdResultInfoMidRollVo.Ads getQueueItemFromQueueRN(MidRollInfo midRollInfo) {
        // Same refill-then-poll rule as the CT queue, applied to rnQueue with SITE_RN.
        if(rnQueue.size() < Integer.parseInt(requestSlots) & !isRequesting){
            isRequesting = true;
            Logger.INSTANCE.print("ADMidRollUtil","requestMidRollAD", "addMidrollQueueRN!!! 너냐");
            addMidrollQueueRN(getContext(), midRollInfo, getTargetAdInfoVo());
        }
        Logger.INSTANCE.print("ADMidRollUtil", "getQueueItemFromQueueRN", "queueRN.size() = "+rnQueue.size());

        return (AdResultInfoMidRollVo.Ads) rnQueue.poll();

    }

    /**
     * Creates an empty template lazily so refills never receive null, even when setTargetAdInfoVo
     * supplied none.
     */
    public AdInfoVo getTargetAdInfoVo() {
        if(targetAdInfo == null){
            targetAdInfo = new AdInfoVo();
        }
        return targetAdInfo;
    }

    /**
     * Resets queues only for known ad section types. MID_CM starts the CT queue, while PRE_CM, CM,
     * POST_CM and SB_CM start the RN queue. Any other type leaves both queues untouched, unlike
     * getADMidrollData, which falls back to RN.
     */
    public void initADMidrollData(final Context context, final MidRollInfo midRollInfo, final AdInfoVo adInfoVo){
        Logger.INSTANCE.print("ADMidRollUtil","initADMidrollData", "info.adtype = " + midRollInfo.sectionType);
        final String sectionType = midRollInfo.sectionType;
        switch (sectionType){
            case "MID_CM":
                initMidrollQueueCT(context, midRollInfo, adInfoVo);
                break;
            case "PRE_CM":
            case "CM":
            case "POST_CM":
            case "SB_CM":
                initMidrollQueueRN(context, midRollInfo, adInfoVo);
                break;
        }
    }

    public void initMidrollQueueCT(Context context, MidRollInfo midRollInfo, AdInfoVo adInfoVo){
        // Both queues are emptied before the delayed first request, so ads fetched for the
        // previous section type are dropped.
        rnQueue.clear();
        ctQueue.clear();
        startRequestTimer(context, midRollInfo, adInfoVo, timerSlots, SITE_CT, ctQueue);
    }

    public void initMidrollQueueRN(Context context, MidRollInfo midRollInfo, AdInfoVo adInfoVo){
        rnQueue.clear();
        ctQueue.clear();
        startRequestTimer(context, midRollInfo, adInfoVo, timerSlots, SITE_RN, rnQueue);
    }

    /**
     * Reports whether the queue for the frame's section type holds an ad. Types outside the listed
     * ones report false, so no break starts for them.
     */
    public boolean isExistADMidrollData(MidRollInfo midRollInfo){
        boolean isExist = false;
        final String sectionType = midRollInfo.sectionType;
        switch (sectionType){
            case "MID_CM":
                isExist = !ctQueue.isEmpty() ;
                break;
            case "PRE_CM":
            case "CM":
            case "POST_CM":
            case "SB_CM":
                isExist = !rnQueue.isEmpty();
                break;
        }

        return isExist;
    }

    public void sendTrackingToSMR(Context context, AdInfoVo adInfoVo, boolean isPreroll){
        try {
            // Works on a copy of the template, so the preroll overrides below never leak into the
            // shared template used by refills.
            AdInfoVo trackingAdInfo = (AdInfoVo) adInfoVo.clone();

            // 프리롤광고가 플레이됐나
            if(isPreroll & ADPreRollUtil.INSTANCE.isAdPlayed())
            {
                trackingAdInfo.setSite("MBC_LIVE");
                trackingAdInfo.setTrackpoint("0");
                trackingAdInfo.setVersion("2.0");
            }

            // 보내기전에 토큰 설정
            PrefsStore.INSTANCE.putStringToSharedPref(context, "TOKEN", genToken(trackingAdInfo));
            AdInfoVo.printValue(trackingAdInfo);

            final String BASE_SMR_URL = "http://medialog.smartmediarep.com/";

            final Retrofit retrofitForSMR = RetrofitProvider.INSTANCE.buildRetrofitSMRForMediaLog(context, BASE_SMR_URL);
            final MidRollADRequest requestSMR = retrofitForSMR.create(MidRollADRequest.class);
            // The call takes no arguments, so the token written just above is the only per-call
            // data this method prepares.
            Call<Void> call = requestSMR.sendMediaLogToSMR();

            call.enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    Logger.INSTANCE.print("ADMidRollUtil","sendTrackingToSMR", "[onResponse] response = " + response);
                }
                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    Logger.INSTANCE.print("ADMidRollUtil","sendTrackingToSMR", "[onFailure] t = " + t);
                }
            });
        }
        catch (Exception e){
            e.printStackTrace();
            Logger.INSTANCE.print("ADMidRollUtil","sendTrackingToSMR", "[Exception] e = " + e.getMessage());
        }
    }

    /**
     * Handles one metadata batch and returns the parsed info. The steps run in order:
     * section-change handling, media time parsing, duplicate and stale filtering, then the start
     * and stop decisions.
     */
    public MidRollInfo updateADMidrollInfo(Metadata metadata, boolean isPlayingAD) {
        // The 'Z' in this pattern is a literal, so the format is set to UTC explicitly to match
        // the UTC timestamps carried in the frames.
        @SuppressLint("SimpleDateFormat") DateFormat fourteen_format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        fourteen_format.setTimeZone(TimeZone.getTimeZone("UTC"));
        MidRollInfo info = parseAdInfoFromMetadata(metadata);
        try {
            Logger.INSTANCE.print("ADMidRollUtil","[MidRoll Test] tempMediaTimeMS = "+tempMediaTimeMs);
            // A missing section type becomes "NULL" so the comparisons and switches below never
            // see null. When info itself is null, this access throws, the catch logs it and null
            // is returned.
            if(info.sectionType==null) info.sectionType ="NULL";
            Logger.INSTANCE.print("ADMidRollUtil","[MidRoll Test] info.tempSectionType = "+tempSectionType);
            Logger.INSTANCE.print("ADMidRollUtil","[MidRoll Test] info.sectionType = "+info.sectionType);
            Logger.INSTANCE.print("ADMidRollUtil","[MidRoll Test] 광고 재요청 조건 = "+!tempSectionType.equals(info.sectionType));

            // A change of section type resets the queues before the media time is parsed, so a
            // frame with an unreadable time still triggers the reset. A change to "NULL" is only
            // recorded: the queues stay as they are and no request starts.
            if(!tempSectionType.equals(info.sectionType) ){
                tempSectionType = info.sectionType;
                if(tempSectionType.equals("NULL")){
                } else {
                    initADMidrollData(getContext(), info, getTargetAdInfoVo());
                }
            }
            // The parse throws for a null or malformed mediaTime, and the catch then skips all
            // start and stop handling for this frame.
            info.mediaTimeMS = fourteen_format.parse(info.mediaTime).getTime();
            Logger.INSTANCE.print("ADMidRollUtil","[MidRoll Test] tempMediaTimeMS = "+tempMediaTimeMs);
            Logger.INSTANCE.print("ADMidRollUtil","[MidRoll Test] info.mediaTimeMS = "+info.mediaTimeMS);

            // Metadata with the same or an older media time is ignored
            if (tempMediaTimeMs == info.mediaTimeMS) {
            } else {
                // -1 means no frame has been accepted yet. Example: after a frame at 12:00:10.000,
                // one at 12:00:05.000 is dropped and one at 12:00:11.000 is processed.
                if (tempMediaTimeMs != -1 && tempMediaTimeMs > info.mediaTimeMS) {
                } else {
                    tempMediaTimeMs =info.mediaTimeMS;
                    // How far the device clock is ahead of the stream time: a mediaTime of
                    // 12:00:10.000 UTC read at 12:00:13.000 UTC gives 3000 ms.
                    info.delay = System.currentTimeMillis() - info.mediaTimeMS;
                    if (info.startTime != null) {
                        info.startTimeMS = fourteen_format.parse(info.startTime).getTime();
                    }
                    if (info.stopTime != null) {
                        info.stopTimMS = fourteen_format.parse(info.stopTime).getTime();
                    }
                    // isShow is set only when a start time was parsed, since the code treats -1 as
                    // no start time.
                    if (info.startTimeMS != -1) info.isShow = info.startTimeMS <= info.mediaTimeMS;
                    if(info.programName!=null) adMidrollNextProgramTitle = URLDecoder.decode(info.programName,"UTF-8");

                    Logger.INSTANCE.print("ADMidRollUtil","[MidRoll Test]  " + info);

                    Logger.INSTANCE.print("ADMidRollUtil","[MidRoll Test] ####################################################### ");
                    Logger.INSTANCE.print("ADMidRollUtil","[MidRoll Test] #                     metadata info                   # ");
                    Logger.INSTANCE.print("ADMidRollUtil","[MidRoll Test] ####################################################### ");

                    Logger.INSTANCE.print("ADMidRollUtil","[MidRoll Test] adMidrollCountTimeLimit = "+adMidrollCountTimeLimit);
                    Logger.INSTANCE.print("ADMidRollUtil","[MidRoll Test] info.programId = "+info.programId);
                    Logger.INSTANCE.print("ADMidRollUtil","[MidRoll Test] info.programId = "+info.programId);
                    Logger.INSTANCE.print("ADMidRollUtil","[MidRoll Test] info.sectionType = "+info.sectionType);

                    Logger.INSTANCE.print("ADMidRollUtil","[MidRoll Test] info.startTime = "+info.startTime);
                    Logger.INSTANCE.print("ADMidRollUtil","[MidRoll Test] info.startTimeMS = "+info.startTimeMS);
                    Logger.INSTANCE.print("ADMidRollUtil","[MidRoll Test] info.mediaTime = " + info.mediaTime);
                    Logger.INSTANCE.print("ADMidRollUtil","[MidRoll Test] info.mediaTimeMS = "+info.mediaTimeMS);
                    Logger.INSTANCE.print("ADMidRollUtil","[MidRoll Test] isExistADMidrollData(info.sectionType) = "+isExistADMidrollData(info));
                    Logger.INSTANCE.print("ADMidRollUtil","[MidRoll Test] info.stopTime = "+info.stopTime);
                    Logger.INSTANCE.print("ADMidRollUtil","[MidRoll Test] info.stopTimeMS = "+info.stopTimMS);
                    Logger.INSTANCE.print("ADMidRollUtil","[MidRoll Test] isPlayingMidroll = "+isPlayingAD);
                    Logger.INSTANCE.print("ADMidRollUtil","[MidRoll Test] tempStopTimeMS = "+ tempStopTimeMs);
                    Logger.INSTANCE.print("ADMidRollUtil","[MidRoll Test] 광고종료조건 = "+
                            (info.stopTimMS != -1 && tempStopTimeMs <= info.mediaTimeMS + 500)
                    );
                    Logger.INSTANCE.print("ADMidRollUtil","[MidRoll Test] 광고시작조건1 = "+
                            (
                                    info.startTimeMS != -1 && info.startTimeMS <= info.mediaTimeMS && isExistADMidrollData(info)
                            )
                    );

                    Logger.INSTANCE.print("ADMidRollUtil","[MidRoll Test] 광고시작조건2 = "+
                            !(
                                    (info.startTimeMS < info.mediaTimeMS && info.stopTimMS != -1 && info.stopTimMS < info.mediaTimeMS)
                            )
                    );

                    // A frame with its own stop time replaces the remembered one. Frames without
                    // one keep the last value, so the stop check still works on frames that carry
                    // only a media time.
                    if(info.stopTimMS!= -1) tempStopTimeMs = info.stopTimMS;

                    // While an ad plays, only the stop rule applies; otherwise a break starts when
                    // a start time is known and reached and the matching queue holds an ad.
                    // midrollListener must be set before metadata arrives, because a null listener
                    // throws here and the catch only logs it.
                    if (isPlayingAD) {
                        // Remaining time is the remembered stop minus the frame time, so a stop at
                        // 12:00:30.000 and media at 12:00:20.000 give 10000 ms. With no remembered
                        // stop (-1), the difference is negative and the text is empty.
                        noticeMidrollAdCount = setStringForNoticeMidrollADCount(tempStopTimeMs - info.mediaTimeMS);

                        // Reads as (stop known and reached) or (start still ahead). Reaching the
                        // stop also forgets it, so the next break needs a new stop time.
                        if ((tempStopTimeMs != -1) && tempStopTimeMs <= info.mediaTimeMS  || info.startTimeMS > info.mediaTimeMS) {
                            // 방송종료체크
                            midrollListener.onStopMidroll(info.sectionType);
                            tempStopTimeMs = -1;
                        }

                    }

                    else if (
                            info.startTimeMS != -1 &&
                            info.startTimeMS <= info.mediaTimeMS &&
                            isExistADMidrollData(info)) {
                        // An ad break that already ended before the current media time is not started
                        if (
                                (info.startTimeMS < info.mediaTimeMS && info.stopTimMS != -1 && info.stopTimMS < info.mediaTimeMS)
                        ) {
                        } else {
                            // Example: a start of 12:00:00.000 and a stop of 12:00:30.000 start a
                            // break for a frame at 12:00:10.000 but not for one at 12:00:40.000.
                            // The listener receives the same info object that this method returns.
                            midrollListener.onStartMidroll(info);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.INSTANCE.print("ADMidRollUtil","fourteen_format" +"  Exception " + e);
        }
        return info;
    }

    public void setAdMidrollNextProgramTitle(String adMidrollNextProgramTitle) {
        this.adMidrollNextProgramTitle = adMidrollNextProgramTitle;
    }

    @SuppressLint("DefaultLocale")
    public String setStringForNoticeMidrollADCount(long remainTime){
        Logger.INSTANCE.print("ADMidRollUtil","setStringForNoticeMidrollADCount" + "  timeMs" + remainTime);
        Logger.INSTANCE.print("ADMidRollUtil","setStringForNoticeMidrollADCount" + "  timeMs <= 0" + (remainTime <= 0 ));

        if(remainTime <= 0) {
            return "";
        }

        try {
            if(remainTime < getAdMidrollCountTimeLimit() * 1000) {
                String text = "";
                StringBuilder formatBuilder = new StringBuilder();
                Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
                text = formatter.format("%02d초", remainTime / 1000 ).toString();
                text += " 후 방송시작";
                return text;
            } else {
                return "";
            }
        }
        catch (Exception e){
            return "";
        }

    }

    /**
     * Must run before metadata or refills. It stores the context, installs the request template
     * and resets frame tracking so the first frame of a new stream counts as a section change. It
     * neither clears the queues nor stops a pending timer.
     */
    public void setTargetAdInfoVo(Context context, AdInfoVo targetAdInfoVo) {
        this.context = context;

        // The countdown limit is assigned only here. A stored 0 starts requestWizInfo, but the
        // field keeps 0 until this method runs again.
        this.adMidrollCountTimeLimit = PrefsStore.INSTANCE.getIntegerFromSharedPref(context, "AD_MIDROLL_COUNT_DISPLAY_SHOW_TIME");  // timerAD 카운트다운 표시 시간

        // wiz-data를 업데이트 안불러왔다면 불러오기
        if(adMidrollCountTimeLimit == 0){
            WizRequestUtil.INSTANCE.requestWizInfo();
        }

        this.targetAdInfo = targetAdInfoVo;

        this.tempStopTimeMs = -1; // 멤버 초기화
        this.tempMediaTimeMs = -1; // 멤버 초기화
        this.tempSectionType = "";
        this.adMidrollNextProgramTitle ="";
    }



}
