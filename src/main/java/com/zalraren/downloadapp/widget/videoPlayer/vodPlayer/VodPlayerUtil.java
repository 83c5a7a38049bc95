/*
 * Wraps the media API's player endpoints in one shared object that fetches play info, checks play
 * URLs and download permission, and reports each result to the single listener of its kind that is
 * registered. Playback runs in two asynchronous stages. First an info call, paid or free, resolves
 * the item id. Then a URL call checks the reply's Msg and either hands both replies to a listener
 * or shows a geo or age overlay on the current player. Support, movie-support and foreign-support
 * variants repeat the two stages with their own listeners, and the download calls stamp the VodVo
 * before reporting. Listener fields are read when a reply arrives, so whichever listener is set at
 * that moment receives it.
 */
package com.zalraren.downloadapp.widget.videoPlayer.vodPlayer;

import android.content.Context;
import android.view.View;

import com.zalraren.downloadapp.network.api.ApiClient;
import com.zalraren.downloadapp.utils.encryption.Encryptor;
import com.zalraren.downloadapp.utils.log.Logger;
import com.zalraren.downloadapp.utils.net.LteCheckManager;
import com.zalraren.downloadapp.utils.net.NetworkStateManager;
import com.zalraren.downloadapp.view.setting.login.LoginManager;
import com.zalraren.downloadapp.view.vod.model.MediaItem;
import com.zalraren.downloadapp.view.vod.model.PaymentInfo;
import com.zalraren.downloadapp.widget.videoPlayer.vo.PlayUrlInfo;
import com.zalraren.downloadapp.widget.vodView.VodVo;
import com.zalraren.imbcplayer.player.PlayerManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Each request method builds its client, enqueues the call and returns at once. Results arrive
 * only through the listener fields or, for reqeustPlayInfoForSeemless, through the caller's own
 * callback.
 */
public class VodPlayerUtil {

    /**
     * Receives the new flag on every isAutoPlayChanged call, even when the value did not change.
     */
    public interface OnAutoPlayChangeListener {
        void OnAutoPlayChange(boolean isAutoPlay);
    }

    /**
     * Receives the id passed to autoPlayEnd; this class forwards it without reading it.
     */
    public interface OnAutoPlayEndListener {
        void OnAutoPlayEnd(int playCurrentId);
    }

    /**
     * Result sink for the paid URL stage in requestPlayURL. onResponse is called only when Msg is
     * exactly "OK", and onNoticeFromServer for any other reply, a null Msg included. onFailure
     * covers transport errors, and Exception covers errors thrown while the call is built or
     * enqueued.
     */
    public interface RequestPlayURLInfoListener {
        void onResponse(PaymentInfo data, String itemId, PlayUrlInfo playData);

        void onNoticeFromServer(String msg);

        void Exception(Exception e);

        void onFailure(Throwable t);
    }

    /**
     * Same four outcomes as RequestPlayURLInfoListener, but fed by requestFreePlayURL.
     */
    public interface RequestFreePlayURLInfoListener {
        void onResponse(PaymentInfo data, String itemId, PlayUrlInfo playData);

        void onNoticeFromServer(String msg);

        void Exception(Exception e);

        void onFailure(Throwable t);
    }

    /**
     * Fed by requestPlayInfo. onResponse gets the info body and its item list after the URL stage
     * has been enqueued. onFailure is also used for a reply with no body, as a Throwable naming
     * the HTTP code.
     */
    public interface RequestPlayInfoListener {
        void onResponse(PlayUrlInfo data, ArrayList<MediaItem> mediaItemList);

        void Exception(Exception e);

        void onFailure(Throwable t);
    }

    public interface RequestSupportInfoListener {
        void onResponse(PlayUrlInfo data, ArrayList<MediaItem> mediaItemList);
    }

    /**
     * Called by requestSupportURLData whenever the reply carries any non-null Msg, not only "OK",
     * so implementations must check data.Msg themselves.
     */
    public interface RequestSupportURLInfoListener {
        void onResponse(PaymentInfo data, String itemId, PlayUrlInfo playData);
    }

    /**
     * Called by requestForeignSupportURLData only when Msg equals "OK".
     */
    public interface RequestForeignSupportURLInfoListener {
        void onResponse(PaymentInfo data, String itemId, PlayUrlInfo playData);
    }

    /**
     * Called by requestMovieSupportURLData only when Msg equals "OK".
     */
    public interface RequestMovieSupportURLInfoListener {
        void onResponse(PaymentInfo data, String itemId, PlayUrlInfo playData);
    }

    public interface RequestMovieSupportInfoListener {
        void onResponse(PlayUrlInfo data, ArrayList<MediaItem> mediaItemList);
    }

    /**
     * Fed by requestFreePlayInfo; onResponse gets only the info body, without the item list, after
     * the free URL stage has been enqueued.
     */
    public interface RequestFreePlayInfoListener {
        void onResponse(PlayUrlInfo data);

        void Exception(Exception e);

        void onFailure(Throwable t);
    }

    /**
     * Fed by both requestDownload and scopedDownload. onResponse follows an "OK" reply, with the
     * VodVo already stamped. onPayCheckFailed follows a "PayCheck Fail" reply, and only when LTE
     * checking is enabled.
     */
    public interface RequestDownloadInfoListener {
        void onResponse(PaymentInfo data, VodVo vodVo);

        void onPayCheckFailed(PaymentInfo data, String itemId);

        void Exception(Exception e);

        void onFailure(Throwable t);
    }

    /**
     * Retrofit endpoints resolved against ApiClient.MEDIA_API_URL; each call except
     * requestCheckAgent sends the broadcast id and item id as the broadcastId and itemid query
     * parameters.
     */
    public interface VodPlayerRequest {
        /**
         * Typed as Object because the callers only log the raw body and status code.
         */
        @GET("Player/CheckAgent")
        Call<Object> requestCheckAgent();

        /**
         * Paid URL check; callers compare the returned PaymentInfo.Msg with "OK" and with a few
         * known block messages.
         */
        @GET("Player/PlayURLUtil")
        Call<PaymentInfo> requestPlayURLInfo(@Query("broadcastId") String broadcastId,
                                             @Query("itemid") String itemId);

        /**
         * Play info whose mediaItemList is used to resolve item id "0"; the support, movie-support
         * and foreign-support chains reuse this paid endpoint as well.
         */
        @GET("Player/PlayerUtil")
        Call<PlayUrlInfo> requestPlayInfo(@Query("broadcastId") String broadcastId,
                                          @Query("itemid") String itemId);

        @GET("Player/FreePlayURLUtil")
        Call<PaymentInfo> requestFreePlayURLInfo(@Query("broadcastId") String broadcastId,
                                                 @Query("itemid") String itemId);

        @GET("Player/FreePlayerUtil")
        Call<PlayUrlInfo> requestFreePlayInfo(@Query("broadcastId") String broadcastId,
                                              @Query("itemid") String itemId);

        /**
         * Download permission check shared by requestDownload and scopedDownload.
         */
        @GET("Player/DownloadURLUtil")
        Call<PaymentInfo> requestDownloadInfo(@Query("broadcastId") String broadcastId,
                                              @Query("itemid") String itemId);

    }

    /**
     * Created on the first getInstance call; every caller shares this one object and so shares
     * every listener slot below.
     */
    private static VodPlayerUtil instance = null;
    /**
     * Starts true and changes only through isAutoPlayChanged.
     */
    private boolean autoPlay = true;
    /**
     * Only stored and read back here; nothing in this class interprets the number.
     */
    private long saveFreeVODPlayTime = 0;
    /**
     * Each listener field holds one listener. A setter replaces the previous one, and callbacks
     * read the field when the reply arrives, so a listener swapped mid-request receives the
     * pending result.
     */
    private RequestPlayURLInfoListener requestPlayURLInfoListener;
    private RequestFreePlayURLInfoListener requestFreePlayURLInfoListener;
    private RequestPlayInfoListener requestPlayInfoListener;
    private RequestFreePlayInfoListener requestFreePlayInfoListener;
    private RequestDownloadInfoListener requestDownloadInfoListener;
    private RequestSupportInfoListener requestSupportInfoListener;
    private RequestSupportURLInfoListener requestSupportURLInfoListener;
    private RequestMovieSupportInfoListener requestMovieSupportInfoListener;
    private RequestMovieSupportURLInfoListener requestMovieSupportURLInfoListener;
    private OnAutoPlayChangeListener autoPlayChangeListener;
    private RequestForeignSupportURLInfoListener requestForeignSupportURLInfoListener;
    private OnAutoPlayEndListener autoPlayEndListener;

    /**
     * Creates the instance on first use and returns that same object on every later call.
     */
    public static VodPlayerUtil getInstance() {
        if (instance == null) {
            instance = new VodPlayerUtil();
        }
        return instance;
    }


    public long getSaveFreeVODPlayTime() {
        return saveFreeVODPlayTime;
    }

    public void setSaveFreeVODPlayTime(long saveFreeVODPlayTime) {
        this.saveFreeVODPlayTime = saveFreeVODPlayTime;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    /**
     * Stores the flag, then calls the change listener without a null check, so
     * setOnAutoPlayChangeListener must run before this.
     */
    public void isAutoPlayChanged(boolean isAutoPlay) {
        this.autoPlay = isAutoPlay;
        this.autoPlayChangeListener.OnAutoPlayChange(autoPlay);
    }

    public RequestPlayURLInfoListener getmRequestPlayURLInfoListener() {
        return requestPlayURLInfoListener;
    }

    public void setRequestPlayURLInfoListener(RequestPlayURLInfoListener mRequestPlayURLInfoListener) {
        this.requestPlayURLInfoListener = mRequestPlayURLInfoListener;
    }

    public void setRequestFreePlayURLInfoListener(RequestFreePlayURLInfoListener mRequestFreePlayURLInfoListener) {
        this.requestFreePlayURLInfoListener = mRequestFreePlayURLInfoListener;
    }

    public void setRequestPlayInfoListener(RequestPlayInfoListener mRequestPlayInfoListener) {
        this.requestPlayInfoListener = mRequestPlayInfoListener;
    }

    public void setRequestDownloadInfoListener(RequestDownloadInfoListener mRequestDownloadInfoListener) {
        this.requestDownloadInfoListener = mRequestDownloadInfoListener;
    }

    public void setRequestSupportInfoListener(RequestSupportInfoListener requestSupportInfoListener) {
        this.requestSupportInfoListener = requestSupportInfoListener;
    }

    public void setRequestSupportURLInfoListener(RequestSupportURLInfoListener requestSupportURLInfoListener) {
        this.requestSupportURLInfoListener = requestSupportURLInfoListener;
    }

    public void setRequestFreePlayInfoListener(RequestFreePlayInfoListener mRequestFreePlayInfoListener) {
        this.requestFreePlayInfoListener = mRequestFreePlayInfoListener;
    }

    public void setRequestMovieSupportInfoListener(RequestMovieSupportInfoListener requestMovieSupportInfoListener) {
        this.requestMovieSupportInfoListener = requestMovieSupportInfoListener;
    }

    public void setRequestMovieSupportURLInfoListener(RequestMovieSupportURLInfoListener requestMovieSupportURLInfoListener) {
        this.requestMovieSupportURLInfoListener = requestMovieSupportURLInfoListener;
    }

    public void setOnAutoPlayChangeListener(OnAutoPlayChangeListener l) {
        autoPlayChangeListener = l;
    }

    public void setRequestForeignSupportURLInfoListener(RequestForeignSupportURLInfoListener listener) {
        this.requestForeignSupportURLInfoListener = listener;
    }

    public void setOnAutoPlayEndListener(OnAutoPlayEndListener l) {
        this.autoPlayEndListener = l;
    }

    /**
     * Calls the end listener without a null check, so setOnAutoPlayEndListener must run first.
     */
    public void autoPlayEnd(int playCurrentId) {
        autoPlayEndListener.OnAutoPlayEnd(playCurrentId);
    }

    /**
     * Uses the caller's own Retrofit callback instead of the listener fields and runs no URL stage
     * afterwards. With no network or a null broadcastId it returns and the callback is never
     * called. Only an exception thrown while the call is set up reaches callback.onFailure.
     */
    public void reqeustPlayInfoForSeemless(Context context, String broadcastId,
                                           String itemId, boolean isFreeVOD, Callback<PlayUrlInfo> callback) {

        try {

            Logger.print(getClass().getName(), "reqeustPlayInfoForSeemless", " broadcastId = " + broadcastId);
            Logger.print(getClass().getName(), "reqeustPlayInfoForSeemless", " itemId = " + itemId);
            Logger.print(getClass().getName(), "reqeustPlayInfoForSeemless", " isFree = " + isFreeVOD);

            if (!NetworkStateManager.getInstance().isNetWorkAvailable(context)) {
                return;
            }

            if (broadcastId == null) {
                return;
            }

            if (isFreeVOD) {
                // Both branches give the same callback to Retrofit; isFreeVOD only picks the
                // endpoint path.
                ApiClient.buildRetrofitWithCookieStore(context, ApiClient.MEDIA_API_URL).create(VodPlayerUtil.VodPlayerRequest.class).requestFreePlayInfo(broadcastId, itemId).enqueue(callback);
            } else {
                ApiClient.buildRetrofitWithCookieStore(context, ApiClient.MEDIA_API_URL).create(VodPlayerUtil.VodPlayerRequest.class).requestPlayInfo(broadcastId, itemId).enqueue(callback);
            }
        } catch (Exception e) {
            Logger.print(VodPlayerUtil.class.getName(), "reqeustPlayInfoForSeemless", " e = " + e.getMessage());
            // The Call argument is null on this path and the Throwable has no message, so the
            // callback must not dereference either.
            callback.onFailure(null, new Throwable());
        }
    }

    /**
     * Stage one of paid playback. It fetches play info, resolves the item id, enqueues
     * requestPlayURL and then reports the info to requestPlayInfoListener. With no network or a
     * null broadcastId it ends without telling any listener. Errors thrown during setup go to
     * Exception.
     */
    public void requestPlayInfo(Context context, String broadcastId, String itemId) {

        try {

            if (!NetworkStateManager.getInstance().isNetWorkAvailable(context)) {
                return;
            }
            if (broadcastId == null) {
                return;
            }

            ApiClient.buildRetrofitWithCookieStore(context, ApiClient.MEDIA_API_URL).create(VodPlayerUtil.VodPlayerRequest.class).requestPlayInfo(broadcastId, itemId).enqueue(new Callback<PlayUrlInfo>() {
                        @Override
                        public void onResponse(Call<PlayUrlInfo> call, Response<PlayUrlInfo> data) {
                            Logger.print(getClass().getName(), "requestPlayInfo", "BID : " + broadcastId + " itemID " + itemId + " " + call.request().url());
                            // A reply with no body is reported as a failure naming the status
                            // code, so a 404 becomes "HTTP 404", and the URL stage is skipped.
                            if (data.body() == null) {
                                if (requestPlayInfoListener != null)
                                    requestPlayInfoListener.onFailure(new Throwable("HTTP " + data.code()));
                                return;
                            }
                            String selectedItemId = itemId;
                            Logger.print(getClass().getName(), "requestPlayInfo", "onResponse  data = " + data);

                            // itemId "0": take the item whose IconTypeID is "1"
                            if (selectedItemId.equals("0") && data.body().mediaItemList != null) {
                                // The loop does not break, so the last matching item wins. For
                                // items A ("2"), B ("1") and C ("1"), C's ItemId is chosen. With
                                // no match, selectedItemId stays "0" and is sent as-is.
                                for (MediaItem mediaItem : data.body().mediaItemList) {
                                    if (mediaItem.IconTypeID.equals("1")) {
                                        selectedItemId = mediaItem.ItemId;
                                    }
                                }
                            }

                            // Enqueued before the info listener is called, so the URL stage is
                            // already in flight; its result comes later through
                            // requestPlayURLInfoListener.
                            requestPlayURL(context, broadcastId, selectedItemId, data.body());

                            if (requestPlayInfoListener != null)
                                requestPlayInfoListener.onResponse(data.body(), data.body().mediaItemList);
                        }

                        // Transport or conversion failures of the info call go to the info
                        // listener, and no URL stage is attempted.
                        @Override
                        public void onFailure(Call<PlayUrlInfo> call, Throwable t) {
                            Logger.print(getClass().getName(), "requestPlayInfo", "onFailure t = " + t);
                            if (requestPlayInfoListener != null)
                                requestPlayInfoListener.onFailure(t);
                        }

                    }
            );
        } catch (Exception e) {
            if (requestPlayInfoListener != null)
                requestPlayInfoListener.Exception(e);
        }
    }

    /**
     * Same two-stage shape as requestPlayInfo on the paid endpoints, but with no network or
     * null-id checks and no info listener call. Stage two is requestMovieSupportURLData.
     */
    public void requestMovieSupportData(Context context, String broadcastId, String itemId) {

        ApiClient.buildRetrofitWithCookieStore(context, ApiClient.MEDIA_API_URL).create(VodPlayerUtil.VodPlayerRequest.class).requestPlayInfo(broadcastId, itemId).enqueue(new Callback<PlayUrlInfo>() {
                    @Override
                    public void onResponse(Call<PlayUrlInfo> call, Response<PlayUrlInfo> data) {
                        Logger.print(getClass().getName(), "requestMovieSupportData", "BID : " + broadcastId + " itemID " + itemId);
                        String selectedItemId = itemId;
                        Logger.print(getClass().getName(), "requestMovieSupportData", "onResponse  data = " + data);

                        // itemId "0": take the item whose IconTypeID is "1"
                        if (selectedItemId.equals("0") && data.body().mediaItemList != null) {
                            // Same last-match rule as in requestPlayInfo.
                            for (MediaItem mediaItem : data.body().mediaItemList) {
                                if (mediaItem.IconTypeID.equals("1")) {
                                    selectedItemId = mediaItem.ItemId;
                                }
                            }
                        }

                        requestMovieSupportURLData(context, broadcastId, selectedItemId, data.body());
                    }

                    @Override
                    public void onFailure(Call<PlayUrlInfo> call, Throwable t) {

                    }

                }
        );
    }

    /**
     * Same as requestMovieSupportData except that stage two is requestSupportURLData.
     */
    public void requestSupportData(Context context, String broadcastId, String itemId) {

        ApiClient.buildRetrofitWithCookieStore(context, ApiClient.MEDIA_API_URL).create(VodPlayerUtil.VodPlayerRequest.class).requestPlayInfo(broadcastId, itemId).enqueue(new Callback<PlayUrlInfo>() {
                    @Override
                    public void onResponse(Call<PlayUrlInfo> call, Response<PlayUrlInfo> data) {
                        Logger.print(getClass().getName(), "requestSupportData", "BID : " + broadcastId + " itemID " + itemId + " " + call.request().url());
                        String selectedItemId = itemId;
                        Logger.print(getClass().getName(), "requestSupportData", "onResponse  data = " + data);

                        // itemId "0": take the item whose IconTypeID is "1"
                        if (selectedItemId.equals("0") && data.body().mediaItemList != null) {
                            // Same last-match rule as in requestPlayInfo.
                            for (MediaItem mediaItem : data.body().mediaItemList) {
                                if (mediaItem.IconTypeID.equals("1")) {
                                    selectedItemId = mediaItem.ItemId;
                                }
                            }
                        }

                        requestSupportURLData(context, broadcastId, selectedItemId, data.body());
                    }

                    @Override
                    public void onFailure(Call<PlayUrlInfo> call, Throwable t) {

                    }

                }
        );
    }

    /**
     * Stage two of the support chain; its listener receives the payment reply together with the
     * resolved item id and the stage-one play info.
     */
    public void requestSupportURLData(Context context, String broadcastId, String itemId, PlayUrlInfo playData) {
        ApiClient.buildRetrofitWithCookieStore(context, ApiClient.MEDIA_API_URL).create(VodPlayerUtil.VodPlayerRequest.class).requestPlayURLInfo(broadcastId, itemId).enqueue(new Callback<PaymentInfo>() {
                    @Override
                    public void onResponse(Call<PaymentInfo> call, Response<PaymentInfo> data) {
                        Logger.print(getClass().getName(), "requestSupportURLData", "onResponse  data = " + data);

                        // Only a non-null Msg is required, with no "OK" test, so block messages
                        // also reach the listener and no player overlay is shown.
                        if (data.body().Msg != null && requestSupportURLInfoListener != null) {
                            requestSupportURLInfoListener.onResponse(data.body(), itemId, playData);
                        }
                    }

                    @Override
                    public void onFailure(Call<PaymentInfo> call, Throwable t) {

                    }

                }
        );
    }

    /**
     * Stage two of the movie-support chain. Unlike requestSupportURLData, it forwards only an "OK"
     * reply, and any other reply ends with nothing reported.
     */
    public void requestMovieSupportURLData(Context context, String broadcastId, String itemId, PlayUrlInfo playData) {
        ApiClient.buildRetrofitWithCookieStore(context, ApiClient.MEDIA_API_URL).create(VodPlayerUtil.VodPlayerRequest.class).requestPlayURLInfo(broadcastId, itemId).enqueue(new Callback<PaymentInfo>() {
                    @Override
                    public void onResponse(Call<PaymentInfo> call, Response<PaymentInfo> data) {
                        Logger.print(getClass().getName(), "requestMovieSupportURLData", "onResponse  data = " + data);

                        if (data.body().Msg != null && data.body().Msg.equals("OK")) {
                            if (requestMovieSupportURLInfoListener != null)
                                requestMovieSupportURLInfoListener.onResponse(data.body(), itemId, playData);
                        }
                    }

                    @Override
                    public void onFailure(Call<PaymentInfo> call, Throwable t) {

                    }

                }
        );
    }

    /**
     * Stage two of paid playback, reached only from requestPlayInfo with the resolved item id. It
     * repeats the network and null-id checks and sends the agent check on each reply. It then
     * splits on Msg: "OK" gives the payment info, item id and stage-one info to the listener.
     * Anything else goes to onNoticeFromServer and may also reveal a block overlay.
     */
    private void requestPlayURL(Context context, String broadcastId, String itemId, PlayUrlInfo playData) {

        try {

            if (!NetworkStateManager.getInstance().isNetWorkAvailable(context)) {
                return;
            }

            if (broadcastId == null) {
                return;
            }

            ApiClient.buildRetrofitWithCookieStore(context, ApiClient.MEDIA_API_URL).create(VodPlayerUtil.VodPlayerRequest.class).requestPlayURLInfo(broadcastId, itemId).enqueue(new Callback<PaymentInfo>() {
                        @Override
                        public void onResponse(Call<PaymentInfo> call, Response<PaymentInfo> data) {
                            Logger.print(getClass().getName(), "requestPlayInfo", "onResponse  data = " + data);

                            // Runs before Msg is examined, so the agent check is sent for allowed
                            // and blocked replies alike; its outcome is only logged.
                            checkAgent(context);

                            if (data.body().Msg != null && data.body().Msg.equals("OK")) {
                                if (requestPlayURLInfoListener != null)
                                    requestPlayURLInfoListener.onResponse(data.body(), itemId, playData);
                            } else {


                                // Called even when Msg is null, so the notice text handed to the
                                // listener can be null.
                                if (requestPlayURLInfoListener != null)
                                    requestPlayURLInfoListener.onNoticeFromServer(data.body().Msg);

                                // Known messages map to overlays on PlayerManager's current
                                // player. "GEO Block" shows the geo overlay, "Adult Not Allow"
                                // shows AGE_BLOCK and "Adult Login Need" shows AGE_AUTH. Any other
                                // text changes nothing on screen.
                                if (data.body().Msg != null) switch (data.body().Msg) {
                                    case "GEO Block":
                                        Logger.print(getClass().getName(), "requestPlayURLInfo", data.body().Msg + " = 지오블락 ");
                                        PlayerManager.instance().currentPlayer.setGEO_BLOCK_Visibility(View.VISIBLE);
                                        break;
                                    case "Adult Not Allow":
                                        Logger.print(getClass().getName(), "requestPlayURLInfo", data.body().Msg + " = 성인인증페이지로 이동");
                                        PlayerManager.instance().currentPlayer.setAGE_BLOCK_Visibility(View.VISIBLE);
                                        break;
                                    case "Adult Login Need":
                                        Logger.print(getClass().getName(), "requestPlayURLInfo", data.body().Msg + " = 로그인페이지로 이동");
                                        PlayerManager.instance().currentPlayer.setAGE_AUTH_Visibility(View.VISIBLE);
                                        break;
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<PaymentInfo> call, Throwable t) {

                            // Transport or conversion failures of the URL call reach only the URL
                            // listener; the info listener was already notified in stage one.
                            Logger.print(getClass().getName(), "requestPlayURLInfo", "onFailure ");
                            if (requestPlayURLInfoListener != null) {
                                requestPlayURLInfoListener.onFailure(t);
                            }

                        }
                    }
            );
        } catch (Exception e) {
            // Catches only errors raised while the call is built or enqueued; code inside the
            // callbacks runs later, outside this try.
            if (requestPlayURLInfoListener != null)
                requestPlayURLInfoListener.Exception(e);
        }
    }

    /**
     * Same as requestMovieSupportData except that stage two is requestForeignSupportURLData.
     */
    public void requestForeignSupportData(Context context, String broadcastId, String itemId) {

        ApiClient.buildRetrofitWithCookieStore(context, ApiClient.MEDIA_API_URL).create(VodPlayerUtil.VodPlayerRequest.class).requestPlayInfo(broadcastId, itemId).enqueue(new Callback<PlayUrlInfo>() {
                    @Override
                    public void onResponse(Call<PlayUrlInfo> call, Response<PlayUrlInfo> data) {
                        Logger.print(getClass().getName(), "requestForeignSupportData", "BID : " + broadcastId + " itemID " + itemId);
                        String selectedItemId = itemId;
                        Logger.print(getClass().getName(), "requestForeignSupportData", "onResponse  data = " + data);

                        // itemId "0": take the item whose IconTypeID is "1"
                        if (selectedItemId.equals("0") && data.body().mediaItemList != null) {
                            // Same last-match rule as in requestPlayInfo.
                            for (MediaItem mediaItem : data.body().mediaItemList) {
                                if (mediaItem.IconTypeID.equals("1")) {
                                    selectedItemId = mediaItem.ItemId;
                                }
                            }
                        }

                        requestForeignSupportURLData(context, broadcastId, selectedItemId, data.body());
                    }

                    @Override
                    public void onFailure(Call<PlayUrlInfo> call, Throwable t) {

                    }

                }
        );
    }

    /**
     * Stage two of the foreign-support chain; only an "OK" reply is forwarded, together with the
     * resolved item id and the stage-one play info.
     */
    public void requestForeignSupportURLData(Context context, String broadcastId, String itemId, PlayUrlInfo playData) {
        ApiClient.buildRetrofitWithCookieStore(context, ApiClient.MEDIA_API_URL).create(VodPlayerUtil.VodPlayerRequest.class).requestPlayURLInfo(broadcastId, itemId).enqueue(new Callback<PaymentInfo>() {
                    @Override
                    public void onResponse(Call<PaymentInfo> call, Response<PaymentInfo> data) {
                        Logger.print(getClass().getName(), "requestForeignSupportURLData", "onResponse  data = " + data);

                        if (data.body().Msg != null && data.body().Msg.equals("OK")) {
                            if (requestForeignSupportURLInfoListener != null)
                                requestForeignSupportURLInfoListener.onResponse(data.body(), itemId, playData);
                        }
                    }

                    @Override
                    public void onFailure(Call<PaymentInfo> call, Throwable t) {

                    }

                }
        );
    }

    /**
     * Free counterpart of requestPlayInfo. It uses the free info endpoint and resolves item id "0"
     * with the same last-match loop. It then enqueues requestFreePlayURL and reports the body
     * alone to requestFreePlayInfoListener.
     */
    public void requestFreePlayInfo(Context context, String broadcastId, String itemId) {

        try {
            if (!NetworkStateManager.getInstance().isNetWorkAvailable(context)) {
                return;
            }
            if (broadcastId == null) {
                return;
            }

            ApiClient.buildRetrofitWithCookieStore(context, ApiClient.MEDIA_API_URL).create(VodPlayerUtil.VodPlayerRequest.class).requestFreePlayInfo(broadcastId, itemId).enqueue(new Callback<PlayUrlInfo>() {
                        @Override
                        public void onResponse(Call<PlayUrlInfo> call, Response<PlayUrlInfo> data) {
                            String selectedItemId = itemId;
                            Logger.print(getClass().getName(), "requestPlayInfo", "onResponse  data = " + data);

                            // itemId "0": take the item whose IconTypeID is "1"
                            if (selectedItemId.equals("0") && data.body().mediaItemList != null) {
                                for (MediaItem mediaItem : data.body().mediaItemList) {
                                    if (mediaItem.IconTypeID.equals("1")) {
                                        selectedItemId = mediaItem.ItemId;
                                    }
                                }
                            }

                            // Enqueued before the free info listener is told, as in
                            // requestPlayInfo.
                            requestFreePlayURL(context, broadcastId, selectedItemId, data.body());

                            if (requestFreePlayInfoListener != null)
                                requestFreePlayInfoListener.onResponse(data.body());
                        }

                        @Override
                        public void onFailure(Call<PlayUrlInfo> call, Throwable t) {
                            Logger.print(getClass().getName(), "requestPlayInfo", "onFailure t = " + t);
                            if (requestFreePlayInfoListener != null)
                                requestFreePlayInfoListener.onFailure(t);
                        }

                    }
            );
        } catch (Exception e) {
            if (requestFreePlayInfoListener != null)
                requestFreePlayInfoListener.Exception(e);
        }
    }

    /**
     * Checks download permission for the VodVo's broadcast id. On "OK" it stamps that same VodVo
     * in place and passes it to requestDownloadInfoListener, so the caller's object is changed.
     */
    public void requestDownload(Context context, VodVo vodVo, String itemId, String platform) {

        try {
            String broadcastId = vodVo.getBroadcastId();

            if (!NetworkStateManager.getInstance().isNetWorkAvailable(context)) {
                return;
            }

            if (broadcastId == null) {
                return;
            }

            ApiClient.buildRetrofitWithCookieStore(context, ApiClient.MEDIA_API_URL)
                    .create(VodPlayerRequest.class)
                    .requestDownloadInfo(broadcastId, itemId).enqueue(new Callback<PaymentInfo>() {
                @Override
                public void onResponse(Call<PaymentInfo> call, Response<PaymentInfo> data) {

                    if (data.body().Msg != null && data.body().Msg.equals("OK")) {

                        // the encrypted user id is stored in the broadDate field
                        String userId = "";
                        // A failed encryption is only printed; userId then stays empty, the same
                        // value a logged-out user gets.
                        try {
                            if (LoginManager.getInstance().isLogin()) {
                                userId = Encryptor.encrypt(LoginManager.KEY_ENCTYPE, LoginManager.getInstance().getUserId());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        vodVo.setBroadDate(userId);
                        // Parses characters 5 to 12 of the broadcast id as an int: "XXXXX12345678"
                        // gives "12345678" and notiId 12345678. The id needs at least 13
                        // characters, with digits in that range. Otherwise the exception is thrown
                        // inside this callback, outside the method's try.
                        vodVo.setNotiId(Integer.parseInt(broadcastId.substring(5, 13)));

                        if (requestDownloadInfoListener != null) {
                            requestDownloadInfoListener.onResponse(data.body(), vodVo);
                        }
                    } else {
                        // The download mapping differs from playback. "Adult Not Allow" shows
                        // AGE_AUTH, and "Adult Login Need" has no case. "PayCheck Fail" reaches
                        // onPayCheckFailed only when LteCheckManager allows LTE checking. Any
                        // other reply, including a null Msg, reports nothing.
                        if (data.body().Msg != null) switch (data.body().Msg) {
                            case "GEO Block":
                                PlayerManager.instance().currentPlayer.setGEO_BLOCK_Visibility(View.VISIBLE);
                                break;
                            case "Adult Not Allow":
                                PlayerManager.instance().currentPlayer.setAGE_AUTH_Visibility(View.VISIBLE);
                                break;
                            case "PayCheck Fail":
                                if (LteCheckManager.getInstance().isEnableToUseLteCheck(context)
                                        && requestDownloadInfoListener != null) {
                                    requestDownloadInfoListener.onPayCheckFailed(data.body(), itemId);
                                }
                                break;
                        }
                    }
                }

                // Network or conversion failures go to the download listener's onFailure before
                // being logged.
                @Override
                public void onFailure(Call<PaymentInfo> call, Throwable t) {

                    if (requestDownloadInfoListener != null) {
                        requestDownloadInfoListener.onFailure(t);
                    }

                    Logger.print(getClass().getName(), "requestPlayInfo", "onFailure ");
                }

            });
        } catch (Exception e) {
            if (requestDownloadInfoListener != null)
                requestDownloadInfoListener.Exception(e);
        }
    }

    /**
     * Runs exactly the steps of requestDownload against the same endpoint and listener, so the
     * callback cannot tell which of the two started the request.
     */
    public void scopedDownload(Context context, VodVo vodVo, String itemId, String platform) {

        try {
            String broadcastId = vodVo.getBroadcastId();

            if (!NetworkStateManager.getInstance().isNetWorkAvailable(context)) {
                return;
            }

            if (broadcastId == null) {
                return;
            }

            ApiClient.buildRetrofitWithCookieStore(context, ApiClient.MEDIA_API_URL)
                    .create(VodPlayerRequest.class)
                    .requestDownloadInfo(broadcastId, itemId).enqueue(new Callback<PaymentInfo>() {
                @Override
                public void onResponse(Call<PaymentInfo> call, Response<PaymentInfo> data) {

                    if (data.body().Msg != null && data.body().Msg.equals("OK")) {

                        // the encrypted user id is stored in the broadDate field
                        String userId = "";
                        try {
                            if (LoginManager.getInstance().isLogin()) {
                                userId = Encryptor.encrypt(LoginManager.KEY_ENCTYPE, LoginManager.getInstance().getUserId());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        vodVo.setBroadDate(userId);
                        // Same derivation and 13-character precondition as in requestDownload.
                        vodVo.setNotiId(Integer.parseInt(broadcastId.substring(5, 13)));

                        if (requestDownloadInfoListener != null) {
                            requestDownloadInfoListener.onResponse(data.body(), vodVo);
                        }
                    } else {
                        if (data.body().Msg != null) switch (data.body().Msg) {
                            case "GEO Block":
                                PlayerManager.instance().currentPlayer.setGEO_BLOCK_Visibility(View.VISIBLE);
                                break;
                            case "Adult Not Allow":
                                PlayerManager.instance().currentPlayer.setAGE_AUTH_Visibility(View.VISIBLE);
                                break;
                            case "PayCheck Fail":
                                if (LteCheckManager.getInstance().isEnableToUseLteCheck(context)
                                        && requestDownloadInfoListener != null) {
                                    requestDownloadInfoListener.onPayCheckFailed(data.body(), itemId);
                                }
                                break;
                        }
                    }
                }

                @Override
                public void onFailure(Call<PaymentInfo> call, Throwable t) {

                    if (requestDownloadInfoListener != null) {
                        requestDownloadInfoListener.onFailure(t);
                    }

                    Logger.print(getClass().getName(), "requestPlayInfo", "onFailure ");
                }

            });
        } catch (Exception e) {
            if (requestDownloadInfoListener != null)
                requestDownloadInfoListener.Exception(e);
        }
    }

    /**
     * Stage two of free playback, reached from requestFreePlayInfo. It follows requestPlayURL's
     * flow but calls the free URL endpoint and reports to requestFreePlayURLInfoListener.
     */
    private void requestFreePlayURL(Context context, String broadcastId, String itemId, PlayUrlInfo playData) {

        try {
            if (!NetworkStateManager.getInstance().isNetWorkAvailable(context)) {
                return;
            }
            if (broadcastId == null) {
                return;
            }

            ApiClient.buildRetrofitWithCookieStore(context, ApiClient.MEDIA_API_URL).create(VodPlayerRequest.class).requestFreePlayURLInfo(broadcastId, itemId).enqueue(new Callback<PaymentInfo>() {
                        @Override
                        public void onResponse(Call<PaymentInfo> call, Response<PaymentInfo> data) {

                            // As in requestPlayURL, the agent check is sent before the reply is
                            // examined.
                            checkAgent(context);

                            if (data.body().Msg != null && data.body().Msg.equals("OK")) {
                                if (requestFreePlayURLInfoListener != null)
                                    requestFreePlayURLInfoListener.onResponse(data.body(), itemId, playData);
                            } else {
                                if (requestFreePlayURLInfoListener != null)
                                    requestFreePlayURLInfoListener.onNoticeFromServer(data.body().Msg);

                                // Here "Adult Not Allow" shows the AGE_AUTH overlay and "Adult
                                // Login Need" shows AGE_BLOCK, the opposite pairing to
                                // requestPlayURL. "GEO Block" shows the geo overlay as there.
                                if (data.body().Msg != null) switch (data.body().Msg) {
                                    case "GEO Block":
                                        PlayerManager.instance().currentPlayer.setGEO_BLOCK_Visibility(View.VISIBLE);
                                        break;
                                    case "Adult Not Allow":
                                        Logger.print(getClass().getName(), "requestPlayURLInfo", data.body().Msg + " = 성인인증페이지로 이동");
                                        PlayerManager.instance().currentPlayer.setAGE_AUTH_Visibility(View.VISIBLE);
                                        break;
                                    case "Adult Login Need":
                                        Logger.print(getClass().getName(), "requestPlayURLInfo", data.body().Msg + " = 로그인페이지로 이동");
                                        PlayerManager.instance().currentPlayer.setAGE_BLOCK_Visibility(View.VISIBLE);
                                        break;
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<PaymentInfo> call, Throwable t) {
                            Logger.print(getClass().getName(), "requestPlayURLInfo", "onFailure ");
                            if (requestFreePlayURLInfoListener != null)
                                requestFreePlayURLInfoListener.onFailure(t);
                        }
                    }
            );
        } catch (Exception e) {
            if (requestFreePlayURLInfoListener != null)
                requestFreePlayURLInfoListener.Exception(e);
        }
    }

    /**
     * Sends a request to Player/CheckAgent and only logs the body and status. Errors, whether
     * thrown while the call is built or reported by Retrofit, never reach a listener.
     */
    public void checkAgent(Context context) {
        try {
            ApiClient.buildRetrofitWithCookieStore(context, ApiClient.MEDIA_API_URL).create(VodPlayerRequest.class).requestCheckAgent().enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    Logger.print(getClass().getName(),
                            "requestCheckAgent",
                            "onResponse", response.body() + ", " + response.code());
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    Logger.print(getClass().getName(),
                            "requestCheckAgent",
                            "onFailure = " + t.getMessage());
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
