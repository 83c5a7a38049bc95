package com.zalraren.downloadapp.kots.widget.videoPlayer.ad.preroll.googleAd.videoplayer

import android.content.Context
import android.media.AudioManager
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import app.resources.ViewIds
import com.google.ads.interactivemedia.v3.api.AdPodInfo
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import java.util.Timer
import kotlin.concurrent.timer

/**
 * Joins the ad surface (videoPlayer) and the IMA ad UI (adUiContainer) of view_google_ad. It is
 * the VideoAdPlayer that the IMA SDK drives, and it reports playback and progress back to the SDK.
 * Only ads play here; the programme itself plays in the app's own player, so there is no content
 * progress to report.
 */
class GoogleAdVideoPlayerWithAdPlayback(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private lateinit var videoPlayer: GoogleAdVideoPlayer
    lateinit var adUiContainer: ViewGroup
        private set

    /** True from the first playAd of an ad until stopAd. */
    var isAdDisplayed = false
        private set

    private var currentAd: AdMediaInfo? = null
    private var savedPosition = 0
    private var progressTimer: Timer? = null
    private val adCallbacks = ArrayList<VideoAdPlayer.VideoAdPlayerCallback>()

    val contentProgressProvider = ContentProgressProvider { VideoProgressUpdate.VIDEO_TIME_NOT_READY }

    val videoAdPlayer: VideoAdPlayer = object : VideoAdPlayer {
        override fun addCallback(callback: VideoAdPlayer.VideoAdPlayerCallback) {
            adCallbacks.add(callback)
        }

        override fun removeCallback(callback: VideoAdPlayer.VideoAdPlayerCallback) {
            adCallbacks.remove(callback)
        }

        override fun loadAd(info: AdMediaInfo, podInfo: AdPodInfo) {
            currentAd = info
            isAdDisplayed = false
            videoPlayer.setVideoPath(info.url)
        }

        override fun playAd(info: AdMediaInfo) {
            startTracking()
            // A paused ad goes on from where it stopped; the player reports that as a resume.
            isAdDisplayed = true
            videoPlayer.start()
        }

        override fun pauseAd(info: AdMediaInfo) {
            stopTracking()
            savePosition()
            videoPlayer.pause()
        }

        override fun stopAd(info: AdMediaInfo) {
            stopTracking()
            isAdDisplayed = false
            videoPlayer.stopPlayback()
        }

        override fun release() {}

        override fun getAdProgress(): VideoProgressUpdate {
            if (!isAdDisplayed || videoPlayer.duration <= 0) {
                return VideoProgressUpdate.VIDEO_TIME_NOT_READY
            }
            return VideoProgressUpdate(videoPlayer.currentPosition.toLong(), videoPlayer.duration.toLong())
        }

        // The media volume of the device, in percent.
        override fun getVolume(): Int {
            val audio = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            return audio.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 /
                audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        videoPlayer = ViewCompat.requireViewById(this, ViewIds.videoPlayer)
        adUiContainer = ViewCompat.requireViewById(this, ViewIds.adUiContainer)
        // Playback events of the surface go to the SDK only while an ad is shown.
        videoPlayer.callback = object : GoogleAdVideoPlayer.PlayerCallback {
            override fun onPlay() = forEachCallback { onPlay(it) }
            override fun onPause() = forEachCallback { onPause(it) }
            override fun onResume() = forEachCallback { onResume(it) }
            override fun onComplete() = forEachCallback { onEnded(it) }
            override fun onError() = forEachCallback { onError(it) }
        }
    }

    private fun forEachCallback(event: VideoAdPlayer.VideoAdPlayerCallback.(AdMediaInfo) -> Unit) {
        val ad = currentAd ?: return
        if (!isAdDisplayed) return
        adCallbacks.toList().forEach { it.event(ad) }
    }

    /** Sends the ad's progress to the SDK every 250 ms, which drives its countdown and skip button. */
    private fun startTracking() {
        if (progressTimer != null) return
        progressTimer = timer(period = 250) {
            post {
                val ad = currentAd ?: return@post
                val progress = videoAdPlayer.adProgress
                adCallbacks.toList().forEach { it.onAdProgress(ad, progress) }
            }
        }
    }

    fun stopTracking() {
        progressTimer?.cancel()
        progressTimer = null
    }

    fun savePosition() {
        savedPosition = videoPlayer.currentPosition
    }

    fun restorePosition() {
        videoPlayer.seekTo(savedPosition)
    }

    fun pause() {
        videoPlayer.pause()
    }

    fun play() {
        videoPlayer.start()
    }
}
