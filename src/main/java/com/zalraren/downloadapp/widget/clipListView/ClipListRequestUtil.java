/*
 * Issues three Retrofit list requests through one shared instance. Clip lists go to CLIP_API_URL,
 * original content to ORIGINAL_API_URL and sketch or broadcast lists to COMMON_URL. Each callback
 * forwards the response body or the failure message to the single listener of its kind. That
 * listener is set through the matching setter, so it must be in place before the request
 * completes. A later setter call replaces it for every caller sharing the instance.
 */
package com.zalraren.downloadapp.widget.clipListView;

import com.zalraren.downloadapp.model.original.OriginalContentList;
import com.zalraren.downloadapp.network.client.RetrofitClient;
import com.zalraren.downloadapp.view.clip.BroadcastItem;
import com.zalraren.downloadapp.view.clip.ClipItem;
import com.zalraren.downloadapp.view.clip.IRequestClip;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClipListRequestUtil {
    private RequestClipListListener clipListListener;
    private RequestSketchListListener sketchListListener;
    private RequestOriginalListListener originalListListener;
    private static ClipListRequestUtil instance;
    /**
     * Created on the first call and returned unchanged on every later call.
     */
    public static ClipListRequestUtil getInstance(){
        if(instance == null){
            instance = new ClipListRequestUtil();
        }
        return instance;
    }
    public void requestClipList(String prgrmId) {
        RetrofitClient.buildRetrofit(RetrofitClient.CLIP_API_URL)
                .create(IRequestClip.class).requestClipListInfo(prgrmId)
                .enqueue(new Callback<List<ClipItem>>() {
                    @Override
                    public void onFailure(Call<List<ClipItem>> call, Throwable t) {
                            // Only the throwable's message is forwarded, and that message can be
                            // null.
                            clipListListener.onFailure(t.getMessage());
                    }

                    @Override
                    public void onResponse(Call<List<ClipItem>> call, Response<List<ClipItem>> response) {
                        // For non-2xx responses Retrofit's body() is null, and that null is passed
                        // to the listener as is.
                        clipListListener.onResponse(response.body());
                    }
                });
    }

    /**
     * Apart from prgrmId, every argument to requestOriginalContList is a constant, so each call
     * requests the same page settings.
     */
    public void requestOriginalList(int prgrmId) {
        RetrofitClient.buildRetrofit(RetrofitClient.ORIGINAL_API_URL)
                .create(IRequestClip.class)
                .requestOriginalContList(1,30,prgrmId,"A",1)
                .enqueue(new Callback<OriginalContentList>() {
                    @Override
                    public void onResponse(Call<OriginalContentList> call, Response<OriginalContentList> response) {
                        originalListListener.onResponse(response.body());
                    }

                    @Override
                    public void onFailure(Call<OriginalContentList> call, Throwable t) {
                        originalListListener.onFailure(t.getMessage());
                    }
                });
    }

    /**
     * Uses the common base URL, unlike the clip and original requests, and reports to the sketch
     * listener.
     */
    public void requestSketchList(String prgrmId) {
        RetrofitClient.buildRetrofit(RetrofitClient.COMMON_URL)
                .create(IRequestClip.class)
                .requestContentListInfo(prgrmId)
                .enqueue(new Callback<List<BroadcastItem>>() {
                    @Override
                    public void onFailure(Call<List<BroadcastItem>> call, Throwable t) {
                        sketchListListener.onFailure(t.getMessage());
                    }

                    @Override
                    public void onResponse(Call<List<BroadcastItem>> call, Response<List<BroadcastItem>> response) {
                        sketchListListener.onResponse(response.body());
                    }
                });
    }


    public interface RequestClipListListener {
        void onResponse(List<ClipItem> clipList);
        void onFailure(String msg);
    }

    public interface RequestOriginalListListener {
        void onResponse(OriginalContentList clipList);
        void onFailure(String msg);
    }

    public interface RequestSketchListListener {
        void onResponse(List<BroadcastItem> clipList);
        void onFailure(String msg);
    }

    /**
     * Each of these setters overwrites the previous listener of its kind; no list of listeners is
     * kept.
     */
    public void setClipListListener(RequestClipListListener l){
        this.clipListListener = l;
    }

    public void setOriginalListListener(RequestOriginalListListener l){
        this.originalListListener = l;
    }

    public void setSketchListListener(RequestSketchListListener l){
        this.sketchListListener = l;
    }
}
