/*
 * Requests ad data from an ad server and sends tracking points back to it, through one shared
 * instance whose fields carry state between calls. A caller sets a listener and then calls a
 * requestAD overload. That overload fills platform and device fields on the ADInfo, resets the
 * position counter and the played flag, and hands off to requestADInfo. requestADInfo posts the
 * ADInfo parameters asynchronously and reports loading, then either success (with position and
 * total stamped on the response) or failure (with the midroll flag).
 * requestADInfoWithCurrentAdPosition requests the next ad, and sendTrackingToSMR reuses the stored
 * ADInfo and context, so both need a prior requestAD.
 */
package com.zalraren.downloadapp.widget.videoPlayer.ad.preroll;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.zalraren.downloadapp.network.api.ApiClient;
import com.zalraren.downloadapp.utils.AppLogger.Logger;
import com.zalraren.downloadapp.widget.videoPlayer.ad.ADResponse;
import com.zalraren.downloadapp.widget.videoPlayer.ad.midroll.ADMidrollUtil;
import com.zalraren.downloadapp.widget.videoPlayer.vo.ADInfo;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class ADPrerollUtil {
    /**
     * Created lazily by getInstance and shared by every caller, so the fields below persist across
     * requests.
     */
    private static ADPrerollUtil instance;

    private Context context;
    public boolean isAdPlayed = false;
    private ADInfo adInfo;

    private final HashMap<String, ADPrerollUtilListener> listeners = null;
    private ADPrerollUtilListener listener;
    /**
     * midroll belongs to the request in progress and is what failure callbacks report.
     * pendingMidroll carries the value from the three-argument requestAD into the two-argument
     * one, so a direct two-argument call counts as not midroll.
     */
    private boolean midroll;
    private boolean pendingMidroll;

    /**
     * totalAdCount comes from adInfo.adcount. currentAdPosition is reset to 1 by each requestAD
     * and rises after each successful load, so adcount "3" stamps positions 1, 2 and 3 on
     * successive responses.
     */
    private int totalAdCount;
    private int currentAdPosition;
    public String userAge;

    public static ADPrerollUtil getInstance() {
        if (instance == null) {
            instance = new ADPrerollUtil();
        }
        return instance;
    }


    public String adID = "00000000-0000-0000-0000-000000000000";
    public String startPoint = "0";
    public String second45 = "45";
    public String firstQuartile = "1/4";
    public String secondQuartile = "2/4";
    public String thirdQuartile = "3/4";
    public String forthQuartile = "4/4";

    public void setADPrerollUtilListener(ADPrerollUtilListener listener) {
        this.listener = listener;
    }

    public ADPrerollUtilListener getADPrerollUtilListener() {
        Logger.print(ADPrerollUtil.class.getName(), "getADPlayUtilListener = " + listener);
        return listener;
    }

    public boolean isAdPlayed() {
        return isAdPlayed;
    }

    public boolean isMidroll() {
        return midroll;
    }

    public interface ADPrerollUtilListener {
        void onDataLoading();

        void onDataLoadSuccess(ADResponse info);

        void onDataLoadFailure(boolean mid);

        void onADPlayComplete(boolean midroll);
    }

    /**
     * Stores the flag in pendingMidroll rather than midroll, because the two-argument overload is
     * the one that reads it.
     */
    public void requestAD(Context context, ADInfo adInfo, boolean midroll) {
        this.pendingMidroll = midroll;
        requestAD(context, adInfo);
    }

    /**
     * Sets site and forces adcount to "1" before delegating, so requests through this overload
     * report a total of one ad. The caller's ADInfo object is changed in place.
     */
    public void requestAD(Context context, ADInfo adInfo, boolean midroll, String site) {
        this.adInfo = adInfo;
        this.adInfo.site = site;
        this.adInfo.adcount = "1";

        requestAD(context, adInfo, midroll);
    }

    /**
     * Resets the played flag and position, fills fixed platform and player type values plus the OS
     * release and device model, then starts the network request.
     */
    public void requestAD(Context context, ADInfo adInfo) {
        Logger.print(ADPrerollUtil.class.getName(), "requestAD");
        this.context = context;
        this.isAdPlayed = false;
        this.adInfo = adInfo;
        adInfo.platform = "MOBILEAPP";
        adInfo.playertype = "ANDROID";
        adInfo.os = Build.VERSION.RELEASE;
        adInfo.devicemodel = Build.MODEL;
        // Takes over the pending flag and clears it, so a later two-argument call does not inherit
        // a midroll value.
        this.midroll = pendingMidroll;
        this.pendingMidroll = false;
        userAge = adInfo.age;

        Logger.print(ADPrerollUtil.class.getName(), "requestADInfo mADInfo.media =" + adInfo.media);
        Logger.print(ADPrerollUtil.class.getName(), "requestADInfo mADInfo.site =" + adInfo.site);

        currentAdPosition = 1;

        // If adcount is null or not a number, parseInt throws and the total falls back to 1.
        try {
            totalAdCount = Integer.parseInt(adInfo.adcount);

            Logger.print(getClass().getName(), "requestADInfo mTotalADCount =" + totalAdCount);
        } catch (Exception e) {
            totalAdCount = 1;
        }

        ADInfo.printValue(adInfo);

        requestADInfo();
    }


    /**
     * Builds a cookie-store Retrofit client on each call using the context saved by requestAD.
     * Results arrive later through the anonymous callback.
     */
    public void requestADInfo() {
        try {
            if (listener != null) {
                listener.onDataLoading();
            }
            Logger.print(getClass().getName(), "requestADInfo");


            Retrofit retrofit = ApiClient.buildRetrofitWithCookieStore(context, ApiClient.ADSMRAPI_URL);
            ADRequest apiService = retrofit.create(ADRequest.class);
            Call<ADResponse> call = apiService.requestSMRAD(ADInfo.parameters(adInfo));

            call.enqueue(new Callback<ADResponse>() {
                @Override
                public void onResponse(Call<ADResponse> call, Response<ADResponse> p) {
                    Logger.print(getClass().getName(), "c", "call data = " + p);
                    Logger.print(getClass().getName(), "requestADInfo", "call data = " + (p.body() == null ? null : p.body().response));

                    // Three cases count as failure: no body, a response field equal to "error", or
                    // a null or empty ads list.
                    if (p.body() == null || p.body().response.equals("error") || p.body().ads == null || p.body().ads.size() == 0) {
                        listener.onDataLoadFailure(midroll);
                    } else {
                        Logger.print(getClass().getName(), "requestADInfo", "call content_url = " + p.body().ads.get(0).content_url);
                        Logger.print(getClass().getName(), "requestADInfo", "call duration = " + p.body().ads.get(0).duration);
                        Logger.print(getClass().getName(), "requestADInfo", "call house = " + p.body().ads.get(0).house);
                        Logger.print(getClass().getName(), "requestADInfo", "offset = " + p.body().ads.get(0).skip.offset);

                        Logger.print(getClass().getName(), "requestADInfo", " mTotalADCount = " + totalAdCount);
                        Logger.print(getClass().getName(), "requestADInfo", " mCurrentAdPosition = " + currentAdPosition);

                        ADResponse info = p.body();
                        // Position and total are written onto the response so the listener knows
                        // which ad of how many it holds. The counter advances only after
                        // onDataLoadSuccess returns.
                        info.mCurrentAdPosition = currentAdPosition;
                        info.mTotalADCount = totalAdCount;

                        Logger.print(getClass().getName(), "requestADInfo", " info.mCurrentAdPosition = " + info.mCurrentAdPosition);
                        Logger.print(getClass().getName(), "requestADInfo", " info.mTotalADCount = " + info.mTotalADCount);

                        listener.onDataLoadSuccess(info);
                        currentAdPosition++;
                    }
                }

                @Override
                public void onFailure(Call<ADResponse> call, Throwable t) {
                    Logger.print(getClass().getName(), "requestADInfo", "t = " + t);
                    listener.onDataLoadFailure(midroll);
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building or enqueuing the call are reported to the listener
            // as a load failure.
            e.printStackTrace();
            listener.onDataLoadFailure(midroll);
            Log.d(ADPrerollUtil.class.getName(), "requestADInfo : " + e.getMessage());
        }
    }


    /**
     * Repeats the request using the stored ADInfo, for the next ad after at least one success has
     * raised the position.
     */
    public void requestADInfoWithCurrentAdPosition() {
        Logger.print(ADPrerollUtil.class.getName(), "requestADInfoWithCurrentAdPosition() = " + adInfo.site);
        Logger.print(ADPrerollUtil.class.getName(), "requestADInfoWithCurrentAdPosition() = " + currentAdPosition);

        try {
            // For a site containing "MBC_LIVE" at a position above 1, the position is appended, so
            // "MBC_LIVE" at position 2 becomes "MBC_LIVE2".
            if (adInfo.site.contains("MBC_LIVE")) {
                if (currentAdPosition > 1) {
                    adInfo.site = adInfo.site + currentAdPosition;
                }
            }

            Logger.print(getClass().getName(), " mCurrentAdPosition > 1  mADInfo.site = " + adInfo.site);

        } catch (Exception e) {
            // A null site lands here, and the request below still goes out with the site
            // unchanged.
            Logger.print(ADPrerollUtil.class.getName(), " mCurrentAdPosition > 1  mADInfo.site Exception e= " + e);
        }

        requestADInfo();
    }

    /**
     * Form-encoded POST of the ADInfo parameter map to adRequestSingle.ashx, resolved against the
     * ad API base URL.
     */
    public interface ADRequest {
        @FormUrlEncoded
        @POST("adRequestSingle.ashx")
        Call<ADResponse> requestSMRAD(@FieldMap HashMap<String, Object> parameters);
    }

    /**
     * 광고 트래킹 요청
     *
     * @param trackpoint 트래킹 포인트
     * @param mIsLive    라이브 인경우 true, VOD false
     */
    public void sendTrackingToSMR(String trackpoint, boolean mIsLive) {
        // Writes trackpoint, and for live also site, onto the shared adInfo, so these values
        // remain set for later ad requests.
        try {
            adInfo.trackpoint = trackpoint;
            if (mIsLive) {
                adInfo.site = "MBC_LIVE";
            }
            ADInfo.printValue(adInfo);

            Retrofit retrofit2 = ApiClient.buildRetrofitWithCookieStore(context, ApiClient.ADSMRAPI_URL);
            // Uses the tracking endpoint declared in ADMidrollUtil. The empty response is only
            // logged and the listener is not told.
            ADMidrollUtil.MidRollADRequest apiService2 = retrofit2.create(ADMidrollUtil.MidRollADRequest.class);
            Call<Void> call2 = apiService2.sendTrackingToSMR(ADInfo.parameters(adInfo));

            call2.enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> p) {
                    Logger.print(getClass().getName(), "sendTrackingToSMR", "call data = " + p);
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    Logger.print(getClass().getName(), "sendTrackingToSMR", "t = " + t);
                }
            });
        } catch (Exception e) {
            // Failures here are only logged, so the caller gets no callback for a tracking error.
            e.printStackTrace();
            Log.d(ADPrerollUtil.class.getName(), "sendTrackingToSMR : " + e.getMessage());
        }
    }
}
