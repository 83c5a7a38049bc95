/*
 * Sends seven independent Retrofit requests to a fixed control endpoint and reports each result to
 * one shared listener as a preference key plus a value. requestWizInfo only enqueues the calls.
 * Each response arrives later, in whatever order the network delivers it, through its own callback
 * class, and every callback reads the object-level listener. Most failures report a fallback value
 * (false, empty string or null). Most successful responses whose body is null report nothing.
 */
package com.zalraren.downloadapp.kots.view.intro

import com.google.gson.Gson
import com.zalraren.downloadapp.kots.network.vo.wiz.WizVo
import network.RetrofitProvider
import com.zalraren.downloadapp.network.retrofit.wiz.IRequestWiz
import retrofit2.Call
import retrofit2.Response

object WizRequestUtil {
    interface RequestWizListener {
        fun onResponse(prefKey: String, prefValue: Any?)
    }

    /**
     * This is the single listener for every callback. A later setRequestWizListener call replaces
     * it, and any response that arrives while it is null is dropped.
     */
    private var listener: RequestWizListener? = null
    private val api = RetrofitProvider.buildRetrofit("https://control.example/").create(IRequestWiz::class.java)
    /**
     * Lives as long as the object and is never cleared here. Each serialized map therefore still
     * holds entries from earlier responses unless the same code is written again.
     */
    private val hideStatusMap = HashMap<String, Boolean>()

    private fun requestMidrollShowTime() {
        api.requestMidrollCountDisplayShowTime().enqueue(MidrollShowTimeCallback())
    }

    private fun requestEventUrl() {
        api.requestEventMenu("android", 0, "Y").enqueue(EventUrlCallback())
    }

    private fun requestHideCh24() {
        api.requestHideCh24().enqueue(HideCh24Callback())
    }

    private fun requestHideHomeIcon() {
        api.requestHideHomeIcon().enqueue(HideHomeIconCallback())
    }
    private fun requestHideSeries() {
        api.requestHideSeries().enqueue(HideSeriesCallback())
    }

    private fun requestTalkHideList() {
        api.requestTalkHideList().enqueue(TalkHideListCallback())
    }

    private fun requestLoadingImg() {
        api.requestLoadingImg("android", 0, "Y").enqueue(LoadingImgCallback())
    }

    /**
     * Returns right away. Calling the requests in this order does not decide the order in which
     * the listener is called.
     */
    fun requestWizInfo() {
        requestHideCh24()
        requestHideHomeIcon()
        requestHideSeries()
        requestEventUrl()
        requestLoadingImg()
        requestTalkHideList()
        requestMidrollShowTime()
    }

    fun setRequestWizListener(listener: RequestWizListener) {
        this@WizRequestUtil.listener = listener
    }

    class MidrollShowTimeCallback : retrofit2.Callback<IRequestWiz.MidrollShowTimeVo> {
        /**
         * Unlike the other callbacks, a failure here sends nothing, so no value is reported for
         * this key on a network error.
         */
        override fun onFailure(call: Call<IRequestWiz.MidrollShowTimeVo>, t: Throwable) {
        }

        override fun onResponse(call: Call<IRequestWiz.MidrollShowTimeVo>, response: Response<IRequestWiz.MidrollShowTimeVo>) {
            val pref = response.body()

            pref ?: return

            listener?.onResponse("AD_MIDROLL_COUNT_DISPLAY_SHOW_TIME", pref.midrollShowTime)
        }
    }

    class EventUrlCallback : retrofit2.Callback<List<WizVo>> {
        override fun onFailure(call: Call<List<WizVo>>, t: Throwable) {
            listener?.onResponse("EVENT_URL", "")
        }
        override fun onResponse(call: Call<List<WizVo>>, response: Response<List<WizVo>>) {
            val eventMenu = response.body()

            var url = ""

            // Only the first entry's link is used. A null or empty list, or a null link, gives "",
            // the same value reported on failure.
            if (!eventMenu.isNullOrEmpty()) {
                url = eventMenu[0].link ?: ""
            }

            listener?.onResponse("EVENT_URL", url)
        }
    }

    class HideCh24Callback : retrofit2.Callback<IRequestWiz.HideChannelVo> {
        override fun onFailure(call: Call<IRequestWiz.HideChannelVo>, t: Throwable) {
            listener?.onResponse("HIDE_CH24", false)
        }

        override fun onResponse(call: Call<IRequestWiz.HideChannelVo>, response: Response<IRequestWiz.HideChannelVo>) {
            val hideChannelVo = response.body()

            // A successful response with no body leaves the listener uncalled, while a network
            // failure reports false.
            hideChannelVo ?: return

            listener?.onResponse("HIDE_CH24", hideChannelVo.isHide)
        }
    }

    class HideHomeIconCallback : retrofit2.Callback<IRequestWiz.HideChannelVo> {
        override fun onFailure(call: Call<IRequestWiz.HideChannelVo>, t: Throwable) {
            listener?.onResponse("HIDE_HOME_IC", false)
        }

        override fun onResponse(call: Call<IRequestWiz.HideChannelVo>, response: Response<IRequestWiz.HideChannelVo>) {
            val hideVo = response.body()

            hideVo ?: return

            listener?.onResponse("HIDE_HOME_IC", hideVo.isHide)
        }
    }

    class HideSeriesCallback : retrofit2.Callback<IRequestWiz.HideChannelVo> {
        override fun onFailure(call: Call<IRequestWiz.HideChannelVo>, t: Throwable) {
            listener?.onResponse("HIDE_SERIES", false)
        }

        override fun onResponse(call: Call<IRequestWiz.HideChannelVo>, response: Response<IRequestWiz.HideChannelVo>) {
            val hideVo = response.body()

            hideVo ?: return

            listener?.onResponse("HIDE_SERIES", hideVo.isHide)
        }
    }

    class TalkHideListCallback : retrofit2.Callback<List<IRequestWiz.HideChannelVo>> {
        override fun onFailure(call: Call<List<IRequestWiz.HideChannelVo>>, t: Throwable) {
            listener?.onResponse("HIDE_TALK_LIST", null)
        }

        override fun onResponse(call: Call<List<IRequestWiz.HideChannelVo>>, response: Response<List<IRequestWiz.HideChannelVo>>) {
            if (response.body() == null) {
                return
            }

            // Each chCode becomes a string key. If two entries carry code 5, the later one's
            // isHide wins.
            response.body()?.forEach { hideVo ->
                hideStatusMap[hideVo.chCode.toString()] = hideVo.isHide
            }

            // Sends the whole map as JSON, for example {"5":true}, not the list itself.
            listener?.onResponse("HIDE_TALK_LIST", Gson().toJson(hideStatusMap))
        }
    }

    class LoadingImgCallback : retrofit2.Callback<List<WizVo>> {
        override fun onFailure(call: Call<List<WizVo>>, t: Throwable) {
            listener?.onResponse("LOADING_IMG", null)
        }

        override fun onResponse(call: Call<List<WizVo>>, response: Response<List<WizVo>>) {
            // Passes the body list unchanged. A missing body arrives as null, the same as the
            // failure value.
            listener?.onResponse("LOADING_IMG", response.body())
        }
    }
}
