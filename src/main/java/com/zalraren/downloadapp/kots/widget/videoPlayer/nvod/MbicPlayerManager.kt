/*
 * Runs one video session on the shared PlayerManager. setMbicData loads the play info and works
 * out the start point and the next mid-roll spot. setupAndPlay seeks to that start and attaches
 * the listener. Once the player is ready, a lifecycle-bound coroutine passes each new position to
 * onPositionChanged, which counts ticks and sends one-shot warnings on mbicTimerEventFlow. At the
 * mid-roll spot it stops playback and hands off to ADPreRollUtil, while playback end asks
 * MbicPlayerUtil for the next URL.
 */
package com.zalraren.downloadapp.kots.widget.videoPlayer.nvod

import android.content.Context
import androidx.annotation.OptIn
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.PlayerView
import app.log.Logger
import playback.PlaybackStateNames
import app.state.UiState
import com.zalraren.downloadapp.kots.widget.videoPlayer.ad.preroll.ADPreRollUtil
import com.zalraren.downloadapp.kots.widget.videoPlayer.vo.MbicPlayInfoVo
import com.zalraren.downloadapp.kots.widget.videoPlayer.vo.MbicPlayURLInfoVo
import com.zalraren.imbcplayer.player.manager.PlayerManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * Building an instance initializes PlayerManager with the given view at once. With a null
 * lifecycleOwner, positions are never collected, so no ticks, timer events or mid-roll stops
 * happen.
 */
class MbicPlayerManager(
    val context: Context,
    val playerView: PlayerView,
    private val lifecycleOwner: LifecycleOwner?
) {

    private var playInfo: MbicPlayInfoVo? = null
    private var playUrlInfo: MbicPlayURLInfoVo? = null

    private var channelId: String? = null
    var mType: String? = null

    /**
     * elapsedTicks goes up by one for each distinct position and seeds the start position in
     * setupAndPlay. resumeTicks saves it when a mid-roll begins, so a later setMbicData can resume
     * from there.
     */
    private var elapsedTicks = 0L
    private var resumeTicks = 0L
    private var midRollPosition = 0L
    /**
     * Starts at -1, so the first setMbicData with a zero start falls back to the full interval. It
     * is then refreshed on every position as midRollPosition minus position.
     */
    private var timeToMidRoll = -1L
    /**
     * Set to -1 so that the first position, even 0, is never treated as a repeat.
     */
    private var lastPosition = -1L
    /**
     * Replaced in setMbicData by midAdTerm times 60, so a term of 10 gives 600.
     */
    private var midRollInterval = 600
    private var elapsedJob: Job? = null

    /**
     * Receives Failure on idle, Loading on buffering, Success on ready, Empty on a player error
     * and Initial on the first rendered frame.
     */
    var onPlayerEvent: ((state: UiState) -> Unit)? = null

    // ===== 이벤트 모델 =====
    sealed class MbicTimerEvent {
        object MidAdSoon : MbicTimerEvent()   // 광고 15초전
        object EndSoon   : MbicTimerEvent()   // duration-15초
    }

    // 단발성 이벤트 채널
    private val timerEvents = MutableSharedFlow<MbicTimerEvent>(
        replay = 0, extraBufferCapacity = 1
    )
    /**
     * Replay is 0, so events sent while nobody collects are lost. tryEmit also drops a new event
     * while one buffered event still waits for a slow collector.
     */
    val mbicTimerEventFlow: SharedFlow<MbicTimerEvent> =
        timerEvents.asSharedFlow()

    companion object {
        const val TAG: String = "MbicPlayerManager"
    }

    init {
        PlayerManager.initializePlayer(context, playerView)
    }

    /**
     * Cancels any earlier collector first, so repeated READY states never stack collectors.
     * Collection pauses below STARTED and resumes when the owner starts again.
     */
    private fun observeElapsedTime() {
        lifecycleOwner?.apply {
            elapsedJob?.cancel()
            elapsedJob = lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    PlayerManager.elapsedTime
                        .collect { position ->
                            onPositionChanged(position)
                        }
                }
            }
        }
    }

    /**
     * Needs setMbicData to have run first, since playInfo and playUrlInfo are dereferenced with
     * !!.
     */
    private fun onPositionChanged(position: Long) {
        if (lastPosition == position) {
            return
        } else {
            lastPosition = position
        }

        // Counts distinct positions rather than reading position, so a seek moves the tick count
        // by only one.
        elapsedTicks++

        timeToMidRoll = midRollPosition - position

        playInfo!!.also {
            when {
                (it.midAdCnt ?: 0) > 0 -> {
                    // 중간 광고가 있는 경우
                    if (position == (midRollPosition - 15L)) {
                        // Uses exact equality, so with midRollPosition 600 this fires only at
                        // position 585. If that value is skipped, nothing is sent.
                        timerEvents.tryEmit(MbicTimerEvent.MidAdSoon)
                    }

                    // Saves the tick count into resumeTicks, stops playback and detaches the
                    // listener and collector before requesting the ad. A later setMbicData can
                    // then resume from that count.
                    if (position == midRollPosition) {
                        resumeTicks = elapsedTicks
                        PlayerManager.stopPlayer()
                        clearManager()
                        ADPreRollUtil.requestMbicMidRollAD(context, it, true)
                    }
                }
            }
        }

        // Compares duration with ticks, not with position. With duration 3600, EndSoon is sent
        // only when elapsedTicks is exactly 3585.
        val diff = playUrlInfo?.duration!! - elapsedTicks.toInt()
        if (diff == 15) {
            timerEvents.tryEmit(MbicTimerEvent.EndSoon)
        }
    }

    private val playerListener = object : Player.Listener {
        @OptIn(UnstableApi::class)
        override fun onPlaybackStateChanged(state: Int) {
            // Player.STATE_IDLE      = 1
            // Player.STATE_BUFFERING = 2
            // Player.STATE_READY     = 3
            // Player.STATE_ENDED     = 4
            val stateName = PlaybackStateNames.toReadable(state)
            Logger.print(TAG, "onPlaybackStateChanged", "state=$stateName")

            when (state) {
                Player.STATE_IDLE -> {
                    onPlayerEvent?.invoke(UiState.Failure)
                }
                Player.STATE_BUFFERING -> {
                    onPlayerEvent?.invoke(UiState.Loading)
                }
                // Runs on every READY, including after rebuffering. observeElapsedTime cancels the
                // previous job, so only one collector is active.
                Player.STATE_READY -> {
                    onPlayerEvent?.invoke(UiState.Success)
                    PlayerManager.startProgressMonitoring()
                    observeElapsedTime()
                }
                // Detaches first, so no further states or positions reach this manager. It then
                // requests the next item's URL info with isNext true, which needs mType and
                // channelId from setMbicData.
                Player.STATE_ENDED -> {
                    clearManager()
                    MbicPlayerUtil.requestMbicPlayURLInfo(context, mType!!, channelId!!, true)
                    resumeTicks = 0L
                }
                else -> {}
            }
        }

        @OptIn(UnstableApi::class)
        override fun onPlayerError(error: PlaybackException) {
            Logger.print(TAG, "onPlayerError", "error=$error")
            onPlayerEvent?.invoke(UiState.Empty)
        }

        override fun onRenderedFirstFrame() {
            super.onRenderedFirstFrame()
            onPlayerEvent?.invoke(UiState.Initial)
        }
    }

    /**
     * Undoes the listener from setupAndPlay and the monitoring and collection started on READY. It
     * does not stop playback itself.
     */
    fun clearManager() {
        PlayerManager.removeListener(playerListener)
        elapsedJob?.cancel()
        elapsedJob = null
        PlayerManager.stopProgressMonitoring()
    }

    /**
     * midAdTerm must be non-null. With the mid-roll flag set, playback restarts from resumeTicks;
     * otherwise it starts from mediaTime, or 0 when that is missing.
     */
    fun setMbicData(type: String, chId: String, mBicPlayURLInfo: MbicPlayURLInfoVo, mBicPlayInfo: MbicPlayInfoVo) {
        mType = type
        channelId = chId
        playInfo = mBicPlayInfo
        playUrlInfo = mBicPlayURLInfo

        midRollInterval = mBicPlayInfo.midAdTerm!!.times(60)

        var startFrom = 0L
        if (ADPreRollUtil.isMbicMidRoll) {
            startFrom = resumeTicks
            elapsedTicks = startFrom
        } else {
            startFrom = mBicPlayURLInfo.mediaTime?.toLong() ?: 0L
            elapsedTicks = startFrom
        }

        // Any nonzero start resets the spot to one interval. From a zero start, a positive
        // remaining timeToMidRoll is kept: with interval 600 and timeToMidRoll 120, the result is
        // 120.
        midRollPosition = when {
            startFrom > 0L -> midRollInterval.toLong()
            timeToMidRoll <= 0L -> midRollInterval.toLong()
            else -> timeToMidRoll
        }
    }

    fun setupAndPlay(url: String?) {
        // Multiplies ticks by 1000, so 90 ticks give a startPosition of 90000.
        PlayerManager.startPosition = elapsedTicks * 1_000
        PlayerManager.addListener(playerListener)
        PlayerManager.playUrl(url)
    }
}
