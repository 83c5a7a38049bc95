/*
 * Plays mid-roll ads on the shared PlayerManager and sends their tracking beacons as each ad
 * plays. setADMidRollInfo must supply the ad info before setupAndPlay, which starts the HLS
 * preloader on the on-air URL, attaches the player listener and plays the ad URL. When the player
 * reports READY, a lifecycle-bound coroutine collects PlayerManager.elapsedTime and feeds each
 * second into onElapsedTime and adTimerFlow. When it reports ENDED, reading midRollUrl pulls the
 * next ad from ADMidRollUtil, which also changes currentAd for the click link and the beacons.
 * clearManager detaches the listener, monitoring, preloader and coroutine.
 */
package com.zalraren.downloadapp.widget.videoPlayer.ad.midroll

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import app.log.Logger
import playback.PlaybackStateNames
import app.state.UiState
import com.zalraren.downloadapp.kots.utils.net.NetworkStateManager
import network.RetrofitProvider
import com.zalraren.downloadapp.kots.widget.videoPlayer.ad.AdResultInfoMidRollVo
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
import java.util.Collections
import kotlin.math.roundToInt

class AdMidRollPlayerManager(
    val context: Context,
    private val lifecycleOwner: LifecycleOwner?
) {
    /**
     * Set only through setADMidRollInfo and read by setupAndPlay and the midRollUrl getter.
     */
    private var adInfo: MidRollInfo? = null
    /**
     * Refreshed from ADMidRollUtil on every new second; it is the value pushed into recentTimes
     * for stall detection.
     */
    private var noticeCount: String? = null
    private var nextProgramTitle: String? = null
    /**
     * Replaced only when midRollUrl is read, so the click link and every beacon refer to the ad
     * most recently fetched through that getter.
     */
    private var currentAd: AdResultInfoMidRollVo.Ads? = null
    var onPlayerEvent: ((UiState) -> Unit)? = null
    /**
     * Holds at most one elapsed-time collector; it is cancelled before a new one starts and in
     * clearManager.
     */
    private var elapsedJob: Job? = null

    /**
     * Created on first use, so the release call in clearManager creates it if setupAndPlay never
     * ran.
     */
    private val preloaderLazy = lazy { HlsMetadataCheckManager(context) }

    private val preloader: HlsMetadataCheckManager
        get() = preloaderLazy.value


    /**
     * Sliding window of recent notice-count strings, kept to at most queueCapacity entries by
     * onElapsedTime.
     */
    private var recentTimes = mutableListOf<String>()
    private var queueCapacity = 5
    /**
     * Flags for first quartile, midpoint and third quartile; they let later checkpoints send any
     * earlier beacon that was skipped and are cleared at second 1.
     */
    private var quartileSent = booleanArrayOf(false, false, false)
    /**
     * Starts at -1 so the first emitted second, including 0, is always processed.
     */
    private var lastElapsedSec = -1L

    companion object {
        const val TAG = "AdMidRollPlayerManager"
    }

    private val timerState = MutableStateFlow(0)
    val adTimerFlow: StateFlow<Int> = timerState.asStateFlow()

    val midRollADLink: String?
        get() = currentAd?.trackingUrl?.click

    /**
     * Reading this has a side effect: it asks ADMidRollUtil for the ad to play and stores it in
     * currentAd. If no content URL comes back, an empty string is returned.
     */
    val midRollUrl: String
        get() {
            currentAd = ADMidRollUtil.getInstance().getADMidrollData(adInfo)
            return currentAd?.contentUrl ?: ""
        }

    fun setADMidRollInfo(info: MidRollInfo?) {
        adInfo = info
    }

    // 재생 길이를 4등분한 n번째 지점(sec)인지 확인
    private fun isQuartileTime(n: Int, elapsedSec: Long): Boolean {
        // With a 30000 ms duration: 30 - 1 = 29, 29 / 4 = 7.25, which rounds to 7, so the quartile
        // seconds are 7, 14 and 21.
        return elapsedSec == (n * ((PlayerManager.getDuration() / 1000 - 1).toFloat() / 4).roundToInt()).toLong()
    }

    private val playerListener = object : Player.Listener {
        @androidx.annotation.OptIn(UnstableApi::class)
        override fun onPlaybackStateChanged(state: Int) {
            Logger.print(TAG, "onPlaybackStateChanged", "state=${PlaybackStateNames.toReadable(state)}")
            when (state) {
                // The trailing numbers are the Media3 values of these state constants.
                Player.STATE_BUFFERING -> { // 2
                    onPlayerEvent?.invoke(UiState.Loading)
                }
                Player.STATE_IDLE -> { // 1
                    onPlayerEvent?.invoke(UiState.Failure)
                }
                Player.STATE_READY -> { // 3
                    onPlayerEvent?.invoke(UiState.Success)
                    PlayerManager.startProgressMonitoring()
                    // READY can arrive again after rebuffering; startElapsedObserver cancels the
                    // previous collector, so only one stays active.
                    startElapsedObserver()
                }
                Player.STATE_ENDED -> { // 4
                    // Loads the next ad from ADMidRollUtil and plays it on the same player, so the
                    // listener and elapsed observer stay attached.
                    PlayerManager.playUrl(midRollUrl)
                }
            }
        }

        @androidx.annotation.OptIn(UnstableApi::class)
        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            Logger.print(TAG, "onPlayerError", "error=$error")
            // Any playback error ends the mid-roll through the util's listener, but only when one
            // is registered.
            if (ADMidRollUtil.getInstance().getmMidrollUtilListener() != null) {
                ADMidRollUtil.getInstance().getmMidrollUtilListener().onStopMidroll("temp")
            }
        }

        override fun onRenderedFirstFrame() {
            super.onRenderedFirstFrame()
            // Reports Initial once the first video frame is drawn, after the Success sent on
            // READY.
            onPlayerEvent?.invoke(UiState.Initial)
        }
    }

    fun setupAndPlay(url: String?) {
        // Resets the start position so the ad plays from its beginning.
        PlayerManager.startPosition = 0L

        // adInfo must have been set to a non-null value first, or this throws.
        preloader.start(adInfo!!.currentOnAirUrl)
        PlayerManager.addListener(playerListener)
        PlayerManager.playUrl(url)
    }

    /* 미드롤 타이머 시작 */
    private fun startElapsedObserver() {
        // Without a lifecycle owner no timer runs, so onElapsedTime and adTimerFlow get no updates
        // and no beacons are sent.
        lifecycleOwner?.let { owner ->
            elapsedJob?.cancel()
            elapsedJob = owner.lifecycleScope.launch {
                // Collection stops when the owner falls below STARTED and resumes on return;
                // seconds missed in between are covered by the quartile backfill.
                owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    PlayerManager.elapsedTime.collect { sec ->
                        onElapsedTime(sec)
                        // Converts the Long seconds to Int for adTimerFlow.
                        timerState.value = sec.toInt()
                    }
                }
            }
        }
    }

    /* 미드롤 타이머 종료 */
    fun clearManager() {
        PlayerManager.removeListener(playerListener)
        PlayerManager.stopProgressMonitoring()
        preloader.release()
        elapsedJob?.cancel()
        elapsedJob = null
    }

    /* 미드롤 시간 기준(sec) 동작 함수 */
    fun onElapsedTime(elapsedSec: Long) {
        // The elapsed flow may emit the same second more than once; skipping repeats keeps each
        // beacon from being sent twice for one second.
        if (lastElapsedSec == elapsedSec) return
        lastElapsedSec = elapsedSec

        Logger.print(TAG, "onTime", "timeSec = $elapsedSec 초")
        noticeCount = ADMidRollUtil.getInstance().getNoticeMidrollADCount()
        nextProgramTitle = ADMidRollUtil.getInstance().getAdMidrollNextProgramTitle()
        // 같은 값이 반복되며 시간이 정지된 경우를 감지하기 위해
        try {
            // Queue 에 쌓인 값이 queueCapacity 와 같은 갯수인 경우
            if (recentTimes.size == queueCapacity) {
                // Queue 의 모든 값이 첫 값과 같은지 체크
                if (Collections.frequency(recentTimes, recentTimes[0]) == queueCapacity) {
                    // If five queued notice counts in a row are equal, asks the util's listener to
                    // stop the mid-roll. For example, adding "3" on five new seconds fills the
                    // window, and the sixth new second triggers the stop.
                    if (ADMidRollUtil.getInstance().getmMidrollUtilListener() != null) {
                        // 정지 함수를 발생시킴
                        ADMidRollUtil.getInstance().getmMidrollUtilListener().onStopMidroll("temp")
                        Logger.print(TAG, "onTime", "미드롤 초기화 안되서 밀어버림;")
                    }
                }
            }

            // 쌓여있는 값이 설정한 queueCapacity -1 보다 많은 경우 첫번째 값 제거
            // (설정해둔 queueCapacity 개수만큼만 쌓이게 하려고 첫번째 값을 제거함)
            if (recentTimes.size > queueCapacity - 1) {
                // Makes room before the append, so the window never exceeds queueCapacity. An
                // empty or null notice count is not appended, yet the oldest entry is still
                // dropped.
                recentTimes.removeAt(0)
            }
            if (noticeCount != null && noticeCount!!.isNotEmpty()) {
                // 현재 값을 Queue에 추가함
                recentTimes.add(noticeCount!!)
            }
        } catch (queueEx: Exception) {
            Logger.print(TAG, "onTime", "Queue하다 에러남 = $queueEx")
        }

        /* impression */
        if (elapsedSec == 1L) {
            // Second 1 marks the start of an ad, so the quartile flags from a previous ad are
            // cleared here.
            for (i in 0 until 3) quartileSent[i] = false;
            try {
                // Each beacon has its own try block, so a missing tracking field throws, is
                // logged, and does not stop the other beacons.
                sendTrackingUrl(currentAd!!.trackingUrl!!.impression)
                Logger.print(TAG, "onTime", "Send url to SMR -> impression")
            } catch (e: Exception) {
                Logger.print(TAG, "onTime / sendUrlToSMR / impression", e.toString())
            }
            /* start */
            try {
                sendTrackingUrl(currentAd!!.trackingUrl!!.start!!)
                Logger.print(TAG, "onTime", "Send url to SMR -> start")
            } catch (e: Exception) {
                Logger.print(TAG, "onTime / sendUrlToSMR / start", e.toString())
            }
        } else if (elapsedSec == 15L) {
            /* fifteenSeconds */
            try {
                sendTrackingUrl(currentAd!!.trackingUrl!!.fifteenSeconds!!)
                Logger.print(TAG, "onTime", "Send url to SMR -> fifteenSeconds")
            } catch (e: Exception) {
                Logger.print(TAG, "onTime / sendUrlToSMR / fifteenSeconds", e.toString())
            }
        } else if (elapsedSec == 30L) {
            /* thirtySeconds */
            try {
                sendTrackingUrl(currentAd!!.trackingUrl!!.thirtySeconds!!)
                Logger.print(TAG, "onTime", "Send url to SMR -> thirtySeconds")
            } catch (e: Exception) {
                Logger.print(TAG, "onTime / sendUrlToSMR / thirtySeconds", e.toString())
            }
        }
        /* firstQuartile, mid_point, thirdQuartile */
        if (isQuartileTime(1, elapsedSec)) {
            /* firstQuartile */
            try {
                Logger.print(TAG, "onTime", "Send url to SMR -> firstQuartile")
                sendTrackingUrl(currentAd!!.trackingUrl!!.firstQuartile!!)
                quartileSent[0] = true

            } catch (e: Exception) {
                Logger.print(TAG, "onTime / sendUrlToSMR / firstQuartile", e.toString())
            }
        } else if (isQuartileTime(2, elapsedSec)) {
            /* mid_point */
            try {
                // If second 7 was skipped, the first-quartile beacon is sent before the midpoint
                // so the server receives them in order.
                if (quartileSent[0] == false) {
                    quartileSent[0] = true
                    sendTrackingUrl(currentAd!!.trackingUrl!!.firstQuartile!!)
                    Logger.print(TAG, "onTime", "미드롤 1st 중간에 빠져서 채움")
                }
                Logger.print(TAG, "onTime", "Send url to SMR -> mid_point")
                sendTrackingUrl(currentAd!!.trackingUrl!!.mid_point!!)
                quartileSent[1] = true

            } catch (e: Exception) {
                Logger.print(TAG, "onTime / sendUrlToSMR / mid_point", e.toString())
            }
        } else if (isQuartileTime(3, elapsedSec)) {
            /* thirdQuartile */
            try {
                if (quartileSent[0] == false) {
                    quartileSent[0] = true
                    sendTrackingUrl(currentAd!!.trackingUrl!!.firstQuartile!!)
                    Logger.print(TAG, "onTime", "미드롤 1st 중간에 빠져서 채움")
                }
                if (quartileSent[1] == false) {
                    quartileSent[1] = true
                    sendTrackingUrl(currentAd!!.trackingUrl!!.mid_point!!)
                    Logger.print(TAG, "ADMidRoll", "미드롤 2nd 중간에 빠져서 채움")
                }
                sendTrackingUrl(currentAd!!.trackingUrl!!.thirdQuartile!!)
                quartileSent[2] = true
                Logger.print(TAG, "onTime", "Send url to SMR -> thirdQuartile")
            } catch (e: Exception) {
                Logger.print(TAG, "onTime / sendUrlToSMR / thirdQuartile", e.toString())
            }
        }

        /* complete */
        try {
            // Compares against the ad's own duration, rounded to whole seconds (29.6 becomes 30).
            // Any quartile not yet sent goes out before complete. A missing field aborts the rest
            // of this block.
            if (elapsedSec == Math.round(currentAd!!.duration!!.toFloat()).toLong()) {
                //100% 이벤트 이전에 보내야함
                if (quartileSent[0] == false) {
                    sendTrackingUrl(currentAd!!.trackingUrl!!.firstQuartile!!)
                    quartileSent[0] = true
                    Logger.print(TAG, "onTime", "미드롤 1st 빠져서 채움")
                }

                if (quartileSent[1] == false) {
                    sendTrackingUrl(currentAd!!.trackingUrl!!.mid_point!!)
                    quartileSent[1] = true;
                    Logger.print(TAG, "onTime", "미드롤 2nd 빠져서 채움")
                }
                if (quartileSent[2] == false) {
                    sendTrackingUrl(currentAd!!.trackingUrl!!.thirdQuartile!!)
                    quartileSent[2] = true;
                    Logger.print(TAG, "onTime", "미드롤 3rd 빠져서 채움")
                }
                sendTrackingUrl(currentAd!!.trackingUrl!!.complete!!)
                Logger.print(TAG, "onTime", "Send url to SMR -> complete")
            }
        } catch (e: Exception) {
            Logger.print(TAG, "onTime / sendUrlToSMR / complete", e.toString())
        }
    }


    /* 미드롤 클릭 이벤트 */
    fun clickADLink() {
        val link = midRollADLink
        if (link.isNullOrBlank()) return
        // Opens the ad's click URL in whatever app handles ACTION_VIEW; a blank or missing link
        // does nothing.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    }


    interface ADMidRollRequest {
        @GET
        fun trackingLog(@Url trackingUrl: String): Call<Void>
    }

    private fun sendTrackingUrl(trackingUrl: String?) {
        // Beacons are dropped, not queued, when the URL is empty or the device is offline.
        if (trackingUrl.isNullOrEmpty()) return
        if (!NetworkStateManager.isNetworkAvailable(context)) return
        Logger.print(TAG, "sendUrlToSMR", "MidRoll Tracking URL = $trackingUrl")
        try {
            // A Retrofit instance is built for each beacon, and the request runs asynchronously on
            // enqueue.
            RetrofitProvider.buildRetrofitWithCookieStore(context, "https://example.com/")
                .create(ADMidRollRequest::class.java)
                .trackingLog(trackingUrl).enqueue(TrackingCallback())
        } catch (e: Exception) {
            Logger.print(TAG, "sendUrlToSMR", "Exception = " + e.message)
        }
    }


    /**
     * Only logs the outcome. Retrofit calls onResponse for any HTTP status, so an error status is
     * still logged as OK.
     */
    private class TrackingCallback : Callback<Void> {
        override fun onResponse(call: Call<Void>, response: Response<Void>) {
            Logger.print(TAG, "sendUrlToSMR", "MidRoll Tracking OK!")
        }

        override fun onFailure(call: Call<Void>, t: Throwable) {
            Logger.print(TAG, "sendUrlToSMR", "MidRoll Tracking FAIL!")
        }
    }
}
