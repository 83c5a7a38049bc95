/*
 * Holds one app-wide ExoPlayer and wraps its setup, its playback controls and a counter of seconds
 * spent playing. initializePlayer must come first, because it builds the HTTP data source factory
 * that playUrl uses, and it creates the player only if none exists. playUrl picks an HLS or
 * progressive source and applies startPosition. releasePlayer clears the player, which turns the
 * other controls into no-ops, and stops the main-thread loop started by startProgressMonitoring.
 */
package com.zalraren.imbcplayer.player.manager

import android.content.Context
import android.net.Uri

import androidx.annotation.OptIn
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.ui.PlayerView

import app.res.StringIds

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

object PlayerManager {

    //Video Player
    var exoPlayer: ExoPlayer? = null
    /**
     * Set only by initializePlayer and reassigned on every call, even when an existing player is
     * kept; playUrl reads it, so initialization must come first.
     */
    private lateinit var httpDataSourceFactory: DefaultHttpDataSource.Factory
    private var progressJob: Job? = null
    var currentPlayUrl = ""
        private set
    /**
     * playUrl reads this to choose between resetting to the default position and seeking; playUrl
     * never clears it, so it also applies to later calls.
     */
    var startPosition: Long = 0

    /**
     * Counts whole seconds during which the player was playing at a tick, not the playback
     * position itself.
     */
    private val elapsedTimeMutable = MutableStateFlow<Long>(0L)
    val elapsedTime: StateFlow<Long> = elapsedTimeMutable

    /**@param [listener] 재생 상태 모니터링을 위해 ExoPlayer 리스너 등록*/
    fun addListener(listener: Player.Listener) {
        exoPlayer?.addListener(listener)
    }

    /**@return 재생 영상의 총 Video duration 반환*/
    fun getDuration(): Long {
        return exoPlayer?.duration ?: 0L
    }

    fun getPosition(): Long {
        return exoPlayer?.currentPosition ?: 0L
    }

    /**
     * Exo Player 초기화
     *
     * @param [context] 사용자 context
     * @param [playerView] Exo Player가 표출될View
     *
     */
    @OptIn(UnstableApi::class)
    fun initializePlayer(
        context: Context,
        playerView: PlayerView
    ) {
        // Create a HttpDataSource.Factory for network streaming
        val userAgent = Util.getUserAgent(
            context,
            context.resources.getString(StringIds.app_name)
        )
        httpDataSourceFactory = DefaultHttpDataSource.Factory()
            .setUserAgent(userAgent)

        // Create a DefaultDataSourceFactory and set httpDataSourceFactory as the base DataSource.Factory
        val dataSourceFactory = DefaultDataSource.Factory(
            context,
            httpDataSourceFactory
        )

        // Create the MediaSourceFactory using the dataSourceFactory
        val mediaSourceFactory: DefaultMediaSourceFactory = DefaultMediaSourceFactory(context)
            .setDataSourceFactory(dataSourceFactory)

        // Build the ExoPlayer instance
        if (exoPlayer == null) {
            exoPlayer = ExoPlayer.Builder(context)
                .setMediaSourceFactory(mediaSourceFactory)
                .build()
        }

        playerView.player = exoPlayer
    }

    /**@param [uri] 재생할 영상의 주소*/
    @OptIn(UnstableApi::class)
    fun playUrl(uri: String?) {
        if (exoPlayer != null && !uri.isNullOrEmpty()) {

            currentPlayUrl = uri

            val mediaItem = MediaItem.fromUri(Uri.parse(uri))
            // Matched case-insensitively anywhere in the URL; anything without .m3u8 is played as
            // a progressive stream.
            val mediaSource = if (uri.contains(".m3u8", true)) {
                HlsMediaSource.Factory(httpDataSourceFactory).createMediaSource(mediaItem)
            } else {
                ProgressiveMediaSource.Factory(httpDataSourceFactory)
                    .createMediaSource(mediaItem)
            }

            // Example: with startPosition 30000 the position is kept, the player is prepared and
            // then seeks to 30 s; with startPosition 0 it resets to the default start and skips
            // the seek.
            exoPlayer?.setMediaSource(mediaSource, startPosition <= 0)
            exoPlayer?.prepare()
            if (startPosition > 0) {
                exoPlayer?.seekTo(startPosition)
            }
            exoPlayer?.play()
        }
    }

    /**@return ExoPlayer 재생 상태*/
    fun isPlaying(): Boolean {
        return exoPlayer?.isPlaying == true
    }

    /** 일시정지 */
    fun pausePlayer() {
        exoPlayer?.pause()
    }

    /** Exo player 재생 */
    fun playPlayer() {
        exoPlayer?.play()
    }

    /** Exo player 종료
     * 엑소 플레이어 인스턴스를 초기화 */
    fun releasePlayer() {
        exoPlayer?.release()
        // Nulling after release lets the next initializePlayer build a fresh player instead of
        // reusing the released one.
        exoPlayer = null
        stopProgressMonitoring()
    }

    /**@param [positionMs] 전달받은 timestamp로 엑소 플레이어 탐색*/
    fun seekTo(positionMs: Long) {
        exoPlayer?.seekTo(positionMs)
    }

    /**@param [listener] 해제할 엑소 플레이어의 리스너*/
    fun removeListener(listener: Player.Listener) {
        exoPlayer?.removeListener(listener)
    }

    /** 엑소 플레이어 재생 정지 */
    fun stopPlayer() {
        exoPlayer?.stop()
    }

    /** 진행상황 모니터링 시작*/
    fun startProgressMonitoring() {
        // Cancels any earlier loop and restarts the counter at zero, so that only one loop updates
        // elapsedTime.
        progressJob?.cancel()
        elapsedTimeMutable.value = 0L

        progressJob = CoroutineScope(Dispatchers.Main).launch {
            while (isActive) {
                val position = exoPlayer?.currentPosition ?: 0L

                val delayTime = if (exoPlayer?.playWhenReady == true && exoPlayer?.playbackState == Player.STATE_READY) {
                    // Aims to wake at the next whole second of position. At 2350 ms it waits 650
                    // ms; at 2900 ms only 100 ms is left, which is under 200, so it waits 1100 ms.
                    // When paused or buffering, it waits a flat second.
                    val remainingMillis = 1000L - (position % 1000L)
                    if (remainingMillis < 200L) remainingMillis + 1000L else remainingMillis
                } else {
                    1000L
                }

                delay(delayTime)

                if(isPlaying()){
                    elapsedTimeMutable.value += 1L
                }
            }
        }
    }

    /** 진행상황 모니터링 해제*/
    fun stopProgressMonitoring() {
        progressJob?.cancel()
        progressJob = null
    }
}
