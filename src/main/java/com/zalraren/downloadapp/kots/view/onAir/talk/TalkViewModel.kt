/*
 * Holds the state of one live talk channel and exposes its HTTP requests as suspend functions. The
 * selected id in currentTalkId gates each request: until setTalkId runs, they return false, null
 * or a fallback error string, and the paging source needs it set. Enqueued calls stay suspended
 * until one of the callback classes resumes them, and the block and unblock callbacks also edit
 * blockedIdList. Failures inside suspendRunCatching become null.
 */
package com.zalraren.downloadapp.kots.view.onAir.talk

import login.LoginManager
import network.RetrofitProvider
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.log.Logger
import app.resources.StringResIds
import java.net.URLEncoder
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.suspendCancellableCoroutine

class TalkViewModel(app: Application) : AndroidViewModel(app) {
    private val _currentTalkId = MutableLiveData<String>()
    val currentTalkId: LiveData<String> = _currentTalkId

    /**
     * Starts false; registerLiveTalk and deleteLiveTalk change it around their requests, and
     * toggleLiveTalkRefresh sets it directly.
     */
    private val _liveTalkRefreshing = MutableLiveData(false)
    val isLiveTalkRefreshing: LiveData<Boolean> = _liveTalkRefreshing

    /**
     * Pager calls this factory for each new paging generation, so after an invalidation it loads
     * whichever talk id is then selected; pages hold five items.
     */
    val liveTalkPagerFlow: Flow<PagingData<TalkVo>> =
        Pager(PagingConfig(pageSize = 5, enablePlaceholders = false)) {
            createPagingSource()
        }.flow

    /**
     * Replaced whole by refreshBlockedIdList and edited in place by the block and unblock
     * callbacks after a successful response.
     */
    var blockedIdList: MutableList<BlockedTalkVo> = mutableListOf()

    private fun createTalkApi(): TalkApi {
        val ctx = getApplication<Application>().applicationContext
        // Logged-in sessions use the same host as the manager API; a client is built on each call,
        // so the choice follows the current login state.
        val baseUrl = if (LoginManager.checkLoginStatus(ctx)) {
            "https://talkapi2.broadcast.example/"
        } else {
            "https://talkapi.broadcast.example/"
        }
        return RetrofitProvider.buildRetrofitWithCookieStoreAndGsonBuilder(
            ctx, baseUrl
        ).create(TalkApi::class.java)
    }

    private fun createTalkManagerApi(): TalkManagerApi {
        val ctx = getApplication<Application>().applicationContext
        val baseUrl = "https://talkapi2.broadcast.example/"
        return RetrofitProvider.buildRetrofitWithCookieStore(
            ctx, baseUrl
        ).create(TalkManagerApi::class.java)
    }

    private fun createPagingSource(): TalkCommentPagingSource =
        TalkCommentPagingSource(createTalkApi(), currentTalkId.value!!)

    // Runs the block and yields null on any failure other than cancellation.
    private suspend fun <T> suspendRunCatching(block: suspend () -> T): T? {
        return try {
            block()
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation keeps propagating instead of becoming a null
            // result.
            throw e
        } catch (e: Exception) {
            null
        }
    }

    suspend fun blockLiveTalk(vo: TalkVo): Boolean {
        val talkId = currentTalkId.value ?: return false
        return suspendRunCatching {
            // Suspends until BlockTalkCallback resumes it; a thrown exception gives null, which
            // becomes false.
            suspendCancellableCoroutine<Boolean> { cont ->
                createTalkApi().blockTalk(talkId, vo.usrId).enqueue(
                    BlockTalkCallback(this@TalkViewModel, vo, cont)
                )
            }
        } ?: false
    }

    suspend fun checkTalkManager(): Boolean {
        val talkId = currentTalkId.value ?: return false
        // This request sits outside suspendRunCatching, so an exception here reaches the caller.
        val response = createTalkManagerApi().checkTalkManager(talkId)
        Logger.print("[talk test]", "checkTalkManager(${talkId}) ---> ${response} / ${response.body()}")
        // Only a successful response with userType S or A gives true; a null body fails both
        // checks.
        if (response.isSuccessful
            && (response.body()?.userType == "S" || response.body()?.userType == "A")) {
            return true
        }
        return false
    }

    suspend fun deleteLiveTalk(vo: TalkVo): String {
        // The flag is saved, forced false during the request and restored afterwards unless
        // cancelled, e.g. true before a failed delete is true again after.
        val refreshStatus = _liveTalkRefreshing.value == true
        // Assigning LiveData.value must happen on the main thread, so this function needs a
        // main-dispatcher coroutine.
        _liveTalkRefreshing.value = false
        val talkId = currentTalkId.value
        val message = talkId?.let {
            suspendRunCatching {
                suspendCancellableCoroutine<String?> { cont ->
                    createTalkApi().deleteTalk(it, vo.seqNo).enqueue(
                        DeleteTalkCallback(cont)
                    )
                }
            }
        }
        _liveTalkRefreshing.value = refreshStatus
        val ctx = getApplication<Application>().applicationContext
        // A missing talk id, a failed call or a body without Message all fall back to the same
        // error string.
        return message ?: ctx.resources.getString(StringResIds.err_null_channel)
    }

    suspend fun getLiveTalkMstInfo(): TalkMstInfoVo? {
        val talkId = currentTalkId.value ?: return null
        return suspendRunCatching {
            // An unsuccessful response also gives null, since Retrofit's body() is null then.
            createTalkApi().requestTalkMstInfo(talkId).body()
        }
    }

    suspend fun refreshBlockedIdList() {
        val talkId = currentTalkId.value ?: return
        // With no talk id the list is left as is; a failure or a null body empties it.
        blockedIdList = suspendRunCatching {
            createTalkApi().requestTalkBlockList(talkId).body()?.toMutableList()
        } ?: mutableListOf()
    }

    suspend fun registerLiveTalk(comment: String): String {
        // Unlike deleteLiveTalk, the flag ends true after the write whatever its earlier value.
        _liveTalkRefreshing.value = false
        val ctx = getApplication<Application>().applicationContext
        val talkId = currentTalkId.value
        val message = talkId?.let {
            suspendRunCatching {
                // Encoded as UTF-8 form data before sending, e.g. "hi there" becomes "hi+there".
                val encComment = URLEncoder.encode(comment, "utf-8")
                suspendCancellableCoroutine<String?> { cont ->
                    createTalkApi().writeTalk(it, encComment).enqueue(
                        RegisterTalkCallback(cont)
                    )
                }
            }
        }
        _liveTalkRefreshing.value = true
        return message ?: ctx.resources.getString(StringResIds.err_null_channel)
    }

    suspend fun reportLiveTalk(vo: TalkVo, reportType: Int): String {
        val talkId = currentTalkId.value
        val message = talkId?.let {
            suspendRunCatching {
                suspendCancellableCoroutine<String?> { cont ->
                    createTalkApi().reportTalk(it, vo.seqNo, reportType).enqueue(
                        ReportTalkCallback(cont)
                    )
                }
            }
        }
        val ctx = getApplication<Application>().applicationContext
        return message ?: ctx.resources.getString(StringResIds.err_null_channel)
    }

    fun setTalkId(talkId: String) {
        _currentTalkId.value = talkId
    }

    fun toggleLiveTalkRefresh(refreshing: Boolean) {
        _liveTalkRefreshing.value = refreshing
    }

    suspend fun unblockLiveTalk(vo: TalkVo): Boolean {
        val talkId = currentTalkId.value ?: return false
        return suspendRunCatching {
            // UnblockTalkCallback removes the matching entries before it resumes with true.
            suspendCancellableCoroutine<Boolean> { cont ->
                createTalkApi().unblockTalk(talkId, vo.usrId).enqueue(
                    UnblockTalkCallback(this@TalkViewModel, cont, vo)
                )
            }
        } ?: false
    }
}
