/*
 * Fetches play info and playback URL info for a type and channel over Retrofit. Each result goes
 * to a listener stored in a shared field. Each request builds its own cookie-backed client and
 * queues the call. The callback sends the body to onResponse, or a transport error or empty body
 * to onFailure. Results reach whichever listener is set when the callback runs, and they are
 * dropped if none is set.
 */
package com.zalraren.downloadapp.kots.widget.videoPlayer.nvod

import android.content.Context
import app.log.Logger
import network.RetrofitProvider
import com.zalraren.downloadapp.kots.widget.videoPlayer.vo.MbicPlayInfoVo
import com.zalraren.downloadapp.kots.widget.videoPlayer.vo.MbicPlayURLInfoVo
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

object MbicPlayerUtil {

    val TAG: String = "MbicPlayerUtil"

    /**
     * These are single shared slots, so assigning a new listener replaces the old receiver for
     * every later response, including calls already in flight.
     */
    var mMbicPlayerInfoListener: MbicPlayInfoListener? = null
    var mMbicPlayerURLListener: MbicPlayURLListener? = null

    /**
     * Returns at once and reports later through mMbicPlayerInfoListener.
     */
    fun requestMbicPlayInfo(context: Context, type: String, chId: String) {
        val retrofit = RetrofitProvider.buildRetrofitWithCookieStore(context, "https://player-service.example/")
        val requestInterface = retrofit.create(MbicPlayInfoRequest::class.java)
        val call = requestInterface?.requestMbicPlayInfo(type, chId)

        call!!.enqueue(object : Callback<MbicPlayInfoVo> {
            override fun onFailure(call: Call<MbicPlayInfoVo>, t: Throwable) {
                mMbicPlayerInfoListener?.onFailure(t)
            }

            override fun onResponse(
                call: Call<MbicPlayInfoVo>,
                response: Response<MbicPlayInfoVo>
            ) {
                Logger.print(TAG, "requestMbicPlayInfo", "response body = ${response.body()}")
                val body = response.body()
                // A null body, such as from a non-2xx reply, becomes onFailure with an
                // IllegalStateException that carries the HTTP code.
                if (body != null) mMbicPlayerInfoListener?.onResponse(body)
                else mMbicPlayerInfoListener?.onFailure(IllegalStateException("HTTP ${response.code()}"))
            }
        })
    }

    fun requestMbicPlayURLInfo(context: Context, type: String, chId: String, isNext: Boolean) {
        val retrofit = RetrofitProvider.buildRetrofitWithCookieStore(context, "https://player-service.example/")
        val requestInterface = retrofit.create(MbicPlayInfoRequest::class.java)
        // isNext goes out as the query value Y or N. MbicPlayerManager passes true when an item
        // ends.
        val call = requestInterface?.requestMbicPlayURLInfo(type, chId, if (isNext) "Y" else "N")

        call!!.enqueue(object : Callback<MbicPlayURLInfoVo> {
            override fun onFailure(call: Call<MbicPlayURLInfoVo>, t: Throwable) {
                mMbicPlayerURLListener?.onFailure(t)
            }

            override fun onResponse(
                call: Call<MbicPlayURLInfoVo>,
                response: Response<MbicPlayURLInfoVo>
            ) {
                Logger.print(TAG, "requestMbicPlayURLInfo", "response body = ${response.body()}")
                val body = response.body()
                // isNext is handed back unchanged with the body, so the listener can tell a
                // next-item reply from a first load.
                if (body != null) mMbicPlayerURLListener?.onResponse(body, isNext)
                else mMbicPlayerURLListener?.onFailure(IllegalStateException("HTTP ${response.code()}"))
            }
        })
    }

    /**
     * Both endpoints are relative to the base URL given to RetrofitProvider and send type and chid
     * as query parameters.
     */
    interface MbicPlayInfoRequest {
        @GET("Player/MbicPlayerUtil")
        fun requestMbicPlayInfo(@Query("type") type: String, @Query("chid") chid: String): Call<MbicPlayInfoVo>?

        @GET("Player/MbicPlayURLUtil")
        fun requestMbicPlayURLInfo(@Query("type") type: String, @Query("chid") chid: String, @Query("isNext") isNext: String): Call<MbicPlayURLInfoVo>?
    }


    interface MbicPlayInfoListener {
        fun onFailure(t: Throwable)
        fun onResponse(info: MbicPlayInfoVo)
    }

    /**
     * onResponse also gets the isNext flag of the request that produced it.
     */
    interface MbicPlayURLListener {
        fun onFailure(t: Throwable)
        fun onResponse(info: MbicPlayURLInfoVo, isNext: Boolean)
    }
}
