/*
 * Fetches banner lists from the control server with Retrofit and hands them to a single registered
 * RequestOnAirBanner listener. A lazily created shared instance holds that listener. The live and
 * VOD requests each build a service, enqueue an asynchronous GET and forward the parsed list or
 * the failure message. The test method reads the same list shape from a bundled asset and delivers
 * it synchronously. Both requests report to one listener, so whichever listener was set last gets
 * each result.
 */
package com.zalraren.downloadapp.widget.banner.live;

import network.RetrofitProvider;

import app.log.Logger;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalraren.downloadapp.kots.widget.banner.live.LiveBannerVo;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class LiveBannerRequestUtil {
    private static final String TAG = "LiveBannerRequestUtil";

    /**
     * Creates the instance on the first call and returns it afterwards, so all callers share one
     * listener field.
     */
    public static LiveBannerRequestUtil getInstance() {
        if (instance == null) {
            instance = new LiveBannerRequestUtil();
        }
        return instance;
    }

    /**
     * The listener must be set before the response arrives, since onResponse calls it directly.
     */
    public void requestOnAirBanner() {
        IRequestBanner liveService = RetrofitProvider.INSTANCE.buildRetrofit("https://control.example/").create(IRequestBanner.class);

        Call<List<LiveBannerVo>> liveApiCall = liveService.requestOnAirBanner("android", "3");
        liveApiCall.enqueue(new Callback<List<LiveBannerVo>>() {
            @Override
            public void onResponse(Call<List<LiveBannerVo>> call, Response<List<LiveBannerVo>> response) {
                Logger.INSTANCE.print(TAG, "requestOnAirBanner()", "onResponse() response.body() " + response.isSuccessful());
                // For a non-successful HTTP status Retrofit's body() is null, so the listener can
                // receive null instead of a list; isSuccessful is only logged.
                requestOnAirBanner.onResponse(response.body());
            }

            @Override
            public void onFailure(Call<List<LiveBannerVo>> call, Throwable t) {
                Logger.INSTANCE.print(TAG, "requestOnAirBanner()", "onFailure() t = " + t);
                if (requestOnAirBanner != null) {
                    // getMessage can be null, so the listener may receive a null message.
                    requestOnAirBanner.onFailure(t.getMessage());
                }
            }
        });
    }

    /**
     * Parses live_banner_test.json from the app assets with Gson and hands the list to the
     * listener on the calling thread, with no network call.
     */
    public void requestOnAirBannerTest(Context pContext) {
        AssetManager assetManager = pContext.getResources().getAssets();
        InputStream inputStream = null;
        try {
            inputStream = assetManager.open("live_banner_test.json");
        } catch (IOException e) {
            e.printStackTrace();
        }

        Gson gson = new Gson();

        InputStreamReader reader = new InputStreamReader(inputStream);
        List<LiveBannerVo> list;
        try {
            // The anonymous TypeToken subclass keeps the generic List<LiveBannerVo> type, so Gson
            // builds LiveBannerVo elements rather than maps.
            list = gson.fromJson(reader, new TypeToken<List<LiveBannerVo>>() {
            }.getType());
        } finally {
            try {
                // Closing the reader also closes the asset stream it wraps.
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        requestOnAirBanner.onResponse(list);
    }

    public void requestVodBanner() {
        IRequestBanner service = RetrofitProvider.INSTANCE.buildRetrofit("https://control.example/").create(IRequestBanner.class);

        // Unlike the live request, positionType is sent as an int here, as requestVodBanner
        // declares it.
        Call<List<LiveBannerVo>> liveApiCall = service.requestVodBanner("android", 2);
        liveApiCall.enqueue(new Callback<List<LiveBannerVo>>() {
            @Override
            public void onResponse(Call<List<LiveBannerVo>> call, Response<List<LiveBannerVo>> response) {
                Logger.INSTANCE.print(TAG, "requestVodBanner()", "onResponse() response.body() " + response.isSuccessful());
                requestOnAirBanner.onResponse(response.body());
            }

            @Override
            public void onFailure(Call<List<LiveBannerVo>> call, Throwable t) {
                Logger.INSTANCE.print(TAG, "requestOnAirBanner()", "onFailure() t = " + t);
                if (requestOnAirBanner != null) {
                    requestOnAirBanner.onFailure(t.getMessage());
                }
            }
        });
    }

    public void setRequestOnAirBanner(RequestOnAirBanner requestOnAirBanner) {
        Logger.INSTANCE.print(TAG, "setRequestOnAirBanner()", "requestOnAirBanner =" + requestOnAirBanner);
        this.requestOnAirBanner = requestOnAirBanner;
    }

    public interface RequestOnAirBanner {
        void onResponse(List<LiveBannerVo> list);
        void onFailure(String message);
    }

    public interface IRequestBanner {
        @GET("MediaApp/Banner/Live")
        Call<List<LiveBannerVo>> requestOnAirBanner(@Query("type") String type, @Query("positionType") String positionType);

        /**
         * Overload with two more query parameters; Retrofit drops a parameter from the URL when
         * its value is null.
         */
        @GET("MediaApp/Banner/Live")
        Call<List<LiveBannerVo>> requestOnAirBanner(@Query("type") String type, @Query("category") String category, @Query("positionType") String positionType, @Query("ScheduleCode") String ScheduleCode);

        @GET("MediaApp/Banner/VOD")
        Call<List<LiveBannerVo>> requestVodBanner(@Query("type") String type, @Query("positionType") int positionType);
    }

    private static LiveBannerRequestUtil instance;
    /**
     * Shared by both requests and the asset test; setRequestOnAirBanner replaces it.
     */
    private RequestOnAirBanner requestOnAirBanner;

}
