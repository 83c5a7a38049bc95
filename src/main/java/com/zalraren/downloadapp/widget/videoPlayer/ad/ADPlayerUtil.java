/*
 * Requests an ad set from the ad server and passes the outcome to a single registered listener
 * through a shared instance. requestAD posts the parameters built by ADRequestData.parameters to
 * "adRequest.ashx" on ADSMRAPI_URL. The listener gets onDataLoadSuccess only for a non-null body
 * whose response is not "error" and whose ads list is non-empty; every other case gets
 * onDataLoadFailure. ADMediaInterface reads the same listener to report completion and player
 * errors, so setADPlayUtilListener must be called before requestAD or playback begins.
 */
package com.zalraren.downloadapp.widget.videoPlayer.ad;

import android.content.Context;
import android.util.Log;

import com.zalraren.downloadapp.utils.log.LogUtil;

import java.util.HashMap;

import core.app.data.model.ad.request.ADRequestData;
import core.app.data.remote.api.RetrofitManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.t.c;
import retrofit2.t.d;
import retrofit2.t.l;

public class ADPlayerUtil {
    private static ADPlayerUtil instance = null;
    /**
     * The instance is created lazily on the first call and reused after that; the public
     * constructor still allows separate instances, which keep their own listener.
     */
    public static ADPlayerUtil getInstance() {
        if (instance == null)
            instance =  new ADPlayerUtil();
        return instance;

    }

    public interface ADRequest {

        @d
        @l("adRequest.ashx")
        Call<AdResponse> requestSMRAD(@c HashMap<String, Object> data);
    }

    /**
     * The only receiver for both the request outcome and ADMediaInterface's completion and error
     * events; requestAD and player callbacks call it without a null check.
     */
    private ADPlayUtilListener listener;

    public ADPlayerUtil() {

    }

    public ADPlayUtilListener getADPlayUtilListener() {
        LogUtil.print(ADPlayerUtil.class.getName(), "getADPlayUtilListener = " + listener);
        return  listener;
    }

    public interface ADPlayUtilListener {

        void onDataLoadSuccess(AdResponse adResponse) ;

        void onDataLoadFailure() ;

        void onADPlayComplete() ;
    }

    /**
     * Returns at once; the result arrives later on the Retrofit callback. Exceptions thrown while
     * building the call are only logged, and the listener is not told.
     */
    public void requestAD(Context context, ADRequestData request) {

        try {
            LogUtil.print(this.getClass().getName(),  "requestAD");

            ADRequest requestApi = RetrofitManager.buildRetrofitWithCookieStore(context, RetrofitManager.ADSMRAPI_URL).create(ADRequest.class);
            Call<AdResponse> getMovieList = requestApi.requestSMRAD(ADRequestData.parameters(request));

            getMovieList.enqueue(new Callback<AdResponse>() {

                @Override
                public void onFailure(Call<AdResponse> call, Throwable t) {
                    LogUtil.print(getClass().getName(), "requestAD", "t = " + t.toString());
                    // Network or conversion failures are reported the same way as an empty or
                    // error response.
                    listener.onDataLoadFailure();

                }

                @Override
                public void onResponse(Call<AdResponse> call, Response<AdResponse> response) {

                    LogUtil.print(getClass().getName(), "requestAD", "call data = " + response.toString());
                    if (response.body() == null) {
                        listener.onDataLoadFailure();
                        return;
                    }
                    LogUtil.print(getClass().getName(), "requestAD", "call data = " + response.body().response);

                    // A response field of "error", a missing ads list or an empty ads list all
                    // count as failure. A null response field would throw here.
                    if (response.body().response.equals("error") || response.body().ads == null || response.body().ads.size() == 0) {
                        listener.onDataLoadFailure();


                    }

                    else{

                        LogUtil.print(getClass().getName(), "requestAD", "call content_url = " + response.body().ads.get(0).content_url);
                        LogUtil.print(getClass().getName(), "requestAD", "call duration = " + response.body().ads.get(0).duration);
                        LogUtil.print(getClass().getName(), "requestAD", "call house = " + response.body().ads.get(0).house);

                        LogUtil.print(getClass().getName(), "requestAD", "offset = " + response.body().ads.get(0).skip.offset);

                        // The whole body is handed on, and the caller is expected to pass it to
                        // ADMediaInterface.setADData.
                        listener.onDataLoadSuccess(response.body());
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Log.d(ADPlayerUtil.class.getName(), "requestAD : " + e.getMessage());
        }
    }

    public void setADPlayUtilListener(ADPlayUtilListener listener) {
        this.listener = listener;
    }
}
