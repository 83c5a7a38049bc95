/*
 * Plays a Google IMA pre-roll ad over a player view. Construction builds the SDK factory,
 * Korean-language settings, a display container from the player's ad UI container and ad player,
 * and an ads loader, then requests ads for the tag URL. When the loader returns an AdsManager, its
 * events start playback, keep the shared isAdPlaying flag current, add or remove a touch handler
 * on the play/pause view, and on completion release resources and notify the listener. Errors from
 * the loader or the manager go to the listener's onError. Host pause/resume calls go to the ad
 * manager while an ad is shown, otherwise to the content player.
 */
package com.zalraren.downloadapp.kots.widget.videoPlayer.ad.preroll.googleAd.videoplayer

import app.log.Logger
import android.content.Context
import android.view.MotionEvent
import android.view.View
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.zalraren.downloadapp.kots.widget.videoPlayer.ad.preroll.googleAd.GoogleAdPlaybackListener

class GoogleAdVideoPlayerController constructor(
    val context: Context,
    val videoPlayerWithAdPlayback: GoogleAdVideoPlayerWithAdPlayback,
    val playPauseToggle: View,
    val tagUrl: String,
    val listener: GoogleAdPlaybackListener
) {

    /**
     * Set from the constructor listener in setup; every callback uses a safe call.
     */
    private var googleAdPlaybackListener: GoogleAdPlaybackListener? = null
    private var adsLoader: AdsLoader? = null
    /**
     * True from CONTENT_PAUSE_REQUESTED or RESUMED until PAUSED or CONTENT_RESUME_REQUESTED; the
     * touch handler reads it to choose pause or resume.
     */
    private var isAdPlaying = false
    private var adsManager: AdsManager? = null
    /**
     * Assigned in setup before requestAndPlayAds reads it.
     */
    private lateinit var sdkFactory: ImaSdkFactory
    private var currentAdTagUrl: String = tagUrl

    /**
     * Runs after the property initializers above, so setup sees them already set.
     */
    init {
        setup()
    }

    private fun log(message: String) {
        Logger.print("GoogleAdVideoPlayerController","log", message)
    }

    private fun pauseContent() {
        isAdPlaying = true
        setPlayPauseOnAdTouch()
    }

    private fun removePlayPauseOnAdTouch() {
        playPauseToggle.setOnTouchListener(null)
    }

    private fun requestAndPlayAds() {
        // Drops any earlier manager so a repeated request does not leave it running.
        adsManager?.destroy()
        val request = sdkFactory.createAdsRequest()
        request.adTagUrl = currentAdTagUrl
        // 2. Content 진행 상태와 Ad Playback 처리가 연관되어 있으므로,
        //    ContentProgressProvider 를 지정해준다.
        request.contentProgressProvider = videoPlayerWithAdPlayback.contentProgressProvider
        // The result arrives later through AdsLoadedListener or the loader's error listener; with
        // no loader nothing is requested.
        adsLoader?.requestAds(request)
    }

    private fun resumeContent() {
        isAdPlaying = false
        removePlayPauseOnAdTouch()
    }

    private fun setPlayPauseOnAdTouch() {
        // performClick runs for every touch event, but only ACTION_DOWN toggles the ad and
        // consumes the event; other actions return false.
        playPauseToggle.setOnTouchListener { v: View, event: MotionEvent ->
            v.performClick()
            if (event.action == MotionEvent.ACTION_DOWN) {
                // Example: a press while the flag is true pauses the ad, the PAUSED event sets the
                // flag false, and the next press resumes it.
                if (isAdPlaying) {
                    adsManager?.pause()
                } else {
                    adsManager?.resume()
                }
                return@setOnTouchListener true
            }
            false
        }
    }

    private fun setup() {
        isAdPlaying = false
        currentAdTagUrl = tagUrl
        googleAdPlaybackListener = listener

        // 1. 환경 설정
        sdkFactory = ImaSdkFactory.getInstance()
        val sdkSettings = sdkFactory.createImaSdkSettings()
        sdkSettings.language = "ko"

        // 2. 광고 디스플레이 컨테이너 설정
        val displayContainer = ImaSdkFactory.createAdDisplayContainer(
            videoPlayerWithAdPlayback.adUiContainer, videoPlayerWithAdPlayback.videoAdPlayer
        )

        // 3. 광고 관리자 요청 및 초기화
        adsLoader = sdkFactory.createAdsLoader(context, sdkSettings, displayContainer)
        adsLoader?.addAdErrorListener { event: AdErrorEvent ->  // 3.1 광고 에러 처리
            log("Ad Error: " + event.error.message)
            googleAdPlaybackListener?.onError()
        }
        // Registered before the request below is sent.
        adsLoader?.addAdsLoadedListener(AdsLoadedListener())
        // 4. 광고 컨텐츠 요청 및 로딩
        requestAndPlayAds()
    }

    /**
     * Clears only the manager; the loader and progress tracking are released in
     * releaseAdsResources.
     */
    fun destroy() {
        adsManager?.destroy()
        adsManager = null
    }

    fun pause() {
        // Saved first on both branches so resume can restore it.
        videoPlayerWithAdPlayback.savePosition()
        if (adsManager != null && videoPlayerWithAdPlayback.isAdDisplayed) {
            adsManager!!.pause()
        } else {
            videoPlayerWithAdPlayback.pause()
        }
    }

    /**
     * Called on ALL_ADS_COMPLETED, before the listener's onComplete.
     */
    fun releaseAdsResources() {
        // 4.1 광고의 모든 부분(enter full screen, ad click, pause, etc)을 컨트롤 할 수 있는 인스턴스 삭제
        destroy()
        // 4.2 적재된 광고를 받지 않도록 리스너 삭제
        adsLoader?.release()
        // 4.3. 광고 기간 추적 off
        videoPlayerWithAdPlayback.stopTracking()
    }

    fun resume() {
        // Restores the position saved in pause, then resumes the ad if one is shown or else the
        // content.
        videoPlayerWithAdPlayback.restorePosition()
        if (adsManager != null && videoPlayerWithAdPlayback.isAdDisplayed) {
            adsManager!!.resume()
        } else {
            videoPlayerWithAdPlayback.play()
        }
    }

    inner class AdsLoadedListener :
        AdsLoader.AdsLoadedListener {
        /**
         * The listeners are attached before init so the events that follow it, starting with
         * LOADED, are received.
         */
        override fun onAdsManagerLoaded(adsManagerLoadedEvent: AdsManagerLoadedEvent) {
            // 3.1 광고 정보 얻기
            adsManager = adsManagerLoadedEvent.adsManager
            // 3.2 광고 에러 처리
            adsManager?.addAdErrorListener(AdErrorEvent.AdErrorListener { adErrorEvent: AdErrorEvent ->
                log("Ad Error: " + adErrorEvent.error.message)
                    googleAdPlaybackListener?.onError()
                }
            )
            // 3.3 각 단계에 맞는 이벤트 처리
            adsManager?.addAdEventListener { event: AdEvent ->
                if (event.type != AdEvent.AdEventType.AD_PROGRESS) log("Event: ${event.type}")
                when (event.type) {
                    AdEvent.AdEventType.LOADED -> {
                        // 5.2.1 AdsManager 불러오면 광고 재생 시작
                        adsManager?.start()
                        googleAdPlaybackListener?.onStart()

                    }
                    AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED -> pauseContent() // 5.2.2 AdsManager로 부터 광고가 재생되었음.
                    AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> resumeContent()
                    // Keeps the flag in step with pauses and resumes the SDK reports, not only
                    // those from the touch handler.
                    AdEvent.AdEventType.PAUSED -> isAdPlaying = false
                    AdEvent.AdEventType.RESUMED -> isAdPlaying = true
                    AdEvent.AdEventType.ALL_ADS_COMPLETED -> {
                        releaseAdsResources()

                        googleAdPlaybackListener?.onComplete()
                    }
                    // Only logged; the listener is not notified.
                    AdEvent.AdEventType.AD_BREAK_FETCH_ERROR -> {
                        log("Ad Fetch Error. Resuming content.")
                    }
                    else -> {}
                }
            }
            val adsRenderingSettings = ImaSdkFactory.getInstance().createAdsRenderingSettings()
            adsManager?.init(adsRenderingSettings)
        }
    }

}
