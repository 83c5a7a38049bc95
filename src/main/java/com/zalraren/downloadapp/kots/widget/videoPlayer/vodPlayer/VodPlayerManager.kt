/*
 * Drives VOD playback through the shared PlayerManager and turns its elapsed-second ticks into
 * resume-position saves, play-time reports, ad tracking beacons and a mid-roll ad request.
 * setVodData supplies the content and ad data. setupAndPlay then sets the start offset, attaches
 * the listener, starts progress monitoring and begins collecting ticks in the lifecycle scope.
 * Each tick runs onElapsedTime, which reads the player position, keeps it in savedPosition and
 * decides whether a beacon, a notice or an ad request is due. clearManager removes the listener
 * and stops collection, and it is called both at playback end and before the mid-roll request.
 */
package com.zalraren.downloadapp.kots.widget.videoPlayer.vodPlayer

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import app.log.Logger
import app.state.UiState
import playback.PlaybackStateNames
import com.zalraren.downloadapp.kots.view.vod.vo.VodDetailInfoVo
import com.zalraren.downloadapp.kots.widget.videoPlayer.VodPlayerUtil
import com.zalraren.downloadapp.kots.widget.videoPlayer.ad.preroll.ADPreRollUtil
import com.zalraren.downloadapp.kots.widget.videoPlayer.vo.PlayerUtilVo
import com.zalraren.imbcplayer.player.manager.PlayerManager
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * PlayerManager를 통해 VOD를 재생하고 경과 시간에 따라 재생 위치 저장, 광고 트래킹, 중간 광고 요청을 처리한다.
 *
 * 재생이 끝나면(STATE_ENDED) onStateEndListener 콜백. 재생 상태 변화는 onPlayerEvent로 호출부에 전달한다.
 *
 * 광고:
 * - adEnabled인 경우 경과 시간이 previewLimitSeconds보다 15초 적을 때 onAdContinuationNotice
 *   콜백을 호출하고, previewLimitSeconds에 도달하면 ADPreRollUtil로 중간 광고를 요청한다.
 */
class VodPlayerManager(
    val context: Context,
    val playerView: PlayerView,
    private val lifecycleOwner: LifecycleOwner?,
) {

    companion object {
        const val TAG = "VodPlayerManager"
    }

    /**
     * Set only by setVodData and read on every tick. Without that call no play time is reported,
     * and with ads enabled the mid-roll step throws on the null playerUtilInfo.
     */
    private var vodDetailInfo: VodDetailInfoVo? = null
    private var playerUtilInfo: PlayerUtilVo? = null
    private var adEnabled: Boolean = false

    /**
     * Holds the single collector of PlayerManager.elapsedTime; observeElapsedTime replaces it and
     * clearManager cancels it.
     */
    private var progressJob: Job? = null
    /**
     * Holds the last player position in whole seconds and is written on every tick; setupAndPlay
     * resumes a preview from it, and clearManager resets it to 0.
     */
    private var savedPosition: Long = 0

    // 미리보기(3분) 재생 중 여부 — 광고 처리를 건너뛰고, 재생 시작 시 저장된 위치부터 재생한다
    var isPreview3minPlaying: Boolean = false

    // 광고 트래킹 이벤트별 전송 여부 (한 번씩만 보낸다)
    private var isStartInsert = false
    /**
     * isSecondInsert guards the 45-second event, isThirdInsert the second quartile and
     * isForthInsert the third quartile; these flags are private and only ever set true, so each
     * event is sent at most once per instance.
     */
    private var isFirstInsert = false
    private var isSecondInsert = false
    private var isThirdInsert = false
    private var isForthInsert = false

    fun interface OnStateEndListener {
        fun onStateEnd()
    }

    var onStateEndListener: OnStateEndListener? = null
    var onPlayerEvent: ((UiState) -> Unit)? = null

    /** 중간 광고 요청 15초 전에 호출된다. */
    var onAdContinuationNotice: (() -> Unit)? = null

    // 이 경과 시간(초)에 도달하면 중간 광고를 요청한다
    private val previewLimitSeconds = 600

    /**
     * Runs at construction, so the player is bound to playerView before any other call.
     */
    init {
        PlayerManager.initializePlayer(context, playerView)
    }

    /**
     * Maps player states to UiState: IDLE to Failure, BUFFERING to Loading, READY to Success, an
     * error to Empty and the first rendered frame to Initial.
     */
    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            Logger.print(TAG, "onPlaybackStateChanged", "state=${PlaybackStateNames.toReadable(playbackState)}")
            when (playbackState) {
                Player.STATE_IDLE -> onPlayerEvent?.invoke(UiState.Failure)
                Player.STATE_BUFFERING -> onPlayerEvent?.invoke(UiState.Loading)
                Player.STATE_READY -> onPlayerEvent?.invoke(UiState.Success)
                // clearManager runs first so no elapsed tick arrives after the end.
                // Fourth-quartile tracking is sent on every end when an ad was played, without a
                // flag.
                Player.STATE_ENDED -> {
                    clearManager()
                    if (ADPreRollUtil.isAdPlayed) ADPreRollUtil.sendTrackingToSMR(context, ADPreRollUtil.forthQuartile)
                    onStateEndListener?.onStateEnd()
                }
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            Logger.print(TAG, "onPlayerError", "error=$error")
            onPlayerEvent?.invoke(UiState.Empty)
        }

        override fun onRenderedFirstFrame() {
            super.onRenderedFirstFrame()
            onPlayerEvent?.invoke(UiState.Initial)
        }
    }

    fun setVodData(vodDetailInfo: VodDetailInfoVo, playerUtilInfo: PlayerUtilVo, adEnabled: Boolean) {
        this.vodDetailInfo = vodDetailInfo
        this.playerUtilInfo = playerUtilInfo
        this.adEnabled = adEnabled
    }

    /**
     * 미디어 준비 + listener 부착 + 재생 시작.
     * @param position 이어보기 위치 (초 단위)
     */
    fun setupAndPlay(url: String?, position: Long) {
        // Positions here are in seconds, while PlayerManager.startPosition is in milliseconds; for
        // example, a preview with savedPosition 95 starts at 95000 and ignores the position
        // argument.
        val startSec = if (isPreview3minPlaying) savedPosition else position
        PlayerManager.startPosition = startSec * 1000L
        PlayerManager.addListener(playerListener)
        PlayerManager.playUrl(url)

        PlayerManager.startProgressMonitoring()
        observeElapsedTime()
    }

    private fun observeElapsedTime() {
        // Without a lifecycle owner no ticks are collected, so tracking, play-time reports and the
        // mid-roll request never happen.
        val lifecycleOwner = this.lifecycleOwner ?: return
        // Cancelling first keeps a repeated setupAndPlay from leaving two collectors that would
        // each handle every tick.
        progressJob?.cancel()
        progressJob = lifecycleOwner.lifecycleScope.launch {
            // Collection stops when the owner drops below STARTED and resubscribes when it
            // returns.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                PlayerManager.elapsedTime.collect { elapsed ->
                    onElapsedTime(elapsed)
                }
            }
        }
    }

    internal fun onElapsedTime(elapsedSeconds: Long) {
        // Integer division turns milliseconds into whole seconds, so 95999 ms gives 95.
        val playerTime = PlayerManager.getPosition() / 1000

        Logger.print(TAG, "onTime", "다시보기 시작 $elapsedSeconds 초 / 현재 플레이 타임 : $playerTime 초")

        // Tracking runs before the preview and ad-enabled checks, so beacons are still considered
        // during a preview.
        sendVideoTracking(elapsedSeconds)

        savedPosition = playerTime
        // When vodDetailInfo is set, it must have vodInfo, or this throws. Nothing is reported
        // when mediaList has no first item with a flaSum.
        vodDetailInfo?.let { vo ->
            val flaSum = vo.mediaList?.firstOrNull()?.flaSum
            if (flaSum != null) updatePlayTime(
                broadcastId = vo.vodInfo!!.broadcastId,
                playTime = "$playerTime",
                duration = flaSum,
            )
        }

        if (isPreview3minPlaying) return
        if (adEnabled.not()) return

        // 중간 광고 요청 15초 전에 안내 콜백을 호출하고,
        // previewLimitSeconds에 도달하면 재생을 멈추고 광고를 요청한다.
        if (elapsedSeconds == (previewLimitSeconds - 15).toLong()) {
            // Matching is by equality, so the notice fires only on a tick of exactly 585 and the
            // request only on a tick of exactly 600.
            onAdContinuationNotice?.invoke()
        }
        if (elapsedSeconds == previewLimitSeconds.toLong()) {
            // Needs a playerUtilInfo with adInfo from setVodData; the ad info is then marked as a
            // single mid-roll before the request.
            val adInfo = playerUtilInfo!!.adInfo!!
            adInfo.customkeyword = "SERVICE=MBC_NOWFREE_MID"
            adInfo.adcount = "1"
            PlayerManager.stopPlayer()
            // clearManager cancels the collecting job, so no further tick reaches this method
            // after the request.
            clearManager()
            ADPreRollUtil.requestAdServerPreRoll(context, adInfo, true)
        }
    }

    private fun sendVideoTracking(elapsedSeconds: Long) {
        // Duration is read in milliseconds and truncated to seconds; if reading it throws, this
        // tick sends no beacon and onElapsedTime carries on.
        val fullDurationSeconds = try {
            TimeUnit.MILLISECONDS.toSeconds(PlayerManager.getDuration())
        } catch (e: Exception) {
            Logger.print(TAG, "sendVideoTracking", "fullDuration Exception : $e")
            return
        }

        if (ADPreRollUtil.isAdPlayed) {
            if (elapsedSeconds == 0L && !isStartInsert) {
                isStartInsert = true
                ADPreRollUtil.sendTrackingToSMR(context, ADPreRollUtil.startPoint)
                Logger.print(TAG, "sendVideoTracking", "${elapsedSeconds}초에 start 생성!")
            }
            if (elapsedSeconds == 45L && !isSecondInsert) {
                isSecondInsert = true
                ADPreRollUtil.sendTrackingToSMR(context, ADPreRollUtil.second45)
                Logger.print(TAG, "sendVideoTracking", "${elapsedSeconds}초에 45 Second 생성!")
            }
            // Quartile targets round duration fractions to whole seconds; for 1801 s they are 450
            // (from 450.25), 901 (from 900.5) and 1351 (from 1350.75). The else-if chain sends at
            // most one quartile per tick.
            if ((fullDurationSeconds * 0.25).roundToInt() == elapsedSeconds.toInt() && !isFirstInsert) {
                isFirstInsert = true
                ADPreRollUtil.sendTrackingToSMR(context, ADPreRollUtil.firstQuartile)
                Logger.print(TAG, "sendVideoTracking", "${elapsedSeconds}초에 first 생성!")
            } else if ((fullDurationSeconds * 0.5).roundToInt() == elapsedSeconds.toInt() && !isThirdInsert) {
                isThirdInsert = true
                ADPreRollUtil.sendTrackingToSMR(context, ADPreRollUtil.secondQuartile)
                Logger.print(TAG, "sendVideoTracking", "${elapsedSeconds}초에 second 생성!")
            } else if ((fullDurationSeconds * 0.75).roundToInt() == elapsedSeconds.toInt() && !isForthInsert) {
                isForthInsert = true
                ADPreRollUtil.sendTrackingToSMR(context, ADPreRollUtil.thirdQuartile)
                Logger.print(TAG, "sendVideoTracking", "${elapsedSeconds}초에 third 생성!")
            }
        }
    }

    private fun updatePlayTime(broadcastId: String?, playTime: String, duration: String) {
        // A tick that arrives while the player is not playing is not reported.
        if (PlayerManager.isPlaying().not()) return
        VodPlayerUtil.requestUpdatePlayTime(context, broadcastId, playTime, duration)
    }

    /**
     * Detaches this manager from PlayerManager but does not stop playback; the mid-roll path stops
     * the player itself before calling this.
     */
    fun clearManager() {
        PlayerManager.removeListener(playerListener)
        progressJob?.cancel()
        progressJob = null
        PlayerManager.stopProgressMonitoring()
        // Because of this reset, a preview started with setupAndPlay after a clear begins at 0.
        savedPosition = 0
    }
}
