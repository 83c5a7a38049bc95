/*
 * Fetches NVOD information from the media API through two GET endpoints, one for the current item
 * and one for the next, through one shared instance. Results go to a listener. The short overloads
 * use the stored listener and fix startPlay to false for current and true for next. The long
 * overloads take an explicit listener, which shadows the stored one. The class also holds two
 * saved times that callers set and read, both starting at -1.
 */
package com.zalraren.downloadapp.widget.videoPlayer.nvod;

import android.content.Context;

import com.zalraren.downloadapp.network.api.ApiClient;
import com.zalraren.downloadapp.utils.AppLogger.Logger;
import com.zalraren.downloadapp.widget.videoPlayer.vo.NVODInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class NVODPlayerUtil {
    private static NVODPlayerUtil instance;

    /**
     * Stay at -1 until a caller sets them; this class only stores and returns them.
     */
    private long saveNVODCountTime = -1;
    private long saveNVODPlayTime = -1;
    private NVODPlayerListener listener;

    public static NVODPlayerUtil getInstance() {
        if (instance == null) {
            instance = new NVODPlayerUtil();
        }
        return instance;
    }

    public NVODPlayerListener getNVODPlayerListener() {
        return listener;
    }

    public long getSaveNVODCountTime() {
        return saveNVODCountTime;
    }

    public long getSaveNVODPlayTime() {
        return saveNVODPlayTime;
    }

    public void setSaveNVODCountTime(long l) {
        saveNVODCountTime = l;
    }

    public void setSaveNVODPlayTime(long l) {
        saveNVODPlayTime = l;
    }

    public void setRequestNVODPlayerListener(NVODPlayerListener listener) {
        this.listener = listener;
    }

    /**
     * The first path starts with a slash, so Retrofit resolves it from the host root. The second
     * is resolved relative to the base URL's path.
     */
    interface NVODPlayInfoRequest {
        @GET("/Player/NewNVodURLUtil")
        Call<NVODInfo> requestNVODInfo(@Query("type") String type, @Query("chid") String chid);

        @GET("Player/NewNVodNextURLUtil")
        Call<NVODInfo> requestNVODNextInfo(@Query("type") String type, @Query("chid") String chid);
    }

    public interface NVODPlayerListener {
        void onFailure(Throwable t);

        /**
         * startPlay is echoed back unchanged from the request that produced this response.
         */
        void onResponse(NVODInfo vodInfo, boolean startPlay);

        /**
         * Neither request method in this class calls this.
         */
        void Exception(Exception e);
    }

    /**
     * Builds a fresh client per call. Any HTTP reply goes to onResponse, and a non-success status
     * gives a null body there rather than a call to onFailure.
     */
    public void requestNVODInfo(Context context, String type, String chid, boolean startPlay, NVODPlayerListener listener) {
        Retrofit retrofit2 = ApiClient.buildRetrofitWithCookieStore(context, ApiClient.MEDIA_API_URL);
        NVODPlayInfoRequest nvodPlayInfoRequest = retrofit2.create(NVODPlayInfoRequest.class);
        Call<NVODInfo> call2 = nvodPlayInfoRequest.requestNVODInfo(type, chid);

        call2.enqueue(new Callback<NVODInfo>() {
            @Override
            public void onResponse(Call<NVODInfo> call, Response<NVODInfo> p) {
                Logger.print(getClass().getName(), "requestNVODInfo", "call data = " + p);
                if (listener != null) {
                    listener.onResponse(p.body(), startPlay);
                }
            }

            @Override
            public void onFailure(Call<NVODInfo> call, Throwable t) {
                Logger.print(getClass().getName(), "requestNVODInfo", "t = " + t);
                if (listener != null) {
                    listener.onFailure(t);
                }
            }
        });
    }

    /**
     * A null stored listener means the result is dropped, since both callbacks check for null.
     */
    public void requestNVODInfo(Context context, String type, String chid) {
        requestNVODInfo(context, type, chid, false, listener);
    }

    public void requestNextNVODInfo(Context context, String type, String chid) {
        requestNextNVODInfo(context, type, chid, true, listener);
    }

    /**
     * Same flow as requestNVODInfo but against the next-item endpoint. The short overload passes
     * startPlay true.
     */
    public void requestNextNVODInfo(Context context, String type, String chid, boolean startPlay, NVODPlayerListener listener) {
        Retrofit retrofit2 = ApiClient.buildRetrofitWithCookieStore(context, ApiClient.MEDIA_API_URL);
        NVODPlayInfoRequest nvodPlayInfoRequest = retrofit2.create(NVODPlayInfoRequest.class);

        Call<NVODInfo> call2 = nvodPlayInfoRequest.requestNVODNextInfo(type, chid);
        call2.enqueue(new Callback<NVODInfo>() {
            @Override
            public void onResponse(Call<NVODInfo> call, Response<NVODInfo> p) {
                Logger.print(getClass().getName(), "requestNextNVODInfo", "call data = " + p);
                if (listener != null) {
                    listener.onResponse(p.body(), startPlay);

                }
            }

            @Override
            public void onFailure(Call<NVODInfo> call, Throwable t) {
                Logger.print(getClass().getName(), "requestNextNVODInfo", "t = " + t);
                if (listener != null) {
                    listener.onFailure(t);
                }
            }
        });
    }
}
