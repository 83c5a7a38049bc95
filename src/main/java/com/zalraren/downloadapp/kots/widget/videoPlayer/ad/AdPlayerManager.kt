/*
 * Plays a queue of pre-roll ads through the shared PlayerManager and sends their tracking URLs as
 * playback moves on. setADData queues the ads, resets the tracking state and loads the first ad's
 * URL, skip offset and click link into prerollData; setupAndPlay then attaches playerListener and
 * starts playback. When the player is ready, the elapsed-second flow is collected, and each new
 * second goes to onTime, which fires impression, start, 15/30-second, progress, quartile and
 * complete URLs. When an ad ends or is skipped, clearManager detaches the listener and stops
 * collection before checkNextPreRoll moves ADPreRollUtil on to the next ad or reports that all ads
 * are done.
 */
package com.zalraren.downloadapp.kots.widget.videoPlayer.ad

import network.RetrofitProvider
import util.SyncSysUtil
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.OptIn
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import app.log.Logger
import app.player.state.PrerollControllerData
import app.state.UiState
import com.zalraren.downloadapp.kots.utils.net.NetworkStateManager
import com.zalraren.downloadapp.kots.widget.videoPlayer.ad.AdServerResultInfoVo.Ads
import com.zalraren.downloadapp.kots.widget.videoPlayer.ad.preroll.ADPreRollUtil
import com.zalraren.imbcplayer.player.manager.PlayerManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url
import playback.PlaybackStateNames
import java.util.LinkedList
import java.util.Queue

/**
 * 광고 재생을 전담하는 매니저 클래스
 */
open class AdPlayerManager(
    val context: Context,
    private val lifecycleOwner: LifecycleOwner? // UI 타이머 구독에 필요 (전달 없으면 상태만 유지)
) {

    companion object {
        const val TAG = "AdPlayerManager"
    }

    // Player log 요청 interface class
    interface ADRequest {
        @GET
        fun trackingLog(@Url url: String): Call<Void>
    }

    // --- Public ---
    var url: String? = null

    /**
     * Rebuilt on every setPlayAdData call, so after the queue runs dry it still holds the previous
     * ad's source, click link and skip offset.
     */
    var prerollData: PrerollControllerData? = null
        private set

    /**
     * Receives a UiState for each mapped player state; if it is null, the states are only logged.
     */
    var onPlayerEvent: ((UiState) -> Unit)? = null

    // --- Private ---
    private var offsetADTime: Int = 0
    private var detailLinkUrl: String? = null
    private var fromAd: String? = null
    /**
     * Ads are appended by setADData and taken from the head by setPlayAdData, so ads left over
     * from an earlier setADData call play before the new ones.
     */
    private val adDataList: Queue<Ads> = LinkedList<Ads>()
    private var currentAdInfo: Ads? = null
    /**
     * Index 0, 1 and 2 flag whether the first quartile, midpoint and third quartile were sent, so
     * a later point can back-fill any that were missed.
     */
    private val logSendList = booleanArrayOf(false, false, false) // Tracking Add Log
    /**
     * Index of the next progress entry to send; entries go out strictly in list order.
     */
    private var progressCount = 0
    /**
     * Last second handled by onTime; it starts at -1 so that second 0 is processed.
     */
    private var tempTime: Long = -1L

    // UI Timer로 쓸 StateFlow (클라이언트가 editText/textView로 collect)
    private val _adTimerFlow = MutableStateFlow<Int>(0)
    /**
     * Emits the elapsed seconds as an Int so a view can show the ad timer.
     */
    val adTimerFlow: StateFlow<Int> = _adTimerFlow.asStateFlow()

    /**
     * Kept so that a repeated READY or a clearManager call can cancel the previous collector.
     */
    private var elapsedTimeCollectJob: Job? = null

    /**
     * Added in setupAndPlay and removed in clearManager, so it reacts only while an ad is
     * attached.
     */
    private val playerListener = object : Player.Listener {
        @OptIn(UnstableApi::class)
        override fun onPlaybackStateChanged(state: Int) {
            Logger.print(TAG, "onPlaybackStateChanged", "state=${PlaybackStateNames.toReadable(state)}")
            when (state) {
                // Any return to idle, including the one after a stop, is reported as a failure.
                Player.STATE_IDLE -> {
                    onPlayerEvent?.invoke(UiState.Failure)
                }
                Player.STATE_BUFFERING -> {
                    onPlayerEvent?.invoke(UiState.Loading)

                }
                // READY can come again after buffering; observeElapsedTime cancels the old
                // collector, so seconds are never handled twice.
                Player.STATE_READY -> {
                    onPlayerEvent?.invoke(UiState.Success)
                    // progress monitoring 시작
                    PlayerManager.startProgressMonitoring()
                    observeElapsedTime()
                }
                // The listener is removed before the next ad is requested, so this ad's listener
                // never sees the next ad's states.
                Player.STATE_ENDED -> {
                    clearManager()
                    checkNextPreRoll()
                }
            }
        }

        @OptIn(UnstableApi::class)
        override fun onPlayerError(error: PlaybackException) {
            Logger.print(TAG, "onPlayerError", "error=${error.toString()}")

            clearManager()

            // Expects the failure listener for the current pre-roll type to be set, because a null
            // one throws here.
            when(ADPreRollUtil.prerollType) {
                ADPreRollUtil.PreRollType.MBIC -> ADPreRollUtil.adserverMbicPreRollUtilListener!!.onDataLoadFailure()
                else -> ADPreRollUtil.adserverPreRollUtilListener!!.onDataLoadFailure()
            }
        }

        // Initial is sent on the first frame, after the Success that READY sent.
        override fun onRenderedFirstFrame() {
            super.onRenderedFirstFrame()
            onPlayerEvent?.invoke(UiState.Initial)
        }
    }

    /**
     * 전체 시간을 4등분해서 트래킹을 보내야 하는 지 연산해주는 메소드.
     * @param part 몇 번째 등분 지점인지
     * @param time 현재 재생 시간
     * @return true : 보내야 할 시간, false : 보내지 않아도 될 시간
     */
    private fun calculateSendQuarterPoint(part: Int, time: Long): Boolean {
        // Duration in whole seconds minus one, split into four. For 33000 ms: 33 - 1 = 32, and 32
        // / 4 = 8.0, which gives 8.
        val quarterTime = SyncSysUtil.roundToInt((PlayerManager.getDuration() / 1000 - 1).toFloat() / 4)
        // Only an exact second matches, so with 8 the quartiles fire at 8, 16 and 24; a second the
        // flow skips is made up by the next point's back-fill.
        return time == (quarterTime * part).toLong()
    }

    private fun observeElapsedTime() {
        // Without a lifecycle owner nothing is collected, so neither tracking nor the timer runs.
        lifecycleOwner?.let { owner ->
            elapsedTimeCollectJob?.cancel()
            elapsedTimeCollectJob = owner.lifecycleScope.launch {
                // Collection stops below STARTED and starts again on return, so tracking pauses
                // while the screen is in the background.
                owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    PlayerManager.elapsedTime.collect { elapsedSec ->
                        onTime(elapsedSec)
                        // ★ UI 타이머 출력 Flow 업데이트 (editText/textView는 클라이언트에서 collect)
                        _adTimerFlow.value = elapsedSec.toInt()
                    }
                }
            }
        }
    }

    /**
     * Called once per emitted second; it runs the fixed-second events first, then progress
     * offsets, quartiles and completion in that order.
     */
    internal fun onTime(time: Long) {
        /* 재생 경과 시간(초)에 맞춰 트래킹 URL을 전송한다. */
        if (tempTime == time) return
        // Completion and the quartiles have no sent flag of their own, so this guard is what keeps
        // them from firing twice in the same second.
        tempTime = time
        if (time == 1L) { // 노출
            currentAdInfo?.impression?.let { trackingLog->
                if(trackingLog.isNotEmpty()) {
                    for (s in trackingLog) {
                        sendUrlToSMR(s)
                    }
                }
            }
            currentAdInfo?.trackingUrl?.start?.let { trackingLog->
                if(trackingLog.isNotEmpty()) {
                    for(s in trackingLog) {
                        sendUrlToSMR(s)
                    }
                }
            }

            // A missing progress list sends nothing here. A
            // non-zero offset hits continue without moving progressCount, so sending stops at the
            // first entry whose offset is not 0.
            for (ad in currentAdInfo?.progress.orEmpty()) {
                //오프셋 값이 0 인 Progress만 처리해주는 거임.
                //예외처리 -> 파라미터 중에 몇몇 개가 오프셋이 들어오는 상황이 있어서 0보다 크면 무시.
                if (progressCount < (currentAdInfo?.progress?.size ?: 0)) {
                    val offset = currentAdInfo?.progress?.get(progressCount)?.offset
                    if (offset == null || offset != 0) continue
                    val urlToSend = currentAdInfo?.progress?.get(progressCount)?.url
                    sendUrlToSMR(urlToSend)
                    progressCount++
                }
            }
        } else if (time == 15L) {
            currentAdInfo?.trackingUrl?.fifteenSeconds?.let { trackingLog->
                if(trackingLog.isNotEmpty()) {
                    for(s in trackingLog) {
                        sendUrlToSMR(s)
                    }
                }
            }
            Logger.print(TAG, "onTime", "CALL : 14 fifteenSeconds")
        } else if (time == 30L) {
            currentAdInfo?.trackingUrl?.thirtySeconds?.let { trackingLog->
                if(trackingLog.isNotEmpty()) {
                    for(s in trackingLog) {
                        sendUrlToSMR(s)
                    }
                }
            }
            Logger.print(TAG, "onTime", "CALL : 29  thirtySeconds")
        }

        //오프셋 값이 현재 재생 시간 이하인 Progress를 전송
        for (ad in currentAdInfo?.progress.orEmpty()) {
            // Sends each entry whose offset is at or before now, in list order. With offsets [0,
            // 5, 10], index 0 goes at second 0 and index 1 at second 5. A null or later offset
            // stops all entries behind it, so offsets must be ascending.
            if (progressCount < (currentAdInfo?.progress?.size ?: 0)) {
                val offset = currentAdInfo?.progress?.get(progressCount)?.offset
                if (offset == null || offset.toLong() > time) continue
                val urlToSend = currentAdInfo?.progress?.get(progressCount)?.url
                sendUrlToSMR(urlToSend)
                progressCount++
            }
        }

        // Only one quartile can match a given second because of the else-if chain.
        if (calculateSendQuarterPoint(1, time)) {
            logSendList[0] = true
            currentAdInfo?.trackingUrl?.firstQuartile?.let { trackingLog->
                if(trackingLog.isNotEmpty()) {
                    for(s in trackingLog) {
                        sendUrlToSMR(s)
                    }
                }
            }
            Logger.print(TAG, "onTime", "CALL : 1st QuarterPoint")
        } else if (calculateSendQuarterPoint(2, time)) {
            // If the first quartile's second was skipped, it is sent here before the midpoint so
            // the order stays first, mid, third.
            if (!logSendList[0]) {
                currentAdInfo?.trackingUrl?.firstQuartile?.let { trackingLog->
                    if(trackingLog.isNotEmpty()) {
                        for(s in trackingLog) {
                            sendUrlToSMR(s)
                        }
                    }
                }
                logSendList[0] = true
                Logger.print(TAG, "onTime", "광고 1st 중간에 빠져서 채움")
            }
            currentAdInfo?.trackingUrl?.mid_point?.let { trackingLog->
                if(trackingLog.isNotEmpty()) {
                    for(s in trackingLog) {
                        sendUrlToSMR(s)
                    }
                }
            }
            logSendList[1] = true
            Logger.print(TAG, "onTime", "CALL : 2nd QuarterPoint")
        } else if (calculateSendQuarterPoint(3, time)) { // 3rd
            if (!logSendList[0]) { // 1st
                currentAdInfo?.trackingUrl?.firstQuartile?.let { trackingLog->
                    if(trackingLog.isNotEmpty()) {
                        for(s in trackingLog) {
                            sendUrlToSMR(s)
                        }
                    }
                }
                logSendList[0] = true
                Logger.print(TAG, "onTime", "광고 1st 중간에 빠져서 채움")
            }
            if (!logSendList[1]) { // 2nd
                currentAdInfo?.trackingUrl?.mid_point?.let { trackingLog->
                    if(trackingLog.isNotEmpty()) {
                        for(s in trackingLog) {
                            sendUrlToSMR(s)
                        }
                    }
                }
                logSendList[1] = true
                Logger.print(TAG, "onTime", "광고 2nd 중간에 빠져서 채움")
            }
            // On 3rd!!
            currentAdInfo?.trackingUrl?.thirdQuartile?.let { trackingLog->
                if(trackingLog.isNotEmpty()) {
                    for(s in trackingLog) {
                        Logger.print(TAG, "onTime", "trackingUrl?.thirdQuartile : $s")
                        sendUrlToSMR(s)
                    }
                }
            }
            logSendList[2] = true
            Logger.print(TAG, "onTime", "CALL : 3rd QuarterPoint")
        }

        // Completion is the tick equal to the ad's duration in seconds; a missing or non-numeric
        // duration skips it. It back-fills every unsent quartile before complete.
        if (time == currentAdInfo?.duration?.toLongOrNull()) { //  On AD Finished!!
            // Once all three quartile flags are set, complete is sent without any flag of its own.
            Logger.print(TAG, "onTime", "tracking_url.complete = " + currentAdInfo?.trackingUrl?.complete)
            if (!logSendList[0]) {
                currentAdInfo?.trackingUrl?.firstQuartile?.let { trackingLog->
                    if(trackingLog.isNotEmpty()) {
                        for(s in trackingLog) {
                            sendUrlToSMR(s)
                        }
                    }
                }
                logSendList[0] = true
                Logger.print(TAG, "onTime", "광고 1st 빠져서 채움")
            }
            if (!logSendList[1]) {
                currentAdInfo?.trackingUrl?.mid_point?.let { trackingLog->
                    if(trackingLog.isNotEmpty()) {
                        for(s in trackingLog) {
                            sendUrlToSMR(s)
                        }
                    }
                }
                logSendList[1] = true
                Logger.print(TAG, "onTime", "광고 2nd 중간에 빠져서 채움")
            }
            if (!logSendList[2]) {
                currentAdInfo?.trackingUrl?.thirdQuartile?.let { trackingLog->
                    if(trackingLog.isNotEmpty()) {
                        for(s in trackingLog) {
                            sendUrlToSMR(s)
                        }
                    }
                }
                logSendList[2] = true
                Logger.print(TAG, "onTime", "광고 3rd 빠져서 채움")
            }
            currentAdInfo?.trackingUrl?.complete?.let { trackingLog->
                if(trackingLog.isNotEmpty()) {
                    for(s in trackingLog) {
                        sendUrlToSMR(s)
                    }
                }
            }
            Logger.print(TAG, "onTime", "광고 complete")
        }
    }

    private fun sendUrlToSMR(url: String?) {
        // Null or empty entries in any tracking list are ignored here, so callers need not filter
        // them.
        if (url.isNullOrEmpty()) return
        // 네트워크가 연결되어 있는지 먼저 확인
        if (!NetworkStateManager.isNetworkAvailable(context)) {
            // Offline tracking hits are dropped, not queued for later.
            return
        }

        Logger.print(TAG, "sendUrlToSMR", "Tracking URL = $url")
        try {
            // A new Retrofit is built for each hit, sharing the cookie store provided by
            // RetrofitProvider.
            val retrofit = RetrofitProvider.buildRetrofitWithCookieStore(context, "https://example.com/")
            // enqueue runs the request asynchronously, so onTime never waits on the network; the
            // outcome is only logged.
            retrofit.create(ADRequest::class.java).trackingLog(url).enqueue(object : Callback<Void> {
                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    Logger.print(TAG, "sendUrlToSMR", "Tracking OK!")
                }

                override fun onFailure(call: Call<Void>, t: Throwable) {
                    Logger.print(TAG, "sendUrlToSMR", "Tracking FAIL!")
                }
            })
        } catch (e: java.lang.Exception) {
            // Exceptions while building or queuing the request are logged and swallowed, so a bad
            // URL cannot stop playback.
            Logger.print(TAG, "sendUrlToSMR", "Exception e = " + e.message)
        }
    }

    private fun setPlayAdData() {
        // When the queue is empty, the previous ad's values stay in place and are repackaged
        // unchanged.
        if (adDataList.peek() != null) {
            currentAdInfo = adDataList.poll()
            url = currentAdInfo?.contentUrl
            try {
                // A missing skip block or offset throws on !! and falls back to 0.
                offsetADTime = currentAdInfo?.skip?.offset!!
            } catch (e: Exception) {
                offsetADTime = 0
            }
            detailLinkUrl = currentAdInfo?.trackingUrl?.click
        }
        prerollData = PrerollControllerData(
            fromAd,
            detailLinkUrl,
            offsetADTime,
            ADPreRollUtil.mTotalADCount,
            ADPreRollUtil.mCurrentAdPosition
        )
    }

    // 현재 AD 데이터를 다음 처리로 넘겨주는 메서드
    fun checkNextPreRoll() {
        //광고소진 이벤트를 or 넘겨주고 광고소진 갯수
        ADPreRollUtil.mCurrentAdPosition++
        if (ADPreRollUtil.mTotalADCount >= ADPreRollUtil.mCurrentAdPosition) {
            // With mTotalADCount 2 and mCurrentAdPosition 1 before the call, the position becomes
            // 2, 2 >= 2 holds and the next ad is loaded; on the following call, 3 exceeds 2 and
            // completion is reported.
            ADPreRollUtil.setPreRoll2SMRSite(context)
        } else {
            when(ADPreRollUtil.prerollType) {
                ADPreRollUtil.PreRollType.MBIC -> ADPreRollUtil.adserverMbicPreRollUtilListener?.onADPlayComplete()
                else -> ADPreRollUtil.adserverPreRollUtilListener?.onADPlayComplete()

            }
        }
    }

    fun clearManager() {
        with(PlayerManager) {
            // The listener is detached and monitoring stopped first, so no further states or
            // seconds reach this manager.
            removeListener(playerListener)
            stopProgressMonitoring()
        }
        // Cancelling the collector stops onTime, so no tracking is sent after teardown.
        elapsedTimeCollectJob?.cancel()
        elapsedTimeCollectJob = null
    }

    // 광고 영역을 눌렀을 때 해당 함수가 불린다.
    fun clickADLink() {
        try {
            // If parsing throws, click tracking is not sent, because it comes after this line.
            val uri = Uri.parse(currentAdInfo?.trackingUrl?.click)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            currentAdInfo?.trackingUrl?.clickTracking?.let { trackingLog->
                if(trackingLog.isNotEmpty()) {
                    for(s in trackingLog) {
                        sendUrlToSMR(s)
                    }
                }
            }
            // The activity is started after the click tracking hits are queued; a start failure is
            // only logged.
            context.startActivity(intent)
        } catch (e: Exception) {
            Logger.print(TAG, "clickADLink", "Exception e = " + e.message)
        }
    }

    // 스킵 버튼 눌렀을 때 해당 함수가 불린다.
    fun clickSkipAD() {
        currentAdInfo?.trackingUrl?.skip?.let { trackingLog->
            if(trackingLog.isNotEmpty()) {
                for(s in trackingLog) {
                    sendUrlToSMR(s)
                }
            }
        }
        // Teardown happens before advancing, as with a natural end, so the skipped ad's listener
        // is gone before the next ad starts.
        clearManager()
        checkNextPreRoll()
    }

    fun setADData(item: AdResultInfoVo) {
        // A null source keeps the earlier fromAd value.
        item.adData.from?.let { it -> fromAd = it }
        item.adData.ads?.let { ads ->
            for (ad in ads) adDataList.offer(ad)
        }
        // Progress and quartile state is reset for the ad about to play; tempTime is left as it
        // is.
        progressCount = 0
        logSendList.fill(false)
        // Resetting startPosition makes the ad play from the beginning, not from a position left
        // over from earlier playback.
        PlayerManager.startPosition = 0L
        setPlayAdData()
    }

    fun setupAndPlay(url: String?) {
        with(PlayerManager) {
            // Each call adds the listener again; only clearManager removes it.
            addListener(playerListener)
            playUrl(url)
        }
    }
}
