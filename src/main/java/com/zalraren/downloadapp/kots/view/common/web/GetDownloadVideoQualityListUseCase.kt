/*
 * Fetches VOD detail info for one broadcast ID through a suspend Retrofit call and wraps the
 * outcome in a Result. invoke builds a cookie-aware Retrofit client on each call against a fixed
 * base URL. suspendRunCatching turns any thrown exception except cancellation into Result.failure.
 */
package com.zalraren.downloadapp.kots.view.common.web

import network.RetrofitProvider
import android.content.Context
import com.zalraren.downloadapp.kots.view.vod.vo.VodDetailInfoVo
import com.zalraren.downloadapp.kots.widget.vodDetail.VodVo
import java.util.concurrent.CancellationException
import retrofit2.http.GET
import retrofit2.http.Query

// 선택된 방송의 다운로드 화질 목록(VodDetailInfo) 가져오기
class GetDownloadVideoQualityListUseCase(val context: Context) {
    /**
     * A null vo yields false, since null never equals "0".
     */
    private fun isBroadcastIdZero(vo: VodVo?) = vo?.broadcastId == "0"

    private suspend fun <T> suspendRunCatching(block: suspend () -> T) =
        try {
            Result.success(block())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }

    suspend operator fun invoke(broadcastId: String) = suspendRunCatching {
        val retrofit = RetrofitProvider.buildRetrofitWithCookieStore(
            context,
            "https://control.example/"
        )
        val requestService = retrofit.create(VodDetailInfoVoRequest::class.java)
        requestService.requestVodInfo(broadcastId).run {
            // A response whose vodInfo has broadcastId "0" becomes Result.failure holding an
            // IllegalStateException.
            if (isBroadcastIdZero(vodInfo)) {
                throw IllegalStateException("Download Video Quality List Not Found")
            }
            this
        }
    }

    private interface VodDetailInfoVoRequest {
        @GET("App/VodInfo")
        suspend fun requestVodInfo(
            @Query("broadcastid")
            broadcastId: String
        ): VodDetailInfoVo
    }
}
