/*
 * Sends clip, clip-content, preview and original-content lookups through Retrofit and hands each
 * result to the listener registered for that request kind. One shared instance comes from
 * getInstance. Each request method reads its listener field only when the asynchronous callback
 * fires, so the setter must run before the response arrives. A later setter call also redirects
 * the results of requests still in flight. Both original-content requests build their client from
 * ORIGINAL_API_URL and send the fixed value "A", and the other three use CLIP_API_URL.
 */
package com.zalraren.downloadapp.widget.clipListView;

import com.zalraren.downloadapp.model.original.OriginalContentResponse.OriginalContentItem;
import com.zalraren.downloadapp.network.api.ApiClient;
import com.zalraren.downloadapp.view.clip.ClipData;
import com.zalraren.downloadapp.view.clip.IRequestClip;
import com.zalraren.downloadapp.widget.newClipListView.ClipContent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClipRequestUtil {
    /**
     * Each of these five fields holds one listener per request kind, so registering a new one
     * replaces the old one for every caller of the shared instance.
     */
    private RequestClipInfoListener clipInfoListener;
    private RequestPreviewInfoListener previewInfoListener;
    private RequestClipContentInfoListener clipContentInfoListener;
    private RequestOriginalInfoListener originalInfoListener;
    private RequestOriginalInfoByPidListener originalInfoByPidListener;
    /**
     * Set on the first getInstance call and returned by every later one.
     */
    private static ClipRequestUtil instance;

    public static ClipRequestUtil getInstance() {
        if(instance == null)
            instance = new ClipRequestUtil();

        return instance;
    }

    /**
     * Same shape as RequestClipContentInfoListener but stored in its own field, so clip lookups
     * and content lookups can report to different listeners.
     */
    public interface RequestClipInfoListener {
        void onFailure(String errorMessage);
        void onResponse(ClipData clipData);
    }

    public interface RequestClipContentInfoListener {
        void onFailure(String errorMessage);
        void onResponse(ClipData clipData);
    }

    /**
     * autoPlay is the auto argument of requestOriginalInfo, carried through the callback
     * unchanged.
     */
    public interface RequestOriginalInfoListener {
        void onFailure(String errorMessage);
        void onResponse(OriginalContentItem originalItem, boolean autoPlay);
    }

    public interface RequestOriginalInfoByPidListener {
        void onFailure(String errorMessage);
        void onResponse(OriginalContentItem originalItem);
    }

    public interface RequestPreviewInfoListener {
        void onFailure(String errorMessage);
        void onResponse(ClipContent content);
    }

    /**
     * Builds a new Retrofit client on each call. response.body() is passed on as is, so a non-2xx
     * reply reaches onResponse with a null body. An exception thrown by the listener's onResponse
     * is caught and sent to the same listener's onFailure as its message.
     */
    public void requestClipInfo(String clipId) {
        ApiClient.buildRetrofit(ApiClient.CLIP_API_URL).create(IRequestClip.class)
                .requestClipInfo(clipId).enqueue(new Callback<ClipData>() {
            @Override
            public void onResponse(Call<ClipData> call, Response<ClipData> response) {
                try {
                    clipInfoListener.onResponse(response.body());
                } catch (Exception e) {
                    clipInfoListener.onFailure(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ClipData> call, Throwable t) {
                // Network and conversion failures arrive here, and only the throwable's message is
                // forwarded, which may be null.
                clipInfoListener.onFailure(t.getMessage());
            }
        });
    }

    /**
     * Same flow as requestClipInfo, but it queries by content id and reports to the clip-content
     * listener.
     */
    public void requestContentInfo(String clipContentId) {
        ApiClient.buildRetrofit(ApiClient.CLIP_API_URL).create(IRequestClip.class)
                .requestContentInfo(clipContentId).enqueue(new Callback<ClipData>() {
            @Override
            public void onResponse(Call<ClipData> call, Response<ClipData> response) {
                try {
                    clipContentInfoListener.onResponse(response.body());
                } catch (Exception e) {
                    clipContentInfoListener.onFailure(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ClipData> call, Throwable t) {
                clipContentInfoListener.onFailure(t.getMessage());
            }
        });
    }

    /**
     * Looks up original content by id; the callback captures auto and returns it unchanged with
     * the item.
     */
    public void requestOriginalInfo(int originId, boolean auto) {
        ApiClient.buildRetrofit(ApiClient.ORIGINAL_API_URL).create(IRequestClip.class)
                .requestOriginalContentInfo(originId, "A").enqueue(new Callback<OriginalContentItem>() {
            @Override
            public void onResponse(Call<OriginalContentItem> call, Response<OriginalContentItem> response) {
                try {
                    originalInfoListener.onResponse(response.body(), auto);
                } catch (Exception e) {
                    originalInfoListener.onFailure(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<OriginalContentItem> call, Throwable t) {
                originalInfoListener.onFailure(t.getMessage());
            }
        });
    }

    /**
     * Like requestOriginalInfo, but keyed by pid and without the auto flag; results go to the
     * by-pid listener.
     */
    public void requestOriginalInfoByPid(int pid) {
        ApiClient.buildRetrofit(ApiClient.ORIGINAL_API_URL).create(IRequestClip.class)
                .requestOriginalContentInfoByPid(pid, "A").enqueue(new Callback<OriginalContentItem>() {
            @Override
            public void onResponse(Call<OriginalContentItem> call, Response<OriginalContentItem> response) {
                try {
                    originalInfoByPidListener.onResponse(response.body());
                } catch (Exception e) {
                    originalInfoByPidListener.onFailure(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<OriginalContentItem> call, Throwable t) {
                originalInfoByPidListener.onFailure(t.getMessage());
            }
        });
    }

    /**
     * Unlike the other requests, this one checks its listener for null before each call and has no
     * try/catch, so an exception thrown by the listener leaves the Retrofit callback instead of
     * reaching onFailure.
     */
    public void requestPreviewInfo(String id) {
        ApiClient.buildRetrofit(ApiClient.CLIP_API_URL).create(IRequestClip.class)
                .requestPreviewInfo(id).enqueue(new Callback<ClipContent>() {
            @Override
            public void onResponse(Call<ClipContent> call, Response<ClipContent> response) {
                if(previewInfoListener != null)
                    previewInfoListener.onResponse(response.body());
            }

            @Override
            public void onFailure(Call<ClipContent> call, Throwable t) {
                if(previewInfoListener != null)
                    previewInfoListener.onFailure(t.getMessage());
            }
        });
    }

    /**
     * These setters only replace the stored listener; nothing clears it after a response, so the
     * shared instance keeps a listener referenced until it is replaced.
     */
    public void setClipInfoListener(RequestClipInfoListener listener) { clipInfoListener = listener; }
    public void setClipContentInfoListener(RequestClipContentInfoListener listener) { clipContentInfoListener = listener; }
    public void setOriginalInfoListener(RequestOriginalInfoListener listener) { originalInfoListener = listener; }
    public void setOriginalInfoByPidListener(RequestOriginalInfoByPidListener listener) { originalInfoByPidListener = listener; }
    public void setPreviewInfoListener(RequestPreviewInfoListener listener) { previewInfoListener = listener; }
}
