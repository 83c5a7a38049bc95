/*
 * Sends three kinds of clip lookup through Retrofit and hands each reply to a listener stored in
 * this singleton. Each request method builds a client for the same base address, creates
 * IRequestClip and enqueues a callback object. That callback reads the matching shared listener
 * field when the reply arrives, not when the call is made. A caller must therefore set the
 * listener before requesting, and a later assignment redirects replies for calls still in flight.
 */
package com.zalraren.downloadapp.kots.widget.clipListView

import com.zalraren.downloadapp.kots.view.clip.ClipDetailVo
import com.zalraren.downloadapp.kots.view.clip.IRequestClip
import com.zalraren.downloadapp.kots.widget.newClipListView.PreviewVo
import network.RetrofitProvider
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object ClipRequestUtil {
    /**
     * The clip info callback dereferences this with !!, so it must be set before any clip info
     * reply or failure arrives.
     */
    var clipInfoListener: RequestClipInfoListener? = null
    var clipContentInfoListener: RequestClipContentInfoListener? = null
    var previewInfoListener: RequestPreviewInfoListener? = null

    class ClipInfoCallback : Callback<ClipDetailVo> {
        override fun onResponse(call: Call<ClipDetailVo>, response: Response<ClipDetailVo>) {
            try {
                // Retrofit's body() is null for a non-2xx reply, and that null is passed to
                // onResponse rather than sent to onFailure.
                clipInfoListener!!.onResponse(response.body())
            } catch (e: Exception) {
                // This catch also handles exceptions thrown inside the listener's own onResponse
                // and reports their message as a failure.
                clipInfoListener!!.onFailure(e.message)
            }
        }

        override fun onFailure(call: Call<ClipDetailVo>, t: Throwable) {
            // Called for network or conversion errors; the message passed on may be null.
            clipInfoListener!!.onFailure(t.message)
        }
    }

    class ClipContentInfoCallback : Callback<ClipDetailVo> {
        override fun onResponse(call: Call<ClipDetailVo>, response: Response<ClipDetailVo>) {
            try {
                clipContentInfoListener!!.onResponse(response.body())
            } catch (e: Exception) {
                clipContentInfoListener!!.onFailure(e.message)
            }
        }

        override fun onFailure(call: Call<ClipDetailVo>, t: Throwable) {
            clipContentInfoListener!!.onFailure(t.message)
        }
    }

    class PreviewInfoCallback : Callback<PreviewVo> {
        override fun onResponse(call: Call<PreviewVo>, response: Response<PreviewVo>) {
            // Preview results are dropped when no listener is set.
            previewInfoListener?.let {
                previewInfoListener!!.onResponse(response.body())
            }
        }

        override fun onFailure(call: Call<PreviewVo>, t: Throwable) {
            // Failures are likewise ignored when no preview listener is set.
            previewInfoListener?.onFailure(t.message)
        }
    }

    /**
     * Returns at once because enqueue runs the call asynchronously, and the result arrives through
     * ClipInfoCallback.
     */
    fun requestClipInfo(clipId: String) {
        RetrofitProvider.buildRetrofit("https://playvod.example/")
                .create(IRequestClip::class.java)
                .requestClipInfo(clipId)
                .enqueue(ClipInfoCallback())
    }
    /**
     * Same flow as requestClipInfo, but the result arrives through ClipContentInfoCallback and
     * clipContentInfoListener.
     */
    fun requestContentInfo(clipId: String) {
        RetrofitProvider.buildRetrofit("https://playvod.example/")
                .create(IRequestClip::class.java)
                .requestContentInfo(clipId)
                .enqueue(ClipContentInfoCallback())
    }
    /**
     * Its reply goes to previewInfoListener, and a missing listener is tolerated there.
     */
    fun requestPreviewInfo(clipId: String) {
        RetrofitProvider.buildRetrofit("https://playvod.example/")
                .create(IRequestClip::class.java)
                .requestPreviewInfo(clipId)
                .enqueue(PreviewInfoCallback())
    }

    interface RequestClipInfoListener {
        fun onResponse(info : ClipDetailVo?)
        fun onFailure(msg : String?)
    }

    interface RequestClipContentInfoListener {
        fun onResponse(info : ClipDetailVo?)
        fun onFailure(msg: String?)
    }

    interface RequestPreviewInfoListener {
        fun onResponse(info: PreviewVo?)
        fun onFailure(msg : String?)
    }
}
