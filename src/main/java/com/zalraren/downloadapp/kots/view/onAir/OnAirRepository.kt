/*
 * Builds the Retrofit calls for the channel-list request and the refresh-interval request, keeping
 * the two API clients in the companion object.
 */
package com.zalraren.downloadapp.kots.view.onAir

import network.RetrofitProvider
import com.zalraren.downloadapp.kots.view.onAir.channelList.vo.RefreshIntervalVo
import com.zalraren.downloadapp.kots.widget.onAirView.MbicVo
import retrofit2.Call

class OnAirRepository {

    /**
     * cachedOnAirApi is only assigned in createOnAirApi, reached through getOnAirApi, so that must
     * run first or the !! throws NullPointerException.
     */
    fun getMBicList(seq: Int): Call<MbicVo> = cachedOnAirApi!!.requestMbicList(seq, "APP")

    fun getRefreshInfo(): Call<RefreshIntervalVo> = getIntervalApi().requestRefreshInterval()

    companion object {
        // Shared by every repository instance and replaced on each getOnAirApi call, so
        // getMBicList uses whichever client was built last.
        private var cachedOnAirApi: OnAirActivity.IRequestOnAirData? = null
        private fun createOnAirApi(): OnAirActivity.IRequestOnAirData {
            cachedOnAirApi = RetrofitProvider.buildRetrofit("https://control.tvstation.example/").create(OnAirActivity.IRequestOnAirData::class.java)

            return cachedOnAirApi!!
        }
        fun getOnAirApi(): OnAirActivity.IRequestOnAirData {
            // The cached instance is dropped, so a new API is built on every call
            cachedOnAirApi = null
            return if (cachedOnAirApi == null) createOnAirApi() else cachedOnAirApi!!
        }

        // The interval client is built on the first getRefreshInfo call and then reused, with
        // initialization synchronized by the default lazy mode.
        private val intervalApiLazy = lazy { createIntervalApi() }
        private fun createIntervalApi(): OnAirActivity.IRequestIntervalData {
            return RetrofitProvider.buildRetrofit("https://www.tvstation.example/s2018m/onair/schedule/")
                .create(OnAirActivity.IRequestIntervalData::class.java)
        }
        private fun getIntervalApi(): OnAirActivity.IRequestIntervalData = intervalApiLazy.value
    }
}
