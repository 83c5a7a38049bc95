package com.zalraren.downloadapp.kots.view.intro

import ads.util.PrefsStore
import app.log.Logger
import app.resources.StringResIds
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Shows an app-open ad during the intro, then calls onMoveToNext when the ad is dismissed or fails
 * to show, when ads are disabled, or when the 5-second timeout ends with no ad on screen.
 */
class OpeningAdManager(private val activity: IntroActivity) {
    companion object {
        private const val TAG = "OpeningAdManager"
    }

    private var appOpenAd: AppOpenAd? = null
    private var loadStartTime: Long = 0
    private var adLoadedTime: Long = 0

    private var isLoading = false
    private var isAdShowing = false
    private var showRequested = false
    private var loadFailed = false
    private var timeoutJob: Job? = null

    var onMoveToNext: (() -> Unit)? = null

    // 광고 관련 콜백
    private val fullScreenCallback = object : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            Logger.print(TAG, "onAdDismissedFullScreenContent", "called.")

            // The shown ad is dropped so it is not shown twice, and the next loadAd fetches a new
            // one.
            appOpenAd = null
            isAdShowing = false

            onMoveToNext?.invoke()
        }

        override fun onAdFailedToShowFullScreenContent(error: AdError) {
            Logger.print(TAG, "onAdFailedToShowFullScreenContent", "error: ${error.message}")

            // appOpenAd is kept here, so isAdAvailable can still report it as usable.
            isAdShowing = false

            onMoveToNext?.invoke()
        }

        override fun onAdShowedFullScreenContent() {
            Logger.print(TAG, "onAdShowedFullScreenContent", "called.")

            isAdShowing = true
        }
    }

    private fun createAdRequest(): AdRequest {
        return AdRequest.Builder().build()
    }

    private fun isAdAvailable(): Boolean {
        // A held ad counts only within 4 hours of loading. An older one lets loadAd fetch again.
        return appOpenAd != null && isAdFresh(4)
    }

    private fun isOpeningAdEnabled(): Boolean {
        return PrefsStore.getBooleanFromSharedPref(activity, "USE_OPENING_AD")
    }

    /**
     * Requires appOpenAd to be non-null. The timeout is cancelled first so it cannot move on while
     * the ad opens and before onAdShowedFullScreenContent sets isAdShowing.
     */
    private fun showAd() {
        // timeout 취소
        timeoutJob?.cancel()

        // 광고 노출
        val ad = appOpenAd!!
        ad.fullScreenContentCallback = fullScreenCallback   // 콜백 설정
        ad.show(activity)
    }

    private fun startTimeout() {
        timeoutJob?.cancel()
        // Fires 5 × 1000 ms = 5 s after loadAd. If onMoveToNext already ran from a callback, it is
        // not called again only when the job was cancelled.
        timeoutJob = CoroutineScope(Dispatchers.Main).launch {
            repeat(5) {
                delay(1000)
            }

            // isAdShowing -> 광고 플래그 검사
            if (!isAdShowing) {
                onMoveToNext?.invoke()
            }
        }
    }

    /**
     * For example, nHour = 4 gives a limit of 3,600,000 × 4 = 14,400,000 ms since adLoadedTime.
     */
    private fun isAdFresh(nHour: Long): Boolean {
        val dateDifference = Date().time - adLoadedTime
        val numMilliSecondsPerHour: Long = 3600000
        return (dateDifference < numMilliSecondsPerHour * nHour)
    }

    /**
     * Only stops the timeout and clears isLoading. A load already in flight can still call back
     * and set appOpenAd.
     */
    fun cancel() {
        timeoutJob?.cancel()
        timeoutJob = null
        isLoading = false
    }

    fun loadAd() {
        // 광고 사용 설정 검사
        if (!isOpeningAdEnabled()) {
            Logger.print(TAG, "loadAd", "관리툴에서 광고 사용 안함 선택 - 로드 안함")
            return
        }

        // Skips starting a second load or restarting the timeout while a load is pending or a
        // fresh ad is held.
        if (isLoading or isAdAvailable()) {
            return
        }

        Logger.print(TAG, "loadAd", "광고 로드 시작")

        // 로딩 시작
        isLoading = true
        loadFailed = false  // 로드 실패 여부
        showRequested = false   // 광고 노출 요청 여부
        loadStartTime = System.currentTimeMillis()  // 로드 시작 시간

        // 로드 타임아웃 시작
        startTimeout()

        AppOpenAd.load(activity, activity.getString(StringResIds.ad_mob_id_app_open), createAdRequest(), object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                super.onAdLoaded(ad)

                Logger.print(TAG, "onAdLoaded", "called.")

                appOpenAd = ad                  // 광고 객체 할당
                adLoadedTime = Date().time      // 광고 로드 시간 세팅
                isLoading = false               // 광고 로딩 -> 종료

                // 아직 광고 미출력 + 시작 후 5초 지연 기다림
                if (showRequested) {
                    // A late ad is shown only while the timeout is still active. After the
                    // timeout, onMoveToNext has already run.
                    if (!isAdShowing && timeoutJob?.isActive == true) {
                        showAd()
                    }
                }
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                super.onAdFailedToLoad(error)

                Logger.print(TAG, "onAdFailedToLoad", "msg -> ${error.message}")

                isLoading = false    // 광고 로딩 -> 종료
                // Lets a later showAdIfAvailable move on at once instead of waiting for the
                // timeout.
                loadFailed = true   // 광고 로드 실패 여부 -> true
            }
        })
    }

    // 1. 애드몹 광고가 로드되었다면 광고 노출
    // 2. 애드몹 광고가 아직 로드되지 않았다면 기다린다.
    fun showAdIfAvailable() {
        // 이미 광고가 노출되었다면 종료
        if (isAdShowing) {
            return
        }

        // 아직 광고가 로드중이라면 로드가 완료되었을 때 보여줄 필요가 있음
        showRequested = true

        // 관리 툴에서 광고 노출 지정 확인
        if (!isOpeningAdEnabled()) {
            Logger.print(TAG, "showAdIfAvailable", "광고 노출 안함 -> 메인 이동")

            timeoutJob?.cancel()
            onMoveToNext?.invoke()
            return
        }

        if (isAdAvailable()) {
            // 준비 완료 -> 광고 노출
            Logger.print(TAG, "showAdIfAvailable", "광고 준비 완료 -> 광고 노출")
            showAd()
        }
        else if (loadFailed) {
            Logger.print(TAG, "showAdIfAvailable", "광고 로드 실패 -> 메인 이동")

            timeoutJob?.cancel()
            onMoveToNext?.invoke()
        }
        else {
            // 아직 로드되지 않음 -> 이미 로드 요청을 해두었기 때문에 onAdLoaded 에서 광고 노출
            Logger.print(TAG, "showAdIfAvailable", "광고 로드 중..")
        }
    }
}
