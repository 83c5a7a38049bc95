package com.zalraren.downloadapp.kots.widget.videoPlayer.ad.preroll.googleAd.videoplayer

import android.content.Context
import android.util.AttributeSet
import android.widget.VideoView

/**
 * The surface that plays the ad media. VideoView reports neither start nor pause, so this view
 * tells its callback when playback starts, pauses, resumes, completes or fails.
 */
class GoogleAdVideoPlayer(context: Context, attrs: AttributeSet?) : VideoView(context, attrs) {

    interface PlayerCallback {
        fun onPlay()
        fun onPause()
        fun onResume()
        fun onComplete()
        fun onError()
    }

    private enum class State { STOPPED, PLAYING, PAUSED }

    private var state = State.STOPPED
    var callback: PlayerCallback? = null

    init {
        setOnCompletionListener {
            state = State.STOPPED
            callback?.onComplete()
        }
        // Handled here, so VideoView shows no error dialog of its own.
        setOnErrorListener { _, _, _ ->
            state = State.STOPPED
            callback?.onError()
            true
        }
    }

    override fun start() {
        super.start()
        val previous = state
        state = State.PLAYING
        when (previous) {
            State.STOPPED -> callback?.onPlay()
            State.PAUSED -> callback?.onResume()
            State.PLAYING -> {}
        }
    }

    override fun pause() {
        super.pause()
        if (state == State.PLAYING) {
            state = State.PAUSED
            callback?.onPause()
        }
    }

    override fun stopPlayback() {
        super.stopPlayback()
        state = State.STOPPED
    }
}
