/*
 * Bridges the asynchronous unblock request to a suspended coroutine, resuming it with false on a
 * network failure or a non-2xx response and with true on success.
 */
package com.zalraren.downloadapp.kots.view.onAir.talk

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UnblockTalkCallback(
    private val model: TalkViewModel,
    private val continuation: CancellableContinuation<Boolean>,
    private val vo: TalkVo
) : Callback<TalkVo> {
    override fun onFailure(call: Call<TalkVo>, t: Throwable) = continuation.resume(false)

    override fun onResponse(call: Call<TalkVo>, response: Response<TalkVo>) {
        if (!response.isSuccessful) {
            continuation.resume(false)
            return
        }
        // Only after the server confirms are the local block records removed, and removeIf drops
        // every match, duplicates included.
        model.blockedIdList.removeIf(FunctionPredicate(BlockedTalkMatcher(vo)))
        continuation.resume(true)
    }
}
