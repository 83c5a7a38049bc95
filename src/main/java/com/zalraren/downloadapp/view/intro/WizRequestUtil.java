/*
 * Fires seven independent asynchronous Retrofit requests against the common API base and hands
 * each result to one registered listener as a string key plus a value. A caller gets the shared
 * instance, sets the listener, then calls requestWizInfo. Answers arrive in whatever order the
 * server replies, so the listener must accept the keys in any order. Value types differ by key:
 * Boolean for the hide flags, String for the event URL and the talk-hide JSON, a List of EventItem
 * or null for loading images, and whatever getMidrollShowTime returns for the midroll key.
 */
package com.zalraren.downloadapp.view.intro;

import com.google.gson.Gson;
import com.zalraren.downloadapp.data.api.ApiClient;
import com.zalraren.downloadapp.data.model.wiz.EventItem;
import com.zalraren.downloadapp.network.retrofit.wiz.IRequestWiz;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WizRequestUtil {

    /**
     * Receives every result of the requests below; the key tells the receiver how to cast data.
     */
    public interface RequestWizListener { void onResponse(String key, Object data); }
    /**
     * Only one listener is kept, so setting a new one replaces the previous receiver for all later
     * responses.
     */
    private RequestWizListener listener;
    private static WizRequestUtil instance;

    /**
     * Creates the single instance on first use and returns that same object afterwards, so the
     * listener and talkHideMap are shared by every caller.
     */
    public static WizRequestUtil getInstance() {
        if (instance == null) {
            instance = new WizRequestUtil();
        }
        return instance;
    }

    public void setRequestWizListener(RequestWizListener listener) {
        this.listener = listener;
    }

    /**
     * Only starts the requests and returns at once. Each helper builds its own Retrofit client
     * from ApiClient.COMMON_URL, and no request waits for another.
     */
    public void requestWizInfo() {
        requestHideCh24();
        requestHideHomeIcon();
        requestHideSeries();
        requestEventUrl();
        requestLoadingImg();
        requestTalkHideList();
        requestMidrollShowTime();
    }

    private void requestMidrollShowTime() {
        ApiClient.buildRetrofit(ApiClient.COMMON_URL).create(IRequestWiz.class)
                .requestMidrollCountDisplayShowTime()
                .enqueue(new Callback<IRequestWiz.MidrollShowTimeResponse>() {
                    @Override
                    public void onResponse(Call<IRequestWiz.MidrollShowTimeResponse> call, Response<IRequestWiz.MidrollShowTimeResponse> response) {
                        // Only a non-null body reaches the listener. On failure nothing is
                        // reported, so this key may never arrive.
                        if(response.body() != null && listener != null) {
                            listener.onResponse("AD_MIDROLL_COUNT_DISPLAY_SHOW_TIME", response.body().getMidrollShowTime());
                        }
                    }

                    @Override
                    public void onFailure(Call<IRequestWiz.MidrollShowTimeResponse> call, Throwable t) { }
                });
    }

    private void requestHideCh24() {
        ApiClient.buildRetrofit(ApiClient.COMMON_URL).create(IRequestWiz.class)
                .requestHideCh24()
                .enqueue(new Callback<IRequestWiz.HideStatusResponse>() {
                    @Override
                    public void onResponse(Call<IRequestWiz.HideStatusResponse> call, Response<IRequestWiz.HideStatusResponse> response) {
                        // A response without a body is not reported, while a network failure below
                        // reports false as the default.
                        if (response.body() != null && listener != null) {
                            listener.onResponse("HIDE_CH24", response.body().isHide());
                        }
                    }

                    @Override
                    public void onFailure(Call<IRequestWiz.HideStatusResponse> call, Throwable t) {
                        // Transport failures are treated as not hidden.
                        listener.onResponse("HIDE_CH24", false);
                    }
                });
    }

    private void requestHideHomeIcon() {
        ApiClient.buildRetrofit(ApiClient.COMMON_URL).create(IRequestWiz.class)
                .requestHideHomeIcon()
                .enqueue(new Callback<IRequestWiz.HideStatusResponse>() {
                    @Override
                    public void onResponse(Call<IRequestWiz.HideStatusResponse> call, Response<IRequestWiz.HideStatusResponse> response) {
                        if (response.body() != null && listener != null) {
                            // Same pattern as HIDE_CH24, with false sent when the call fails.
                            listener.onResponse("HIDE_HOME_IC", response.body().isHide());
                        }
                    }

                    @Override
                    public void onFailure(Call<IRequestWiz.HideStatusResponse> call, Throwable t) {
                        listener.onResponse("HIDE_HOME_IC", false);
                    }
                });
    }

    private void requestHideSeries() {
        ApiClient.buildRetrofit(ApiClient.COMMON_URL).create(IRequestWiz.class)
                .requestHideSeries()
                .enqueue(new Callback<IRequestWiz.HideStatusResponse>() {
                    @Override
                    public void onResponse(Call<IRequestWiz.HideStatusResponse> call, Response<IRequestWiz.HideStatusResponse> response) {
                        if (response.body() != null && listener != null) {
                            // Same pattern as the other hide flags, under the HIDE_SERIES key.
                            listener.onResponse("HIDE_SERIES", response.body().isHide());
                        }
                    }

                    @Override
                    public void onFailure(Call<IRequestWiz.HideStatusResponse> call, Throwable t) {

                        listener.onResponse("HIDE_SERIES", false);
                    }
                });
    }

    private void requestEventUrl() {
        ApiClient.buildRetrofit(ApiClient.COMMON_URL).create(IRequestWiz.class)
                .requestEventMenu("android", 0, "Y")
                .enqueue(new Callback<List<EventItem>>() {
                    @Override
                    public void onResponse(Call<List<EventItem>> call, Response<List<EventItem>> response) {

                        if (response.body() != null && listener != null) {
                            // Only the first item's link is forwarded. A list of three events
                            // reports the link at index 0, and an empty list reports an empty
                            // string.
                            if (response.body().size() == 0) {
                                listener.onResponse("EVENT_URL","");
                            } else if (response.body().size() > 0) {
                                listener.onResponse("EVENT_URL", response.body().get(0).getLink());
                            }
                        } else {
                            // A missing body also reports an empty string, the same value as no
                            // event.
                            listener.onResponse("EVENT_URL","");
                        }
                    }

                    @Override
                    public void onFailure(Call<List<EventItem>> call, Throwable t) {

                        listener.onResponse("EVENT_URL","");
                    }
                });
    }

    private void requestLoadingImg() {
        ApiClient.buildRetrofit(ApiClient.COMMON_URL).create(IRequestWiz.class)
                .requestLoadingImg("android", 0, "Y")
                .enqueue(new Callback<List<EventItem>>() {
                    @Override
                    public void onResponse(Call<List<EventItem>> call, Response<List<EventItem>> response) {

                        if (response.body() != null && listener != null) {
                            // Unlike EVENT_URL, the whole list is forwarded. A non-null but empty
                            // list sends no callback for this key.
                            if(response.body().size() > 0) {
                                listener.onResponse("LOADING_IMG", response.body());
                            }
                        } else {
                            // A missing body or a failed call reports null for this key.
                            listener.onResponse("LOADING_IMG", null);
                        }
                    }

                    @Override
                    public void onFailure(Call<List<EventItem>> call, Throwable t) {
                        listener.onResponse("LOADING_IMG", null);
                    }
                });
    }

    /**
     * Lives as long as the shared instance, so entries from earlier calls stay. A later response
     * overwrites codes it contains and leaves the others as they were.
     */
    private final Map<String, Boolean> talkHideMap = new HashMap<>();
    private void requestTalkHideList() {
        ApiClient.buildRetrofit(ApiClient.COMMON_URL).create(IRequestWiz.class)
                .requestTalkHideList()
                .enqueue(new Callback<List<IRequestWiz.HideStatusResponse>>() {
                    @Override
                    public void onResponse(Call<List<IRequestWiz.HideStatusResponse>> call, Response<List<IRequestWiz.HideStatusResponse>> response) {
                        if (response.body() != null && listener != null) {
                            for (IRequestWiz.HideStatusResponse item : response.body()) {
                                // Keys are channel codes turned into strings. A code that repeats
                                // in one response keeps its last hide value.
                                talkHideMap.put(String.valueOf(item.getChCode()), item.isHide());
                            }
                            // Sent as a JSON object string. For example, a channel code 12 marked
                            // hidden gives {"12":true}.
                            listener.onResponse("HIDE_TALK_LIST", new Gson().toJson(talkHideMap));
                        }
                    }

                    @Override
                    public void onFailure(Call<List<IRequestWiz.HideStatusResponse>> call, Throwable t) {
                        listener.onResponse("HIDE_TALK_LIST", null);
                    }
                });
    }
}
