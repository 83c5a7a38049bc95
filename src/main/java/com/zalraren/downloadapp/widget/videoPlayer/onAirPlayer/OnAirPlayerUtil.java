/*
 * Fetches live-stream playback info over Retrofit and passes each result to a single registered
 * listener. A lazily created singleton holds that listener. Callers set it with
 * setRequestOnAirPlayerListener before issuing any request, because every callback checks for null
 * and silently drops the result otherwise. Each request method builds a new Retrofit client with a
 * cookie store against the media API base URL and enqueues an asynchronous GET. It then forwards
 * either the throwable, or the response body together with the caller's tablet and network flags,
 * to the listener.
 */
package com.zalraren.downloadapp.widget.videoPlayer.onAirPlayer;

import android.content.Context;

import com.zalraren.downloadapp.network.api.ApiClient;
import com.zalraren.downloadapp.utils.AppLogger.Logger;
import com.zalraren.downloadapp.widget.videoPlayer.vo.OnAirPlayInfoVo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class OnAirPlayerUtil {

    /**
     * Shared by every caller of getInstance, so setting a listener through one caller replaces the
     * listener seen by all others.
     */
    private static OnAirPlayerUtil instance;
    /**
     * Read when a callback fires, not when the request is made, so a response goes to whichever
     * listener is set at completion time.
     */
    private RequestOnAirPlayerListener requestListener;

    public static OnAirPlayerUtil getInstance() {
        if(instance == null) instance = new OnAirPlayerUtil();
        return instance;
    }

    public RequestOnAirPlayerListener getmRequestOnAirPlayerListener(){
        return requestListener;
    }

    /**
     * Notifies the listener synchronously and makes no network request.
     */
    public void requestOnAirBlockCheck(){
        if(requestListener != null){
            requestListener.onBlockCheck();
        }
    }

    public void requestOnAirMBCInfo(Context context, String onAirType, boolean isTablet, boolean isNetwork){
        // A fresh Retrofit instance and service proxy are built on every call rather than reused.
        Retrofit retrofit = ApiClient.buildRetrofitWithCookieStore(context, ApiClient.MEDIA_API_URL);
        OnAirPlayInfoRequest request = retrofit.create(OnAirPlayInfoRequest.class);
        request.requestOnAirMBCInfo("m", onAirType).enqueue(new Callback<OnAirPlayInfoVo>() {
            @Override
            public void onFailure(Call<OnAirPlayInfoVo> call, Throwable t) {
                // getClass() here is the anonymous callback class, so the logged tag differs from
                // the outer class name.
                Logger.print(getClass().getName(),"requestOnAirMBCInfo","t = " + t);
                if(requestListener != null){
                    requestListener.onFailure(t);
                }
            }

            @Override
            public void onResponse(Call<OnAirPlayInfoVo> call, Response<OnAirPlayInfoVo> response) {
                Logger.print(getClass().getName(),"requestOnAirMBCInfo","call data = " + response);
                if(requestListener != null){
                    // Retrofit calls onResponse for any HTTP reply, including error statuses, so
                    // body() can be null and the listener must handle that.
                    requestListener.onResponse(response.body(),isTablet, isNetwork);
                }
            }
        });
    }

    /**
     * scheduleCode is sent as the ch query parameter alongside onairtype.
     */
    public void requestOnAirMBCPlusInfo(Context context, String onAirType, String scheduleCode, boolean isTablet, boolean isNetwork){
        Logger.print(OnAirPlayerUtil.class.getName(), "requestOnAirNVODInfo", "scheduleCode = " + scheduleCode);
        Retrofit retrofit = ApiClient.buildRetrofitWithCookieStore(context, ApiClient.MEDIA_API_URL);
        OnAirPlayInfoRequest request = retrofit.create(OnAirPlayInfoRequest.class);
        request.requestOnAirMBCPlusInfo("m", onAirType, scheduleCode).enqueue(new Callback<OnAirPlayInfoVo>() {
            @Override
            public void onFailure(Call<OnAirPlayInfoVo> call, Throwable t) {
                Logger.print(getClass().getName(),"requestOnAirMBCPlusInfo","t = " + t);
                if(requestListener != null){
                    requestListener.onFailure(t);
                }
            }

            @Override
            public void onResponse(Call<OnAirPlayInfoVo> call, Response<OnAirPlayInfoVo> response) {
                Logger.print(getClass().getName(),"requestOnAirMBCPlusInfo","call data = " + response);
                if(requestListener != null){
                    requestListener.onResponse(response.body(), isTablet, isNetwork);
                }
            }
        });
    }

    public void requestOnAirNVODInfo(Context context, String scheduleCode, boolean isTablet, boolean isNetwork){
        Logger.print(OnAirPlayerUtil.class.getName(), "requestOnAirNVODInfo", "scheduleCode = " + scheduleCode);
        Retrofit retrofit = ApiClient.buildRetrofitWithCookieStore(context, ApiClient.MEDIA_API_URL);
        OnAirPlayInfoRequest request = retrofit.create(OnAirPlayInfoRequest.class);
        // Argument order differs from the other requests: the schedule code goes first as chid,
        // then "m" as type.
        request.requestOnAirNVODInfo(scheduleCode, "m").enqueue(new Callback<OnAirPlayInfoVo>() {
            @Override
            public void onFailure(Call<OnAirPlayInfoVo> call, Throwable t) {
                Logger.print(getClass().getName(),"requestOnAirNVODInfo","t = " + t);
                if(requestListener != null){
                    requestListener.onFailure(t);
                }
            }

            @Override
            public void onResponse(Call<OnAirPlayInfoVo> call, Response<OnAirPlayInfoVo> response) {
                Logger.print(getClass().getName(),"requestOnAirNVODInfo","call data = " + response);
                if(requestListener != null){
                    requestListener.onResponse(response.body(), isTablet, isNetwork);
                }
            }
        });
    }

    /**
     * Passing null detaches the listener, after which responses from requests already in flight
     * are discarded.
     */
    public void setRequestOnAirPlayerListener(RequestOnAirPlayerListener requestListener){
        this.requestListener = requestListener;
    }

    interface OnAirPlayInfoRequest{

        /**
         * The leading slash makes this path resolve from the host root, dropping any path in the
         * base URL. The other two relative paths resolve against the base URL instead.
         */
        @GET("/Player/OnAirURLUtilForAppSec2022")
        Call<OnAirPlayInfoVo> requestOnAirMBCInfo(@Query("type") String bit, @Query("onairtype")String onairType);

        @GET("Player/OnAirPlusURLUtilForAppSec2022")
        Call<OnAirPlayInfoVo> requestOnAirMBCPlusInfo(@Query("type") String bit, @Query("onairtype") String onairType, @Query("ch")String ch);

        /**
         * Reuses OnAirPlayInfoVo, so all three endpoints are parsed into the same response type.
         */
        @GET("Player/NVodURLUtil")
        Call<OnAirPlayInfoVo> requestOnAirNVODInfo(@Query("chid") String ch, @Query("type")String type);

    }

    /**
     * onBlockCheck comes only from requestOnAirBlockCheck. onFailure and onResponse come from the
     * three network requests.
     */
    public interface RequestOnAirPlayerListener{
        void onBlockCheck();
        void Exception(Exception e);
        void onFailure(Throwable t);
        void onResponse(OnAirPlayInfoVo data, boolean isTablet, boolean isNetwork);
    }
}
