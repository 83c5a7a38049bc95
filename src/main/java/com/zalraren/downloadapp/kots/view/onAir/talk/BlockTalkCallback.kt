/*
 * Bridges the asynchronous block request back to a suspended coroutine, resuming it with false on
 * a network failure or a non-2xx response and with true on success.
 */
package com.zalraren.downloadapp.kots.view.onAir.talk

import login.LoginManager
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BlockTalkCallback(
    private val model: TalkViewModel,
    private val vo: TalkVo,
    private val continuation: CancellableContinuation<Boolean>
) : Callback<TalkVo> {
    override fun onFailure(call: Call<TalkVo>, t: Throwable) = continuation.resume(false)

    override fun onResponse(call: Call<TalkVo>, response: Response<TalkVo>) {
        if (!response.isSuccessful) {
            continuation.resume(false)
            return
        }
        // The entry is added before resuming, so blockLiveTalk's caller already sees it; it
        // records the current talk, the logged-in user and the blocked author.
        model.blockedIdList.add(
            BlockedTalkVo(model.currentTalkId.value, LoginManager.userId, vo.usrId)
        )
        continuation.resume(true)
    }
}
