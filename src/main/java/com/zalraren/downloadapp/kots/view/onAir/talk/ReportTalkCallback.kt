/*
 * Resumes a suspended report request with the response body's Message, or with null when the call
 * fails or no body arrives; reportLiveTalk replaces null with its fallback error string.
 */
package com.zalraren.downloadapp.kots.view.onAir.talk

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReportTalkCallback (
    private val continuation: CancellableContinuation<String?>
) :  Callback<TalkVo> {
    override fun onFailure(call: Call<TalkVo>, t: Throwable) = continuation.resume(null)

    override fun onResponse(call: Call<TalkVo>, response: Response<TalkVo>) {
        val message = response.body()?.Message
        continuation.resume(message)
    }
}
