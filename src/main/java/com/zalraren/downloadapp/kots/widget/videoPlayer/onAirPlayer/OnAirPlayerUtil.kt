/*
 * Fetches on-air stream addresses, nVOD addresses and the on-air broadcast schedule limit from a
 * media API through Retrofit. Each request method builds a cookie-aware Retrofit client against
 * the same base URL, creates OnAirPlayInfoRequest and enqueues a call. A private callback class
 * then routes the result to a listener held in this object's global state. The three address
 * requests all report to mRequestOnAirPlayerListener, and the schedule request reports to
 * mRequestOnAirPermissionListener. The matching listener must be assigned before a request is
 * made, and only the latest assignment receives results.
 */
package com.zalraren.downloadapp.kots.widget.videoPlayer.onAirPlayer

import android.content.Context
import app.log.Logger
import com.zalraren.downloadapp.kots.widget.videoPlayer.vo.OnAirPermitInfoVo
import com.zalraren.downloadapp.kots.widget.videoPlayer.vo.OnAirPlayInfoVo
import network.RetrofitProvider
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * OnAirPlayer关联Vo和Retrofit工具
 */
object OnAirPlayerUtil {
    val TAG = "OnAirPlayerUtil"

    /**
     * Has no default value, so if a callback reads it before it is assigned, Kotlin throws
     * UninitializedPropertyAccessException inside that callback.
     */
    lateinit var mRequestOnAirPlayerListener: RequestOnAirPlayerListener
    lateinit var mRequestOnAirPermissionListener: RequestOnAirPermissionListener

    /**
     * 请求OnAir url接口
     */
    fun requestOnAirMBCInfo(
        context: Context,
        onAirType: String,
    ) {
        // A new Retrofit instance is built for every request, and "m" fills the type query
        // parameter alongside onairtype.
        val call =
            RetrofitProvider.buildRetrofitWithCookieStore(
                context,
                "https://mediaapi.example/",
            ).create(OnAirPlayInfoRequest::class.java).requestOnAirMBCInfo("m", onAirType)
        // The interface method is declared to return a nullable Call, so the non-null assertion is
        // applied before enqueueing.
        call!!.enqueue(OnAirMBCInfoCallback())
    }

    /**
     * 请求Plus频道的OnAir url接口
     */
    fun requestOnAirMBCPlusInfo(
        context: Context,
        onAirType: String,
        channelId: String,
    ) {
        // channelId is sent as the ch query parameter, in addition to the same type and onairtype
        // values as the plain on-air request.
        val call =
            RetrofitProvider.buildRetrofitWithCookieStore(
                context,
                "https://mediaapi.example/",
            ).create(OnAirPlayInfoRequest::class.java).requestOnAirMBCPlusInfo("m", onAirType, channelId)
        call!!.enqueue(OnAirMBCPlusInfoCallback())
    }

    /**
     * 请求nVOD的url接口
     */
    fun requestOnAirNVODInfo(
        context: Context,
        channelId: String,
    ) {
        // The arguments follow the interface order, chid first and type second, which is the
        // reverse of the other address requests.
        val call =
            RetrofitProvider.buildRetrofitWithCookieStore(
                context,
                "https://mediaapi.example/",
            ).create(OnAirPlayInfoRequest::class.java).requestOnAirNVODInfo(channelId, "m");
        call!!.enqueue(OnAirNVODInfoCallback())
    }

    /**
     * 请求OnAir播出限制接口
     */
    fun requestOnAirPermitInfo(context: Context) {
        val call =
            RetrofitProvider.buildRetrofitWithCookieStore(
                context,
                "https://mediaapi.example/",
            ).create(OnAirPlayInfoRequest::class.java).requestOnAirPermitInfo()
        // This interface method returns a non-null Call, so no assertion is needed here.
        call.enqueue(OnAirPermitInfoCallback())
    }

    /**
     * OnAir播出限制的Retrofit接口请求回调
     */
    private class OnAirPermitInfoCallback : Callback<OnAirPermitInfoVo?> {
        override fun onFailure(
            call: Call<OnAirPermitInfoVo?>,
            t: Throwable,
        ) {
            // Failures are only logged, so the permission listener gets no callback when the
            // network call or parsing fails.
            Logger.print(TAG, "requestOnAirPermitInfo", "[onFailure] $t")
        }

        override fun onResponse(
            call: Call<OnAirPermitInfoVo?>,
            response: Response<OnAirPermitInfoVo?>,
        ) {
            Logger.print(TAG, "requestOnAirPermitInfo", "response data = " + response.body())
            // For a non-2xx response Retrofit's body() is null, so the listener receives null both
            // for an error status and for an empty body.
            mRequestOnAirPermissionListener.onResponse(response.body())
        }
    }

    /**
     * OnAir url的Retrofit接口请求回调
     */
    private class OnAirMBCInfoCallback : Callback<OnAirPlayInfoVo?> {
        override fun onFailure(
            call: Call<OnAirPlayInfoVo?>,
            t: Throwable,
        ) {
            // Network and parsing failures reach the shared player listener without any sign of
            // which of the three address requests failed.
            mRequestOnAirPlayerListener.onFailure(t)
        }

        override fun onResponse(
            call: Call<OnAirPlayInfoVo?>,
            response: Response<OnAirPlayInfoVo?>,
        ) {
            Logger.print(TAG, "requestOnAirMBCInfo", "response data = " + response.body())
            mRequestOnAirPlayerListener.onResponse(response.body())
        }
    }

    /**
     * Plus频道OnAir url的Retrofit接口请求回调
     */
    private class OnAirMBCPlusInfoCallback : Callback<OnAirPlayInfoVo?> {
        override fun onFailure(
            call: Call<OnAirPlayInfoVo?>,
            t: Throwable,
        ) {
            mRequestOnAirPlayerListener.onFailure(t)
        }

        override fun onResponse(
            call: Call<OnAirPlayInfoVo?>,
            response: Response<OnAirPlayInfoVo?>,
        ) {
            Logger.print(
                TAG,
                "requestOnAirMBCPlusInfo",
                "response data = " + response.body(),
            )
            // The result goes to the same listener as the plain on-air request, so the receiver
            // cannot tell the two apart from the call alone.
            mRequestOnAirPlayerListener.onResponse(response.body())
        }
    }

    /**
     * nVOD url的Retrofit接口请求回调
     */
    private class OnAirNVODInfoCallback : Callback<OnAirPlayInfoVo?> {
        override fun onFailure(
            call: Call<OnAirPlayInfoVo?>,
            t: Throwable,
        ) {
            mRequestOnAirPlayerListener.onFailure(t)
        }

        override fun onResponse(
            call: Call<OnAirPlayInfoVo?>,
            response: Response<OnAirPlayInfoVo?>,
        ) {
            Logger.print(TAG, "requestOnAirNVODInfo", "response data = " + response.body())
            // nVOD results are delivered through the same player listener as the on-air address
            // requests.
            mRequestOnAirPlayerListener.onResponse(response.body())
        }
    }

    /**
     * onair url的Retrofit接口
     */
    interface OnAirPlayInfoRequest {
        //onAir地址调用接口
        @GET("/Player/OnAirURLUtilForAppSec2022")
        fun requestOnAirMBCInfo(
            @Query("type") type: String?,
            @Query("onairtype") onairtype: String?,
        ): Call<OnAirPlayInfoVo?>?

        //Plus频道的onAir地址调用接口
        @GET("Player/OnAirPlusURLUtilForAppSec2022")
        fun requestOnAirMBCPlusInfo(
            @Query("type") type: String?,
            @Query("onairtype") onairtype: String?,
            @Query("ch") ch: String?,
        ): Call<OnAirPlayInfoVo?>?

        //nVOD地址调用接口
        @GET("Player/NVodURLUtil")
        fun requestOnAirNVODInfo(
            @Query("chid") chid: String?,
            @Query("type") type: String?,
        ): Call<OnAirPlayInfoVo?>?

        //onair播出时间限制接口
        @GET("Player/OnAirScheduleUtil")
        fun requestOnAirPermitInfo(): Call<OnAirPermitInfoVo?>
    }

    /**
     * 接收OnAir url的接口
     */
    interface RequestOnAirPlayerListener {
        /**
         * Implementations must handle null, which arrives when the server answers with a
         * non-success status or returns no body.
         */
        fun onResponse(onAirPlayInfo: OnAirPlayInfoVo?)

        fun onFailure(t: Throwable?)
    }

    /**
     * 接收OnAir播出限制的权限接口
     */
    interface RequestOnAirPermissionListener {
        /**
         * 数据请求以后的回调
         */
        fun onResponse(permit: OnAirPermitInfoVo?)
    }
}
