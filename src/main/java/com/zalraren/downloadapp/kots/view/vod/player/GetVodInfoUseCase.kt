/*
 * Fetches detail info for a VOD player by picking a Retrofit service and endpoint from the player
 * type, with the broadcast ID as the query value. Each call builds a new client for its host and
 * returns the response wrapped in a Result, so request and parsing exceptions come back as
 * failures.
 */
package com.zalraren.downloadapp.kots.view.vod.player

import android.content.Context
import network.RetrofitProvider
import com.zalraren.downloadapp.kots.view.clip.ClipDetailVo
import com.zalraren.downloadapp.kots.view.vod.vo.VodDetailInfoVo
import com.zalraren.downloadapp.kots.widget.newClipListView.PreviewVo
import retrofit2.http.GET
import retrofit2.http.Query
import java.util.concurrent.CancellationException

/**
 * The context is used only to build the cookie-store clients for control-host requests.
 */
class GetVodInfoUseCase(
    val context: Context
) {

    // Like runCatching, but rethrows cancellation so it still reaches the coroutine.
    private suspend fun <T> suspendRunCatching(block: suspend () -> T): Result<T> =
        try {
            Result.success(block())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Only Exception subclasses become failures, so Errors such as OutOfMemoryError still
            // propagate.
            Result.failure(e)
        }

    /**
     * The when compiles only if every branch's response is a VodBaseInfo, so callers get one
     * common type whatever the endpoint.
     */
    suspend operator fun invoke(
        type: VodPlayerType,
        broadcastId: String
    ): Result<VodBaseInfo> = suspendRunCatching {
        when (type) {
            VodPlayerType.REPLAY,
            VodPlayerType.MOVIE,
            VodPlayerType.OVERSEAS ->
                RetrofitProvider.buildRetrofitWithCookieStore(context, "https://control.vodservice.example/")
                    .create(VodDetailInfoRequest::class.java)
                    .requestVodInfo(broadcastId)

            // This hits the same endpoint as the paid types, but requestFreeVodInfo also sends
            // isFree=Y through its default argument.
            VodPlayerType.FREE ->
                RetrofitProvider.buildRetrofitWithCookieStore(context, "https://control.vodservice.example/")
                    .create(VodDetailInfoRequest::class.java)
                    .requestFreeVodInfo(broadcastId)

            // Clip, sketch and preview go to the playvod host through a client built without the
            // context cookie store.
            VodPlayerType.CLIP ->
                RetrofitProvider.buildRetrofit("https://playvod.vodservice.example/")
                    .create(ClipDetailInfoRequest::class.java)
                    .requestClipInfo(broadcastId)

            VodPlayerType.SKETCH ->
                RetrofitProvider.buildRetrofit("https://playvod.vodservice.example/")
                    .create(ClipDetailInfoRequest::class.java)
                    .requestContentInfo(broadcastId)

            // Preview is the only branch whose response is PreviewVo rather than ClipDetailVo.
            VodPlayerType.PREVIEW ->
                RetrofitProvider.buildRetrofit("https://playvod.vodservice.example/")
                    .create(ClipDetailInfoRequest::class.java)
                    .requestPreviewInfo(broadcastId)
        }
    }

    /**
     * Both methods call App/VodInfo with the same broadcastid and differ only by the isFree query.
     */
    private interface VodDetailInfoRequest {
        @GET("App/VodInfo")
        suspend fun requestFreeVodInfo(
            @Query("broadcastid") broadcastId: String,
            @Query("isFree") isFree: String = "Y"
        ): VodDetailInfoVo

        @GET("App/VodInfo")
        suspend fun requestVodInfo(
            @Query("broadcastid") broadcastId: String
        ): VodDetailInfoVo
    }

    private interface ClipDetailInfoRequest {
        @GET("Api/ClipInfo")
        suspend fun requestClipInfo(
            @Query("clipId") clipId: String
        ): ClipDetailVo

        /**
         * Sketch and preview both send the broadcast ID as contentId, but to different paths.
         */
        @GET("Api/ContentInfo")
        suspend fun requestContentInfo(
            @Query("contentId") contentId: String
        ): ClipDetailVo

        @GET("Api/PreviewInfo")
        suspend fun requestPreviewInfo(
            @Query("contentId") contentId: String
        ): PreviewVo
    }
}
