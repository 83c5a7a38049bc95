/*
 * A shared singleton that sends asynchronous Retrofit requests for episode, clip, preview and
 * foreign-content lists and passes the results to one listener field per request kind. A caller
 * first registers the matching listener through its setter, then calls the request method. Each
 * method creates an IRequestEpisode proxy from ApiClient.buildRetrofit with one of the ApiClient
 * base URLs and enqueues the call. The callback reads the listener field when the response
 * arrives, so setting a new listener redirects any responses still pending. Request arguments such
 * as page and orderBy are captured by the callback and sent back, so a receiver can match a result
 * to the request that produced it.
 */
package com.zalraren.downloadapp.widget.episodeView;

import com.zalraren.downloadapp.network.api.ApiClient;
import com.zalraren.downloadapp.utils.AppLogger;
import com.zalraren.downloadapp.widget.newClipListView.ClipContent;
import com.zalraren.downloadapp.widget.newClipListView.SketchClip;
import com.zalraren.downloadapp.widget.newClipListView.SketchListResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EpisodeRequestUtil {

    /**
     * Each field may be null. In that case every callback for that request kind is skipped and the
     * result is dropped.
     */
    private RequestVodEpisodeListener vodEpisodeListener;
    private RequestForeignEpisodeListener foreignEpisodeListener;
    private RequestHotClipListener hotClipListener;
    private RequestSpecialListener specialListener;
    private RequestPreviewListener previewListener;
    private RequestNewVodEpisodeListener newVodEpisodeListener;

    /**
     * Used as pageSize by requestForeignEpisode, requestNewVodEpisode and requestVodEpisode. The
     * hot-clip, preview and special requests take pageSize from the caller instead.
     */
    public static final int PAGE_SIZE = 1000;   // 해외, VOD 탭은 전체 다 가져온다.

    private static EpisodeRequestUtil instance = null;
    /**
     * Creates the instance on the first call and returns the same object afterwards. Listeners set
     * through one caller therefore receive results from requests started by any other caller.
     */
    public static EpisodeRequestUtil getInstance() {
        if (instance == null) {
            instance = new EpisodeRequestUtil();
        }

        return instance;
    }

    /**
     * Each setter replaces the previous listener of its kind. Passing null stops delivery for that
     * kind.
     */
    public void setForeignEpisodeListener(RequestForeignEpisodeListener foreignEpisodeListener) {
        this.foreignEpisodeListener = foreignEpisodeListener;
    }

    public void setVodEpisodeListener(RequestVodEpisodeListener vodEpisodeListener) {
        this.vodEpisodeListener = vodEpisodeListener;
    }

    public void setHotClipListener(RequestHotClipListener hotClipListener) {
        this.hotClipListener = hotClipListener;
    }

    public void setNewVodEpisodeListener(RequestNewVodEpisodeListener newVodEpisodeListener) {
        this.newVodEpisodeListener = newVodEpisodeListener;
    }

    public void setPreviewListener(RequestPreviewListener previewListener) {
        this.previewListener = previewListener;
    }

    public void setSpecialListener(RequestSpecialListener specialListener) {
        this.specialListener = specialListener;
    }

    /**
     * Every listener gets the parsed list together with its request arguments sent back. onFailure
     * gets a string that is, depending on the request, the throwable's message, an HTTP status
     * code or an exception's text.
     */
    public interface RequestVodEpisodeListener {
        void onResponse(ArrayList<EpisodeVo> episodeList, int page, int totalCount, String broadcastid, boolean isEvent);
        void onFailure(String result);
    }

    public interface RequestForeignEpisodeListener {
        void onResponse(EpisodeResponse info, int page, int totalCount, boolean isEvent, int orderBy);
        void onFailure(String result);
    }

    public interface RequestHotClipListener {
        void onResponse(ArrayList<HotClip> info, String broadcastid, int page, int pageSize, int orderBy, int totalCount);
        void onFailure(String result);
    }

    public interface RequestNewVodEpisodeListener {
        void onResponse(ArrayList<EpisodeVo> episodeList, int curPage, int pageSize, String programid, boolean isEvent, String orderBy, int totalCount);
        void onFailure(String result);
    }

    public interface RequestSpecialListener {
        void onResponse(ArrayList<SketchClip> list, String broadcastid, int page, int pageSize, int type, int totalCount, String orderBy);
        void onFailure(String result);
    }

    public interface RequestPreviewListener {
        void onResponse(ArrayList<ClipContent> list, String broadcastid, int page, int pageSize, int totalCount, int orderBy);
        void onFailure(String result);
    }

    /**
     * Fixed tab positions numbered 0 through 4, starting with VOD and ending with FOREIGN.
     */
    public interface TAB_INDEX {
        int VOD = 0;
        int HOT_CLIP = 1;
        int SPECIAL_CLIP = 2;
        int PREVIEW = 3;
        int FOREIGN = 4;
    }

    /**
     * Fetches a program's foreign content from GLOBAL_URL with PAGE_SIZE and passes on the whole
     * EpisodeResponse rather than only its list.
     */
    public void requestForeignEpisode(String broadcastid, int page, boolean isEvent, int orderBy) {

        try {
            IRequestEpisode iRequestEpisode = ApiClient.buildRetrofit(ApiClient.GLOBAL_URL).create(IRequestEpisode.class);
            iRequestEpisode.requestForeignContentNumber(broadcastid, page, PAGE_SIZE, orderBy).enqueue(new Callback<EpisodeResponse>() {
                @Override
                public void onResponse(Call<EpisodeResponse> call, Response<EpisodeResponse> response) {
                    // If the body is null or ContList is null, neither onResponse nor onFailure is
                    // called, so the listener gets no callback at all.
                    if (foreignEpisodeListener != null && response.body() != null && response.body().ContList != null) {
                        EpisodeResponse info = response.body();
                        foreignEpisodeListener.onResponse(info, page, info.TotalCount, isEvent, orderBy);
                    }
                }

                @Override
                public void onFailure(Call<EpisodeResponse> call, Throwable t) {
                    if (foreignEpisodeListener != null) {
                        // Throwable.getMessage can return null, so the listener must accept a null
                        // failure string.
                        foreignEpisodeListener.onFailure(t.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            // An exception while building or enqueuing the call is only printed, and no listener
            // callback runs.
            e.printStackTrace();
        }

    }

    /**
     * Fetches a program's hot clips from CLIP_API_URL using the caller's pageSize and orderBy.
     */
    public void requestHotClip(String broadcastid, int page, int pageSize, int orderBy) {

        try {
            IRequestEpisode iRequestEpisode = ApiClient.buildRetrofit(ApiClient.CLIP_API_URL).create(IRequestEpisode.class);
            iRequestEpisode.requestHotClip(broadcastid, page, pageSize, orderBy).enqueue(new Callback<HotClipResponse>() {
                @Override
                public void onResponse(Call<HotClipResponse> call, Response<HotClipResponse> response) {
                    // Logs the full request URL, including the query string built from the four
                    // arguments, before the body is read.
                    AppLogger.Logger.print(getClass().getName(), "requestHotClip", call.request().url().toString());
                    // An exception from reading the body or from inside the listener is
                    // logged here and passed to onFailure.
                    try {
                        if (hotClipListener != null) {
                            // The body is not checked for null here. On an unsuccessful response,
                            // where Retrofit's body() is null, the call ends in the catch with the
                            // exception text instead of a status code. A null CList is passed
                            // through as it is.
                            hotClipListener.onResponse(response.body().CList, broadcastid, page, pageSize, orderBy, response.body().TotalCount);
                        }
                    } catch (Exception e) {
                        AppLogger.Logger.print(getClass().getName(), "requestHotClip", e.toString());
                        if (hotClipListener != null) {
                            hotClipListener.onFailure(e.toString());
                        }
                    }
                }

                @Override
                public void onFailure(Call<HotClipResponse> call, Throwable t) {
                    if (hotClipListener != null) {
                        hotClipListener.onFailure(t.getMessage());
                    }
                }
            });
        } catch (Exception e) {

        }

    }

    /**
     * Fetches a program's VOD list from CLIP_API_URL with PAGE_SIZE and selectYear fixed at 0.
     * Here orderBy is a string, while the foreign, hot-clip and preview requests take an int.
     */
    public void requestNewVodEpisode(String programid, int page, boolean isEvent, String orderBy) {

        try {
            IRequestEpisode iRequestEpisode = ApiClient.buildRetrofit(ApiClient.CLIP_API_URL).create(IRequestEpisode.class);
            iRequestEpisode.requestNewVodContentNumber(programid, page, PAGE_SIZE, orderBy, 0).enqueue(new Callback<EpisodeResponse>() {
                @Override
                public void onResponse(Call<EpisodeResponse> call, Response<EpisodeResponse> response) {
                    if (newVodEpisodeListener != null) {
                        EpisodeResponse info = response.body() ;
                        // Retrofit leaves body() null for unsuccessful responses, so the HTTP
                        // status code, for example "404", becomes the failure message.
                        if (info == null) {
                            newVodEpisodeListener.onFailure(String.valueOf(response.code()));
                            return;
                        }
                        // Passes ContList, whereas requestVodEpisode reads the List field of the
                        // same EpisodeResponse type.
                        newVodEpisodeListener.onResponse(info.ContList, page, info.TotalCount, programid, isEvent, orderBy, info.TotalCount);
                    }
                }

                @Override
                public void onFailure(Call<EpisodeResponse> call, Throwable t) {
                    if (newVodEpisodeListener != null) {
                        newVodEpisodeListener.onFailure(t.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fetches preview clips for a program from CLIP_API_URL. program_id is sent as the programId
     * query and comes back in the listener's broadcastid slot.
     */
    public void requestPreview(String program_id, int page, int pageSize, int orderBy) {
        try {
            IRequestEpisode request = ApiClient.buildRetrofit(ApiClient.CLIP_API_URL).create(IRequestEpisode.class);
            request.requestPreview(program_id, page, pageSize, orderBy).enqueue(new Callback<PreviewResponse>() {
                @Override
                public void onResponse(Call<PreviewResponse> call, Response<PreviewResponse> response) {
                    if (previewListener != null) {
                        // A null body reports the status code as the failure. Each later body()
                        // call returns the same parsed object, so ContList and TotalCount come
                        // from one response.
                        if (response.body() == null) {
                            previewListener.onFailure(String.valueOf(response.code()));
                            return;
                        }
                        previewListener.onResponse(response.body().ContList, program_id, page, pageSize, response.body().TotalCount, orderBy);
                    }
                }

                @Override
                public void onFailure(Call<PreviewResponse> call, Throwable t) {
                    if (previewListener != null) {
                        previewListener.onFailure(t.getMessage());
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Fetches sketch clips from CLIP_API_URL. type is sent as the type query and sent back with
     * the results, and orderBy is a string, as in requestNewVodEpisode.
     */
    public void requestSpecial(String broadcastid, int page, int pageSize, int type, String orderBy) {
        try {
            IRequestEpisode iRequestEpisode = ApiClient.buildRetrofit(ApiClient.CLIP_API_URL).create(IRequestEpisode.class);
            iRequestEpisode.requestSpecial(broadcastid, page, pageSize, type, orderBy).enqueue(new Callback<SketchListResponse>() {
                @Override
                public void onResponse(Call<SketchListResponse> call, Response<SketchListResponse> response) {
                    if (specialListener != null) {
                        // Like the preview and new-VOD requests, an empty body becomes a failure
                        // carrying the HTTP status code, not a null list.
                        if (response.body() == null) {
                            specialListener.onFailure(String.valueOf(response.code()));
                            return;
                        }
                        specialListener.onResponse(response.body().ContList, broadcastid, page, pageSize, type, response.body().TotalCount, orderBy);
                    }
                }

                @Override
                public void onFailure(Call<SketchListResponse> call, Throwable t) {
                    if (specialListener != null) {
                        specialListener.onFailure(t.getMessage());
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Fetches VOD episodes from COMMON_URL, the only request that uses that base URL. Its
     * arguments are sent in the order page, pageSize, broadcastid, and it reads the response's
     * List field rather than ContList.
     */
    public void requestVodEpisode(String broadcastid, int page, boolean isEvent) {

        try {
            IRequestEpisode iRequestEpisode = ApiClient.buildRetrofit(ApiClient.COMMON_URL).create(IRequestEpisode.class);
            iRequestEpisode.requestVodContentNumber(page, PAGE_SIZE, broadcastid).enqueue(new Callback<EpisodeResponse>() {
                @Override
                public void onResponse(Call<EpisodeResponse> call, Response<EpisodeResponse> response) {
                    if (vodEpisodeListener != null) {
                        EpisodeResponse info = response.body();
                        if (info == null) {
                            // On an unsuccessful response the status code is the failure message,
                            // and the callback returns so that info.List is never read.
                            vodEpisodeListener.onFailure(String.valueOf(response.code()));
                            return;
                        }
                        vodEpisodeListener.onResponse(info.List, page, info.TotalCount, broadcastid, isEvent);
                    }
                }

                @Override
                public void onFailure(Call<EpisodeResponse> call, Throwable t) {
                    if (vodEpisodeListener != null) {
                        vodEpisodeListener.onFailure(t.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            // As in requestForeignEpisode, a build or enqueue failure is only printed.
            e.printStackTrace();
        }

    }
}
