/*
 * Asks a media server for a VOD item's download information and turns the reply's msg field into a
 * VodPlayResult. invoke builds a cookie-store Retrofit client for BASE_URL on every call and sends
 * a GET with broadcastId and itemid queries. Any thrown exception other than cancellation comes
 * back as Result.failure, so callers check both the Result and the VodPlayResult case.
 */
package com.zalraren.downloadapp.kots.view.common.web

import android.content.Context
import network.RetrofitProvider
import com.zalraren.downloadapp.kots.view.vod.vo.VodPlayInfoVo
import com.zalraren.downloadapp.kots.widget.vodDetail.VodVo
import java.util.concurrent.CancellationException
import retrofit2.http.GET
import retrofit2.http.Query

class GetDownloadInfoUseCase(
    val context: Context
) {
    interface VodDownloadInfoRequest {
        @GET("Player/DownloadURLUtil")
        suspend fun requestDownloadInfo(
            @Query("broadcastId") broadcastId: String,
            @Query("itemid") itemid: String
        ): VodPlayInfoVo
    }

    /**
     * Rethrows CancellationException so coroutine cancellation still propagates instead of being
     * returned as a failure.
     */
    private suspend fun <T> suspendRunCatching(block: suspend () -> T): Result<T> {
        return try {
            Result.success(block())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend operator fun invoke(
        broadcastId: String,
        itemId: String,
        selectedVodInfo:VodVo
    ): Result<VodPlayResult> = suspendRunCatching {
        val requestApi =
            RetrofitProvider.buildRetrofitWithCookieStore(context, BASE_URL)
                .create(VodDownloadInfoRequest::class.java)

        val response = requestApi.requestDownloadInfo(broadcastId, itemId)

        // Matching is exact and case-sensitive. "OK" counts as success only when mediaURL is
        // non-empty, so "OK" with an empty mediaURL yields GeneralError, and so does any unlisted
        // message.
        when (response.msg) {
            "PayCheck Fail" -> {
                VodPlayResult.PayCheckFailed
            }

            "OK" -> {
                if (!response.mediaURL.isNullOrEmpty()) {
                    VodPlayResult.Success(
                        vodPlayInfoVo = response,
                        selectedVodInfo = selectedVodInfo
                    )
                } else {
                    VodPlayResult.GeneralError
                }
            }

            "Adult Not Allow" -> {
                VodPlayResult.AdultNotAllowFailed
            }

            "GEO Block" -> {
                VodPlayResult.GEOBlockFailed
            }

            else -> {
                VodPlayResult.GeneralError
            }
        }
    }

    companion object {
        private const val BASE_URL = "https://media-api.example/"
    }
}
