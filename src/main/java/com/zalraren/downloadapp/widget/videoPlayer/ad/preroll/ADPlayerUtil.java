/*
 * Process-wide holder that requests preroll ad data with a form-encoded POST and reports the
 * outcome to one registered listener. ADMediaInterface uses the same listener to signal playback
 * errors and completion. requestAD runs the call asynchronously, and every callback path calls the
 * listener directly, so setADPlayUtilListener must run before a response arrives.
 */
package com.zalraren.downloadapp.widget.videoPlayer.ad.preroll;

import android.content.Context;
import android.util.Log;

import com.zalraren.downloadapp.network.api.RetrofitClient;
import com.zalraren.downloadapp.utils.log.Logger;
import com.zalraren.downloadapp.widget.videoPlayer.ad.AdData;
import com.zalraren.downloadapp.widget.videoPlayer.vo.AdParams;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class ADPlayerUtil {
    private static ADPlayerUtil instance;
    /**
     * Only one listener is held; each set replaces the previous one.
     */
    private ADPlayUtilListener listener;

    private HashMap<String, ADPlayUtilListener> listeners = null;

    public static ADPlayerUtil getInstance() {
        // Created lazily on the first call, with no locking.
        if(instance == null)
            instance = new ADPlayerUtil();
        return instance;
    }

    public interface ADPlayUtilListener {
        public void onDataLoadSuccess(AdData data);
        public void onDataLoadFailure();
        public void onADPlayComplete();
    }

    public ADPlayUtilListener getADPlayUtilListener() {
        Logger.print(ADPlayerUtil.class.getName(), "getADPlayUtilListener = " + listener);
        return listener;
    }

    public interface ADRequest {

        @FormUrlEncoded
        @POST("adRequest.ashx")
        Call<AdData> requestSMRAD(@FieldMap HashMap<String, Object> map);
    }

    /**
     * An exception while building or queuing the call is only logged, and the listener is not
     * notified in that case.
     */
    public void requestAD(Context context, AdParams params) {
        try {
            Logger.print(getClass().getName(), "requestAD");

            ADRequest request = RetrofitClient.buildRetrofitWithCookieStore(
                    context, RetrofitClient.ADSMRAPI_URL)
                    .create(ADRequest.class);

            Call<AdData> call = request.requestSMRAD(AdParams.parameters(params));
            call.enqueue(new Callback<AdData>() {
                @Override
                public void onResponse(Call<AdData> call, Response<AdData> response) {
                    Logger.print(getClass().getName(), "requestAD" , "call data = " + response.toString());
                    // Error responses carry no body
                    if (response.body() == null) {
                        listener.onDataLoadFailure();
                        return;
                    }
                    Logger.print(getClass().getName(), "requestAD" , "call data = " + response.body().response);
                    // A body whose response field is "error", or one with no ads, counts as
                    // failure. Otherwise the whole body goes to onDataLoadSuccess.
                    if (response.body().response.equals("error") || response.body().ads == null || response.body().ads.size() == 0) {
                        listener.onDataLoadFailure();
                    } else {
                        Logger.print(getClass().getName(), "requestAD" , "call content_url = " + response.body().ads.get(0).content_url);
                        Logger.print(getClass().getName(), "requestAD" , "call duration = " + response.body().ads.get(0).duration);
                        Logger.print(getClass().getName(), "requestAD" , "call house = " + response.body().ads.get(0).house);
                        // Reads the first ad's skip offset, so that ad's skip must be present.
                        Logger.print(getClass().getName(), "requestAD" , "offset = " + response.body().ads.get(0).skip.offset);
                        listener.onDataLoadSuccess(response.body());
                    }
                }

                @Override
                public void onFailure(Call<AdData> call, Throwable t) {
                    Logger.print(getClass().getName(), "requestAD" , "t = " + t.toString());
                    // Network or parse failures end in the same failure callback as an error body.
                    listener.onDataLoadFailure();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Log.d(ADPlayerUtil.class.getName(), "requestAD : " + e.getMessage());
        }

    }

    public void setADPlayUtilListener(ADPlayUtilListener adPlayUtilListener) {
        this.listener = adPlayUtilListener;
    }

}
