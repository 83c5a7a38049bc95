/*
 * Fetches video playback data with Retrofit GET requests to a fixed media API base URL and
 * delivers the results through listener fields held on this singleton. The play-info request
 * fetches a PlayerUtilVo first; its callback turns item id "0" into a real item id and then starts
 * the matching URL request, which returns a VodPlayInfoVo. Each URL response sends a check-agent
 * request and then hands both objects to mRequestPlayURLInfoListener or
 * mRequestFreePlayURLInfoListener. The callbacks read those fields when the response arrives, so
 * the listener must be assigned before the response comes back. The seamless path uses a listener
 * passed per call, while play-time updates and agent checks only log their outcome.
 */
package com.zalraren.downloadapp.kots.widget.videoPlayer

import android.content.Context
import app.log.Logger
import com.zalraren.downloadapp.kots.utils.net.NetworkStateManager
import com.zalraren.downloadapp.kots.view.vod.vo.VodDetailMediaListVo
import com.zalraren.downloadapp.kots.view.vod.vo.VodPlayInfoVo
import com.zalraren.downloadapp.kots.widget.videoPlayer.vo.PlayerUtilVo
import com.zalraren.downloadapp.kots.widget.vodDetail.VodVo
import network.RetrofitProvider
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 비디오 플레이어 데이터를 요청하는 유틸
 */
object VodPlayerUtil {
    val TAG: String = "VodPlayerUtil"
    /**
     * Read by PlayInfoCallback and PlayURLInfoCallback at response time, and shared by every paid
     * request in flight, so assigning a new listener redirects results of requests already sent.
     */
    var mRequestPlayURLInfoListener: RequestPlayURLInfoListener? = null
    /**
     * Free-path counterpart of mRequestPlayURLInfoListener, read by FreePlayInfoCallback and
     * FreePlayURLInfoCallback when their responses arrive.
     */
    var mRequestFreePlayURLInfoListener: RequestFreePlayURLInfoListener? = null
    var mRequestDownloadInfoListener: RequestDownloadInfoListener? = null
    var onAutoPlayEndListener: OnAutoPlayEndListener? = null

    /**
     * Forwards the video type to onAutoPlayEndListener, and does nothing while no listener is
     * assigned.
     */
    fun autoPlayEnd(videoType: Int) {
        if (onAutoPlayEndListener == null) return
        onAutoPlayEndListener!!.onAutoPlayEnd(videoType)
    }

    /**
     * Sends a GET to Player/CheckAgent whose result is only logged; both URL callbacks call it on
     * every response. A null context makes the !! throw, and the catch below swallows it, so
     * nothing is sent.
     */
    fun checkAgent(context: Context?) {
        try {
            val retrofit = RetrofitProvider.buildRetrofitWithCookieStore(context!!, "https://mediaapi.example/")
            val vodPlayerRequest = retrofit.create(VodPlayerRequest::class.java)

            val call = vodPlayerRequest.requestCheckAgent()
            call!!.enqueue(CheckAgentCallback())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Second stage of the free path, called only from FreePlayInfoCallback. playerUtilVo is
     * carried through the callback so the listener gets the first-stage result next to the URL
     * info.
     */
    private fun requestFreePlayURL(
        context: Context,
        broadcastId: String?,
        itemId: String?,
        playerUtilVo: PlayerUtilVo?
    ) {
        try {

            // Returning here skips every listener, so the caller receives neither onResponse nor
            // onFailure while offline.
            if (!NetworkStateManager.isNetworkAvailable(context)) {
                return
            }
            if (broadcastId == null) {
                return
            }
            val retrofit = RetrofitProvider.buildRetrofitWithCookieStore(context, "https://mediaapi.example/")
            val vodPlayerRequest = retrofit.create(VodPlayerRequest::class.java)

            val call = vodPlayerRequest.requestFreePlayURLInfo(broadcastId, itemId)
            call!!.enqueue(FreePlayURLInfoCallback(context, itemId, playerUtilVo))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Paid counterpart of requestFreePlayURL, called only from PlayInfoCallback, with the same
     * silent returns when offline or when broadcastId is null.
     */
    private fun requestPlayURL(
        context: Context,
        broadcastId: String?,
        itemId: String?,
        playerUtilVo: PlayerUtilVo?
    ) {
        try {

            if (!NetworkStateManager.isNetworkAvailable(context)) {
                return
            }
            if (broadcastId == null) {
                return
            }
            val retrofit = RetrofitProvider.buildRetrofitWithCookieStore(context, "https://mediaapi.example/")
            val vodPlayerRequest = retrofit.create(VodPlayerRequest::class.java)

            val call = vodPlayerRequest.requestPlayURLInfo(broadcastId, itemId)
            call!!.enqueue(PlayURLInfoCallback(context, itemId, playerUtilVo))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * First stage of the free path: fetches a PlayerUtilVo from Player/FreePlayerUtil, and
     * FreePlayInfoCallback chains into requestFreePlayURL. When offline or when broadcastId is
     * null it returns without telling any listener.
     */
    fun requestFreePlayInfo(context: Context, broadcastId: String?, itemId: String?) {
        try {
            if (!NetworkStateManager.isNetworkAvailable(context)) {
                return
            }
            if (broadcastId == null) {
                return
            }
            val retrofit = RetrofitProvider.buildRetrofitWithCookieStore(context, "https://mediaapi.example/")
            val vodPlayerRequest = retrofit.create(VodPlayerRequest::class.java)

            val call = vodPlayerRequest.requestFreePlayInfo(broadcastId, itemId)
            call!!.enqueue(FreePlayInfoCallback(itemId, context, broadcastId))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * First stage of the paid path, chaining through PlayInfoCallback into requestPlayURL. itemId
     * is non-null here because PlayInfoCallback keeps it as a non-null String.
     */
    fun requestPlayInfo(context: Context, broadcastId: String?, itemId: String) {
        try {
            if (!NetworkStateManager.isNetworkAvailable(context)) {
                return
            }
            if (broadcastId == null) {
                return
            }
            val retrofit = RetrofitProvider.buildRetrofitWithCookieStore(context, "https://mediaapi.example/")
            val vodPlayerRequest = retrofit.create(VodPlayerRequest::class.java)
            val call = vodPlayerRequest.requestPlayInfo(broadcastId, itemId)
            call!!.enqueue(PlayInfoCallback(itemId, context, broadcastId))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 끊김없는재생
     * 삭제처리되었는지 여부 확인
     *
     * @param context Context
     * @param broadcastId 미디어코드
     * @param itemId 1, 2, 3 ...
     * @param isFree boolean
     * @param seamlessListener SeamlessListener
     */
    fun requestPlayInfoForSeamless(
        context: Context,
        broadcastId: String?,
        itemId: String?,
        isFree: Boolean,
        seamlessListener: SeamlessListener
    ) {
        try {
            if (!NetworkStateManager.isNetworkAvailable(context)) {
                return
            }
            if (broadcastId == null) {
                return
            }
            val retrofit = RetrofitProvider.buildRetrofitWithCookieStore(context, "https://mediaapi.example/")
            val vodPlayerRequest = retrofit.create(VodPlayerRequest::class.java)
            val call: Call<PlayerUtilVo>?
            val callback = SeamlessCallback(seamlessListener)
            // Both endpoints return PlayerUtilVo, so one SeamlessCallback serves either branch and
            // only the endpoint changes.
            if (isFree) {
                call = vodPlayerRequest.requestFreePlayInfo(broadcastId, itemId)
                call!!.enqueue(callback)
            } else {
                call = vodPlayerRequest.requestPlayInfo(broadcastId, itemId)
                call!!.enqueue(callback)
            }
        } catch (e: Exception) {
            // Errors are only logged and seamlessListener is never called, as also happens on the
            // early returns above.
            Logger.print(TAG, "requestPlayInfoForSeamless", " e = " + e.message)
        }
    }

    private class SeamlessCallback(private val seamlessListener: SeamlessListener) : Callback<PlayerUtilVo> {
        override fun onResponse(call: Call<PlayerUtilVo>, response: Response<PlayerUtilVo>) {
            // A response without a body, such as an unsuccessful HTTP status in Retrofit, returns
            // without calling the listener.
            val vo = response.body() ?: return
            var mediaTime = ""
            // A missing seemInfo or mediaTime leaves the empty string, which counts as no resume
            // position. For example, mediaTime "125" gives isExist(true, vo), while a null
            // seemInfo gives isExist(false, vo).
            if (vo.seemInfo != null && vo.seemInfo!!.mediaTime != null) mediaTime = vo.seemInfo!!.mediaTime!!
            // 재생시간이 없거나 0, 1 이면 이어볼 위치가 없는 것으로 처리
            if (mediaTime.length == 0 || mediaTime == "0" || mediaTime == "1") {
                seamlessListener.isExist(false, vo)
            } else {
                seamlessListener.isExist(true, vo)
            }
        }

        /**
         * The failure is only logged, so the listener gets no isExist call for this request.
         */
        override fun onFailure(call: Call<PlayerUtilVo>, t: Throwable) {
            Logger.print(TAG, "requestPlayInfoForSeamless", "[onFailure] t = " + t.message)
        }
    }

    /**
     * The full PlayerUtilVo is passed in both cases, so the caller can use it even when no resume
     * position exists.
     */
    interface SeamlessListener {
        fun isExist(isExist: Boolean, playerUtilVo: PlayerUtilVo?)
    }

    /**
     * Reports the playback position for a broadcast, and the response is only logged. Unlike the
     * other request methods it has no try/catch, so an exception thrown while building Retrofit
     * reaches the caller.
     */
    fun requestUpdatePlayTime(
        context: Context,
        broadcastId: String?,
        mediaTime: String,
        flaSum: String
    ) {
        if (!NetworkStateManager.isNetworkAvailable(context)) {
            return
        }
        if (broadcastId == null) {
            return
        }
        val retrofit = RetrofitProvider.buildRetrofitWithCookieStore(context, "https://mediaapi.example/")
        val vodPlayerRequest = retrofit.create(VodPlayerRequest::class.java)
        vodPlayerRequest.updatePlayTime(broadcastId, mediaTime, flaSum)
            .enqueue(UpdatePlayTimeCallback())
    }

    /**
     * Paths resolve against the base URL passed to RetrofitProvider. Retrofit leaves out a query
     * parameter whose value is null, so a null itemid is simply not sent. Most methods return a
     * nullable Call, which is why the call sites use !!.
     */
    interface VodPlayerRequest {
        @GET("Player/PlayURLUtil")
        fun requestPlayURLInfo(
            @Query("broadcastId") broadcastId: String?,
            @Query("itemid") itemid: String?
        ): Call<VodPlayInfoVo>?

        @GET("Player/FreePlayURLUtil")
        fun requestFreePlayURLInfo(
            @Query("broadcastId") broadcastId: String?,
            @Query("itemid") itemid: String?
        ): Call<VodPlayInfoVo>?

        @GET("Player/DownloadURLUtil")
        fun requestDownloadInfo(
            @Query("broadcastId") broadcastId: String?,
            @Query("itemid") itemid: String?
        ): Call<VodPlayInfoVo>?

        @GET("Player/PlayerUtil")
        fun requestPlayInfo(
            @Query("broadcastId") broadcastId: String?,
            @Query("itemid") itemid: String?
        ): Call<PlayerUtilVo>?

        @GET("Player/FreePlayerUtil")
        fun requestFreePlayInfo(
            @Query("broadcastId") broadcastId: String?,
            @Query("itemid") itemid: String?
        ): Call<PlayerUtilVo>?

        @GET("Player/CheckAgent")
        fun requestCheckAgent(): Call<Any>?

        @GET("Seamless/UpdatePlayTime")
        fun updatePlayTime(
            @Query("broadcastId") broadcastId: String?,
            @Query("mediaTime") mediaTime: String?,
            @Query("flaSum") flaSum: String?
        ): Call<String>
    }

    interface RequestPlayURLInfoListener {
        /**
         * Parameters are non-null because PlayURLInfoCallback sends any null body, itemId or
         * playerUtilVo to onFailure instead.
         */
        fun onResponse(info: VodPlayInfoVo, itemId: String, playerUtilVo: PlayerUtilVo)
        fun onFailure(t: Throwable?)
    }

    interface RequestFreePlayURLInfoListener {
        /**
         * Parameters are nullable because FreePlayURLInfoCallback forwards the response body and
         * first-stage result without checking them.
         */
        fun onResponse(info: VodPlayInfoVo?, itemId: String?, playerUtilVo: PlayerUtilVo?)
        fun onFailure(t: Throwable?)
    }

    interface RequestDownloadInfoListener {
        fun onResponse(info: VodPlayInfoVo?, selectedVodInfo: VodVo?)
        fun onFailure(t: Throwable?)
        fun exception(e: Exception?)
        fun onPayCheckFailed(vodPlayInfoVo: VodPlayInfoVo?, itemid: String?)
    }

    /**
     * Implemented by the caller and invoked through autoPlayEnd.
     */
    interface OnAutoPlayEndListener {
        fun onAutoPlayEnd(videoType: Int)
    }

    /**
     * Holds the request arguments so the response can start the second free-path request with the
     * same broadcastId.
     */
    private class FreePlayInfoCallback(
        private val itemId: String?,
        private val context: Context,
        private val broadcastId: String?
    ) : Callback<PlayerUtilVo> {
        override fun onResponse(call: Call<PlayerUtilVo>, response: Response<PlayerUtilVo>) {
            Logger.print(TAG, "requestFreePlayInfo", "response body = " + response.body())
            var realItemId = itemId
            // itemId 가 0 이면 아이콘 타입이 1 인 항목의 itemId 로 대체
            if (realItemId == "0") {
                // The loop does not break, so the last item whose iconTypeID is "1" wins. For
                // items with ids "3" and "5" that both have icon type "1", realItemId becomes "5",
                // and if none match it stays "0".
                if (!response.body()?.mediaItemList.isNullOrEmpty()) {
                    val list = response.body()!!.mediaItemList!!
                    for (info in list) {
                        if (info.iconTypeID == "1") {
                            realItemId = info.itemId
                        }
                    }
                }
            }
            // Runs even when the body is null, in which case requestFreePlayURL receives a null
            // playerUtilVo and the listener later gets it as null.
            requestFreePlayURL(context, broadcastId, realItemId, response.body())
        }

        /**
         * A failure at the first step is passed to the free URL listener's onFailure.
         */
        override fun onFailure(call: Call<PlayerUtilVo>, t: Throwable) {
            mRequestFreePlayURLInfoListener?.onFailure(t)
        }
    }

    private class FreePlayURLInfoCallback(
        private val context: Context,
        private val itemId: String?,
        private val playerUtilVo: PlayerUtilVo?
    ) : Callback<VodPlayInfoVo> {
        /**
         * Runs for any HTTP status, so response.body() may be null and is passed to the listener
         * as is.
         */
        override fun onResponse(call: Call<VodPlayInfoVo>, response: Response<VodPlayInfoVo>) {
            Logger.print(TAG, "requestFreePlayURLInfo", "response body = " + response.body())
            // The agent check is sent before the listener is notified, on every response including
            // error statuses.
            checkAgent(context)
            if (mRequestFreePlayURLInfoListener != null) {
                mRequestFreePlayURLInfoListener!!.onResponse(response.body(), itemId, playerUtilVo)
            }
        }

        override fun onFailure(call: Call<VodPlayInfoVo>, t: Throwable) {
            if (mRequestFreePlayURLInfoListener != null) {
                mRequestFreePlayURLInfoListener!!.onFailure(t)
            }
        }
    }

    private class PlayURLInfoCallback(
        private val context: Context,
        private val itemId: String?,
        private val playerUtilVo: PlayerUtilVo?
    ) : Callback<VodPlayInfoVo> {
        override fun onResponse(call: Call<VodPlayInfoVo>, response: Response<VodPlayInfoVo>) {
            Logger.print(TAG, "requestPlayURLInfo", "response body = " + response.body())
            checkAgent(context)
            if (mRequestPlayURLInfoListener != null) {
                val body = response.body()
                // Null values are turned into a failure that carries the HTTP status, so a 404
                // reaches onFailure as "response code 404". A null first-stage body arrives here
                // as a null playerUtilVo and ends on this path as well.
                if (body == null || itemId == null || playerUtilVo == null) {
                    mRequestPlayURLInfoListener?.onFailure(IllegalStateException("response code " + response.code()))
                    return
                }
                mRequestPlayURLInfoListener?.onResponse(body, itemId, playerUtilVo)
            }
        }

        override fun onFailure(call: Call<VodPlayInfoVo>, t: Throwable) {
            if (mRequestPlayURLInfoListener != null) {
                mRequestPlayURLInfoListener!!.onFailure(t)
            }
        }
    }

    /**
     * Paid counterpart of FreePlayInfoCallback, holding the arguments needed to chain into
     * requestPlayURL.
     */
    private class PlayInfoCallback(
        private val itemId: String,
        private val context: Context,
        private val broadcastId: String?
    ) : Callback<PlayerUtilVo> {
        override fun onResponse(call: Call<PlayerUtilVo>, response: Response<PlayerUtilVo>) {
            Logger.print(TAG, "requestPlayInfo", "response body = " + response.body())
            var realItemId = itemId
            // itemId 가 0 이면 아이콘 타입이 1 인 항목의 itemId 로 대체
            if (realItemId == "0") {
                // Same rule as the free path: the last item with iconTypeID "1" sets realItemId,
                // and an id of "0" stays when nothing matches.
                if (response.body()?.mediaItemList?.isNotEmpty() == true) {
                    val list: ArrayList<VodDetailMediaListVo>? = response.body()?.mediaItemList
                    for (info in list!!) {
                        if (info.iconTypeID.equals("1")) {
                            realItemId = info.itemId!!
                        }
                    }
                }
            }
            // The body may be null here, and PlayURLInfoCallback then reports it through
            // onFailure.
            requestPlayURL(context, broadcastId, realItemId, response.body())
        }

        /**
         * As on the free path, a failure here is passed to the URL listener's onFailure.
         */
        override fun onFailure(call: Call<PlayerUtilVo>, t: Throwable) {
            mRequestPlayURLInfoListener?.onFailure(t)
        }
    }

    /**
     * Logs the body and status code of the agent check, and no listener is involved.
     */
    private class CheckAgentCallback : Callback<Any> {
        override fun onResponse(call: Call<Any>, response: Response<Any>) {
            Logger.print(
                TAG,
                "requestCheckAgent",
                "onResponse",
                "" + response.body() + ", " + response.code()
            )
        }

        override fun onFailure(call: Call<Any>, t: Throwable) {
            Logger.print(TAG, "requestCheckAgent", "onFailure = " + t.message)
        }
    }

    /**
     * Logs only whether the play-time update reached the server, without status or body.
     */
    private class UpdatePlayTimeCallback : Callback<String> {
        override fun onResponse(call: Call<String>, response: Response<String>) {
            Logger.print(TAG, "requestUpdatePlayTime", "onResponse")
        }

        override fun onFailure(call: Call<String>, t: Throwable) {
            Logger.print(TAG, "requestUpdatePlayTime", "onFailure")
        }
    }
}
