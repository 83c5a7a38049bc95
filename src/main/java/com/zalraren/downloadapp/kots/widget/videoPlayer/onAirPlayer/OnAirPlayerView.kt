/*
 * A FrameLayout that runs live-channel playback inside an activity. update() resets state, builds
 * fresh managers for the live stream, the preroll ad and the midroll ad, then asks OnAirPlayerUtil
 * for play info. The listeners installed in setupListeners check that response for a block status
 * and pass it to showPreview. A tap then goes to startPlaybackWithAds, which either requests a
 * preroll or goes straight to playMedia and setUrlAndPlay. Preroll and midroll callbacks resume
 * the live stream by replaying the stored playInfo, so showPreview must have run first. Player
 * event flows are collected in the owner's lifecycleScope by jobs that are cancelled and replaced
 * on each start.
 */
package com.zalraren.downloadapp.kots.widget.videoPlayer.onAirPlayer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast

import androidx.compose.material3.MaterialTheme
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import app.databinding.OnAirPlayerBinding
import app.loading.LoadingOverlay
import app.log.Logger
import login.LoginManager
import app.player.settings.SettingsPopup
import app.player.state.BlockStatus
import app.player.state.OverlayState
import app.player.state.PlayerPanelState
import app.resources.LayoutIds
import app.resources.StringResIds
import app.state.UiState
import ads.util.IntentNavigator
import ads.util.TextFormatter
import dialog.AlertDialogHelper
import network.NetworkChecker
import quality.QualityManager

import com.zalraren.downloadapp.kots.utils.log.logging.VideoErrorCode
import com.zalraren.downloadapp.kots.utils.manager.SubtitleState
import com.zalraren.downloadapp.kots.view.menu.setting.SettingActivity
import com.zalraren.downloadapp.kots.view.onAir.OnAirActivity
import com.zalraren.downloadapp.kots.view.onAir.OnAirViewModel
import com.zalraren.downloadapp.view.setting.login.LoginActivity
import com.zalraren.downloadapp.kots.widget.onAirView.OnAirVo
import com.zalraren.downloadapp.kots.widget.videoPlayer.ad.AdPlayerManager
import com.zalraren.downloadapp.kots.widget.videoPlayer.ad.AdResultInfoVo
import com.zalraren.downloadapp.kots.widget.videoPlayer.ad.AdServerResponse
import com.zalraren.downloadapp.kots.widget.videoPlayer.ad.preroll.ADPreRollUtil
import com.zalraren.downloadapp.kots.widget.videoPlayer.ad.preroll.googleAd.GoogleAdPlaybackListener
import com.zalraren.downloadapp.kots.widget.videoPlayer.ad.preroll.googleAd.PreRollGoogleADPlayerView
import com.zalraren.downloadapp.kots.widget.videoPlayer.vo.AdInfoVo
import com.zalraren.downloadapp.kots.widget.videoPlayer.vo.OnAirPermitInfoVo
import com.zalraren.downloadapp.kots.widget.videoPlayer.vo.OnAirPlayInfoVo
import com.zalraren.downloadapp.purchase.BillingUtil
import com.zalraren.downloadapp.purchase.VoucherPurchaseActivity
import com.zalraren.downloadapp.widget.videoPlayer.ad.midroll.ADMidRollUtil
import com.zalraren.downloadapp.widget.videoPlayer.ad.midroll.AdMidRollPlayerManager
import com.zalraren.downloadapp.widget.videoPlayer.ad.midroll.MidRollInfo
import com.zalraren.imbcplayer.player.manager.PlayerManager
import com.zalraren.imbcplayer.player.model.PlayerType
import com.zalraren.imbcplayer.player.view.IMBCCustomPlayer

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * mContext is cast to Activity, and in some handlers to OnAirActivity, so those paths throw
 * ClassCastException unless the view lives in such an activity.
 */
class OnAirPlayerView(var mContext: Context, attributeSet: AttributeSet) :
    FrameLayout(mContext, attributeSet) {
    /**
     * The channel being shown, set by update() or setOnAirVo; playback paths dereference it with
     * !!, so they assume it is non-null.
     */
    private var onAirInfo: OnAirVo.OnAirInfo? = null
    /**
     * The latest play info accepted by showPreview; the ad completion callbacks replay it with !!.
     */
    private var playInfo: OnAirPlayInfoVo? = null
    /**
     * Reset to null by update() and filled on the first playMedia call, so SMR tracking goes out
     * once per update rather than again after each ad or setting change.
     */
    private var adInfo: AdInfoVo? = null

    private var preRollGoogleAdView: PreRollGoogleADPlayerView? = null
    /**
     * Assigned in setupListeners during init, before any Google ad view can be built with it.
     */
    private lateinit var googleAdPlaybackListener: GoogleAdPlaybackListener

    /**
     * One UiState handler shared by all three managers, so loading and errors from any of them
     * drive the same overlay and shutter.
     */
    private lateinit var onVideoPlayerEvent: (UiState) -> Unit

    /**
     * These three managers are recreated by every update(); before the first update they are null
     * and every ?. call on them does nothing.
     */
    private var onAirPlayManager: OnAirPlayerManager? = null
    private var adPlayerManager: AdPlayerManager? = null
    private var adMidRollPlayerManager: AdMidRollPlayerManager? = null

    /**
     * Each job holds one flow collector; the observe functions cancel the previous job before
     * launching, so repeated setup never stacks duplicate collectors.
     */
    private var playerControllerJob: Job? = null
    private var adPlayerControllerJob: Job? = null
    private var adPlayerTimerJob: Job? = null
    private var adMidrollTimerJob: Job? = null

    /**
     * The last live URL given to setUrlAndPlay, handed to the midroll info so the ad player knows
     * which stream it interrupted.
     */
    private var currentUrl: String? = null


    private var _binding: OnAirPlayerBinding? = null
    /**
     * requireNotNull throws if _binding is null; init sets it before anything else reads it.
     */
    val binding: OnAirPlayerBinding
        get() = requireNotNull(_binding)
    private var progressDialog: LoadingOverlay? = null

    private var viewModel: OnAirViewModel? = null


    /**
     * Holds the quality list, selected index, subtitle state and the hasSettingChanged flag; index
     * 0 is the default, and any other index counts as lower quality in handleSettingsChanged.
     */
    private val playbackSettings = QualityManager()

    /**
     * The layout is attached to this view (attachToRoot true) before the overlay and listeners are
     * set up, because both read binding.
     */
    init {
        _binding = DataBindingUtil.inflate(
            LayoutInflater.from(mContext),
            LayoutIds.widget_onair_player_view, this, true
        )

        progressDialog = LoadingOverlay(mContext, this)

        setupListeners()
    }

    companion object {
        const val TAG = "OnAirPlayerView"
    }

    /**
     * Stops the global PlayerManager, then stops the permit timer, clears all three managers and
     * closes the shutter through cleanupOnAirPlayer. It runs before every switch between live and
     * ad playback.
     */
    private fun stopPlayback() {
        PlayerManager.stopPlayer()
        cleanupOnAirPlayer()
    }

    /**
     * Stores vo as playInfo first so later ad callbacks can replay it. The preview's tap action
     * starts playback when the network is up; otherwise it shows a dialog that opens settings.
     * Midroll targeting is registered now, before any tap, and any exception, such as a null
     * onAirInfo, ends in a FAIL_TO_PREPARE error.
     */
    private fun showPreview(vo: OnAirPlayInfoVo) {
        try {
            playInfo = vo

            binding.imbcPlayer.setupPreviewUI(playInfo?.defaultImage, onAirInfo!!.typeTitle) {
                if (NetworkChecker.isNetworkAvailable(mContext)) {
                    startPlaybackWithAds(vo)
                } else {
                    AlertDialogHelper.showAlarmDialog(
                        mContext,
                        mContext.resources.getString(StringResIds.text_lte_check)
                    ) { di, i ->
                        IntentNavigator.startActivity(mContext, SettingActivity::class.java)
                    }
                }

            }

            ADMidRollUtil.getInstance().setTargetAdInfoVo(mContext, vo.adInfoVo)

        } catch (e: Exception) {
            showError(VideoErrorCode.FAIL_TO_PREPARE.code)
        }
    }

    /**
     * A preroll is requested only when isAdYN is exactly "Y" and adcount parses to a positive Int;
     * a count of "0", "abc" or null becomes 0 and plays directly. After a request, playback
     * resumes later through the preroll listener rather than here.
     */
    private fun startPlaybackWithAds(vo: OnAirPlayInfoVo) {

        if (vo.isAdYN != "Y") {
            playMedia(vo)
            return
        }

        val adServerUrl = vo.adInfoVo
        val adCount = adServerUrl?.adcount?.toIntOrNull() ?: 0

        if (adCount > 0 && adServerUrl != null) {
            ADPreRollUtil.requestAdServerPreRoll(context, adServerUrl, false)
            return
        }

        playMedia(vo)
    }


    /**
     * Returns null when the list is empty or the index is out of range, and requestPlayInfo then
     * falls back to its default id for the channel type.
     */
    private fun getSelectedQualityId(): String? {
        return playbackSettings.qualities.getOrNull(playbackSettings.selectedIndex)?.id
    }


    /**
     * Shows the player and clears the settings view, the purchase prompt and the player layout;
     * used on update and at midroll start.
     */
    private fun showPlayerUi(){
        binding.imbcPlayer.visibility = VISIBLE
        hideSettingsView()
        binding.ViewOnairPurchase.purchaseLayout.visibility = GONE
        binding.imbcPlayer.clearPlayerLayout()
    }

    private fun clearSettings(){
        playbackSettings.clear()
    }

    /**
     * A logged-in but unpaid user goes to voucher purchase, and a logged-out user goes to login; a
     * logged-in paid user gets nothing. Both launches use the same request code, so their results
     * reach the host activity's onActivityResult.
     */
    private fun checkLoginAndPurchase(){
        if (LoginManager.checkLoginStatus(mContext)) {
            if (!BillingUtil.loadIsPaid()) {
                (mContext as Activity).startActivityForResult(
                    Intent(
                        mContext,
                        VoucherPurchaseActivity::class.java
                    ), 9028
                )
            }
        }else {
            (mContext as Activity).startActivityForResult(
                Intent(
                    mContext,
                    LoginActivity::class.java
                ), 9028
            )
        }
    }

    /**
     * The flag is cleared first, so the next response goes to showPreview unless another change is
     * made. For example, an ad stream with selectedIndex 2 resets the index to 0 and shows the
     * purchase prompt without playing, while an ad-free stream with index 2 forces subtitles OFF
     * and then calls playMedia.
     */
    private fun handleSettingsChanged(info: OnAirPlayInfoVo){
        playbackSettings.hasSettingChanged = false

        val hasAd = info.isAdYN == "Y"
        val isLowerQuality = playbackSettings.selectedIndex != 0

        // 광고시청한 상태로 화질을 낮추면 화질의 설정을 막습니다
        if (hasAd && isLowerQuality) {
            // 하위 화질로 구독권을 결제 하시겠습니까? 창 표시
            progressDialog?.hide()
            // The reset means the next settings popup and play-info request use index 0.
            playbackSettings.selectedIndex = 0
            binding.ViewOnairPurchase.purchaseLayout.visibility = VISIBLE
        } else {
            if (isLowerQuality) {
                playbackSettings.subtitleState = SubtitleState.OFF
            }
            playMedia(info)
        }
    }

    private fun hideSettingsView(){
        // INVISIBLE, unlike GONE, keeps the compose view's place in the layout.
        binding.settingComposeView.visibility = INVISIBLE
    }



    // 중간 광고 타입
    private fun observeAdMidrollTimer() {
        // Without a lifecycle owner, for example before attach, no midroll countdown updates are
        // shown.
        val lifecycleOwner = this@OnAirPlayerView.findViewTreeLifecycleOwner() ?: return

        adMidrollTimerJob?.cancel()

        adMidrollTimerJob = lifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle starts collecting each time the owner reaches STARTED and cancels
            // below it, so UI updates pause in the background; a null manager or flow ends the
            // block with nothing collected.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The emitted value is ignored; each tick re-reads the count and the next program
                // title from the ADMidRollUtil singleton.
                adMidRollPlayerManager?.adTimerFlow?.collect { it ->
                    val noticeMidrollADCount = ADMidRollUtil.getInstance().noticeMidrollADCount
                    val adMidrollNextProgramTitle =
                        ADMidRollUtil.getInstance().adMidrollNextProgramTitle
                    binding.imbcPlayer.updateMidrollControllerUI(
                        noticeMidrollADCount,
                        adMidrollNextProgramTitle
                    )
                }
            }
        }
    }
    /**
     * One collector serves both ad types: Dismissed finishes the activity, Shown opens the preroll
     * link, Loading opens the midroll link when one is set, and Failed skips the preroll. Each of
     * the last three stops playback first.
     */
    private fun observeAdPlayerEvents(){
        val lifecycleOwner = this@OnAirPlayerView.findViewTreeLifecycleOwner() ?: return

        adPlayerControllerJob?.cancel()

        adPlayerControllerJob = lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                binding.imbcPlayer.adPlayerEventFlow.collect { event ->
                    when (event) {
                        is OverlayState.Dismissed -> (context as Activity).finish()
                        is OverlayState.Shown -> {
                            stopPlayback()
                            // Cancelling and nulling the preroll timer job keeps skip-countdown
                            // updates from reaching the UI after the click.
                            adPlayerTimerJob?.cancel()
                            adPlayerTimerJob = null
                            adPlayerManager?.clickADLink()
                        }
                        is OverlayState.Loading -> {
                            val midrollADLink = adMidRollPlayerManager?.midRollADLink
                            // A null manager, a null link or a blank link all make this event a
                            // no-op.
                            if (!midrollADLink.isNullOrBlank()) {
                                stopPlayback()
                                adMidrollTimerJob?.cancel()
                                adMidrollTimerJob = null
                                adMidRollPlayerManager?.clickADLink()
                            }
                        }
                        is OverlayState.Failed -> {
                            stopPlayback()
                            adPlayerManager?.clickSkipAD()
                        }
                    }
                }
            }
        }

    }
    // Preroll ad skip 타입
    private fun observeAdPlayerTimer() {
        // Each emitted timer value goes straight to updateAdSkipUI to drive the skip countdown.
        val lifecycleOwner = this@OnAirPlayerView.findViewTreeLifecycleOwner() ?: return

        adPlayerTimerJob?.cancel()

        adPlayerTimerJob = lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                adPlayerManager?.adTimerFlow?.collect { it ->
                    binding.imbcPlayer.updateAdSkipUI(it)
                }
            }
        }
    }
    // onAir 타입
    private fun observePlayerEvents() {

        // Idle finishes the activity and Paused reloads the channel. Playing, Skipped and Ended
        // switch the OnAirActivity side panel mode, and Stopped swaps the controller for the
        // settings popup.
        val lifecycleOwner = this@OnAirPlayerView.findViewTreeLifecycleOwner() ?: return

        playerControllerJob?.cancel()

        playerControllerJob = lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                binding.imbcPlayer.onairPlayerEventFlow.collect { event ->
                    when (event) {
                        PlayerPanelState.Idle -> {
                            (context as Activity).finish()
                        }

                        PlayerPanelState.Paused -> {
                            stopPlayback()
                            // update() rebuilds the managers and requests fresh play info for the
                            // same channel, so resuming fetches a new URL and rechecks the block
                            // status.
                            update(getOnAirVo())
                        }

                        PlayerPanelState.Playing -> {
                            (context as OnAirActivity).setMode("SIDE_TALK_VIEW")
                        }

                        PlayerPanelState.Skipped -> {
                            (context as OnAirActivity).setMode("SIDE_SCHEDULE_VIEW")
                        }

                        PlayerPanelState.Ended -> {
                            (context as OnAirActivity).setMode("SIDE_RELATED_CONTENT_VIEW")
                        }

                        PlayerPanelState.Stopped -> {
                            binding.imbcPlayer.hideControllerUI()
                            showSettingsCompose()
                        }
                    }
                }
            }

        }
    }

    /**
     * The overlay is hidden and all playback is stopped before the error view appears; its action
     * finishes the activity.
     */
    private fun showError(code: String) {
        progressDialog?.hide()
        stopPlayback()
        binding.imbcPlayer.showPlayErrorView(code) { (mContext as Activity).finish() }
    }

    /**
     * TV channels, and MBCPLUS channels whose scheduleCode is not "MBCNET", play
     * vo.mediaInfo.mediaURL after TextFormatter.decryptUrl; every other channel plays vo.mediaURL
     * as given. requestPlayInfo uses the same type split.
     */
    private fun playMedia(vo: OnAirPlayInfoVo) {
        if (adInfo == null) {
            adInfo = vo.adInfoVo
            // Tracking is skipped when scheduleCode is "MBCNET" or mediaCode is "16". If
            // vo.adInfoVo is null, adInfo stays null and this block runs again on the next call.
            if (!(onAirInfo!!.scheduleCode == "MBCNET" || onAirInfo!!.mediaCode == "16")) {
                ADMidRollUtil.getInstance().sendTrackingToSMR(mContext, adInfo, true)
            }
        }

        if (onAirInfo!!.type == "TV" || (onAirInfo!!.type == "MBCPLUS" && onAirInfo!!.scheduleCode != "MBCNET")) {
            vo.mediaInfo!!.mediaURL!!.let {
                val url = TextFormatter.decryptUrl(it)
                setUrlAndPlay(url)
            }
        } else {
            vo.mediaURL!!.let {
                val url = it
                setUrlAndPlay(url)
            }

        }
    }

    /**
     * The player is set to ONAIR mode and buttons are hidden before the URL is stored and played.
     * Event collection and the permit timer start only after setupAndPlay returns, and any
     * exception ends in a FAIL_TO_PLAY error.
     */
    private fun setUrlAndPlay(url: String) {
        try {
            progressDialog?.hide()

            binding.imbcPlayer.setupPlayer(
                PlayerType.ONAIR,
                onAirInfo!!.typeTitle
            )

            // 설정 버튼 숨기기
            if (playbackSettings.qualities.isEmpty()) binding.imbcPlayer.hideSettingButton()

            // 방송 편성 및 예고 버튼 숨기기
            if (viewModel?.isRegularChannel() == false) binding.imbcPlayer.hideScheduleButton()

            currentUrl = url

            // A null onAirPlayManager, which is the case before any update, skips playback but
            // still starts the observers and the timer.
            onAirPlayManager?.setupAndPlay(url)

            observePlayerEvents()

            // start the permission checking timer
            viewModel?.startPermitCheckTimer()
        } catch (e: Exception) {
            showError(VideoErrorCode.FAIL_TO_PLAY.code)
        }
    }

    /**
     * The overlay stays up until the response reaches mRequestOnAirPlayerListener. TV defaults to
     * quality id "3" and MBCPLUS to "2" when none is selected, and the NVOD request sends no
     * quality at all.
     */
    private fun requestPlayInfo() {
        progressDialog?.show()

        // 온에어 재생정보 조회 API 호출
        if (onAirInfo!!.type == "TV") {
            OnAirPlayerUtil.requestOnAirMBCInfo(
                mContext, getSelectedQualityId() ?: "3"
            )
        } else if (onAirInfo!!.type == "MBCPLUS" && onAirInfo!!.scheduleCode != "MBCNET") {
            OnAirPlayerUtil.requestOnAirMBCPlusInfo(
                mContext,
                getSelectedQualityId() ?: "2",
                onAirInfo!!.mediaCode!!
            )

        } else {
            OnAirPlayerUtil.requestOnAirNVODInfo(mContext, onAirInfo!!.mediaCode!!)
        }
    }

    /**
     * OnAirPlayerUtil, ADMidRollUtil and ADPreRollUtil each hold one listener, so the view that
     * most recently ran this method receives their callbacks. Attach and detach track ownership of
     * the two ad listeners.
     */
    private fun setupListeners() {
        binding.imbcPlayer.setPlayerEventListener(object :
            IMBCCustomPlayer.PlayerEventListener {
            override fun onBackPressed() {
                (mContext as Activity).finish()
            }

            override fun onBrightnessChanged(value: Float) {
                val window = (mContext as Activity).window
                val layoutParams = (mContext as Activity).window.attributes
                layoutParams.screenBrightness = value
                // Writing the attributes back to the window is what makes it apply the new
                // brightness; changing the returned object alone does not notify the window.
                window.attributes = layoutParams

            }

            override fun getCurrentBrightness(): Float {
                val currentBrightness =
                    (mContext as Activity).window.attributes.screenBrightness
                // A negative screenBrightness means the window has no override, so 0.5 is reported
                // as a midpoint starting value.
                return if (currentBrightness >= 0f) currentBrightness else 0.5f
            }

        })


        OnAirPlayerUtil.mRequestOnAirPlayerListener = object :
            OnAirPlayerUtil.RequestOnAirPlayerListener {
            override fun onFailure(t: Throwable?) {
                showError(VideoErrorCode.API_FAIL.code)
            }

            // A null vo shows API_EMPTY_DATA. A message that BlockStatus maps to Ok goes to
            // handleSettingsChanged when a setting changed and to showPreview otherwise; any other
            // status stops playback and shows a guide view that finishes the activity.
            override fun onResponse(vo: OnAirPlayInfoVo?) {
                progressDialog?.hide()

                if (vo == null) {
                    showError(VideoErrorCode.API_EMPTY_DATA.code)
                    return
                }

                val playerBlockType = BlockStatus.fromMessage(vo.msg)

                if (playerBlockType is BlockStatus.Ok) {
                    when {
                        playbackSettings.hasSettingChanged -> handleSettingsChanged(vo)

                        else -> showPreview(vo)
                    }
                } else {
                    stopPlayback()
                    binding.imbcPlayer.showGuideView(playerBlockType) {
                        (mContext as Activity).finish()
                    }
                }
            }
        }

        OnAirPlayerUtil.mRequestOnAirPermissionListener =
            object : OnAirPlayerUtil.RequestOnAirPermissionListener {
                override fun onResponse(vo: OnAirPermitInfoVo?) {
                    // Any value other than exactly "True", including a null vo, stops playback and
                    // reloads the channel, which requests play info again and rechecks its block
                    // status.
                    if (vo?.isPermit != "True") {
                        stopPlayback()
                        update(getOnAirVo())
                    }
                }
            }// set permission listener

        ADMidRollUtil.getInstance().setMidrollUtilListener(object : ADMidRollUtil.MidrollUtilListener {
            override fun onStartMidroll(adInfo: MidRollInfo) {
                // The thread's only work is posting to the UI thread, so all the steps below run
                // on the main thread. The live stream is stopped, its URL is saved into the
                // midroll info, the player switches to AD_MIDROLL, and event and timer collection
                // start.
                val midrollWorker = Thread(Runnable {
                    (mContext as Activity).runOnUiThread {
                        Logger.print(TAG, "onStartMidRoll", "onStartMidRoll")

                        showPlayerUi()
                        stopPlayback()
                        adInfo.currentOnAirUrl = currentUrl
                        adMidRollPlayerManager?.setADMidRollInfo(adInfo)


                        adMidRollPlayerManager?.onPlayerEvent = onVideoPlayerEvent


                        binding.imbcPlayer.setupPlayer(
                            PlayerType.AD_MIDROLL,
                            null
                        )
                        adMidRollPlayerManager?.setupAndPlay(adMidRollPlayerManager?.midRollUrl)
                        observeAdPlayerEvents()
                        observeAdMidrollTimer()
                    }

                })
                midrollWorker.start()
            }

            override fun onStopMidroll(midrollType: String) {

                Logger.print(TAG, "onStopMidRoll", "onStopMidRoll")
                // The live stream resumes by replaying the stored playInfo through playMedia,
                // which calls setUrlAndPlay again; playInfo!! throws if no preview was ever shown.
                playMedia(playInfo!!)
                adMidRollPlayerManager?.clearManager()
            }


        })

        ADPreRollUtil.adserverPreRollUtilListener = object :
            ADPreRollUtil.AdServerPreRollUtilListener {
            // AdServerResponse.fromResponse picks the path. VIDEO plays in AD_PREROLL mode with
            // event and skip-timer collection, and ERROR takes the failure path. NOTI with message
            // "google_ads" hides the player and builds a Google ad view, while NOTI with any other
            // message does nothing further.
            override fun onDataLoadSuccess(adResultInfoVo: AdResultInfoVo) {
                progressDialog?.hide()

                adPlayerManager?.setADData(adResultInfoVo)
                adPlayerManager?.onPlayerEvent = onVideoPlayerEvent

                when (AdServerResponse.fromResponse(adResultInfoVo.adData.response)) {
                    AdServerResponse.VIDEO -> {
                        binding.imbcPlayer.visibility = VISIBLE

                        binding.imbcPlayer.setPrerollControllerData(adPlayerManager?.prerollData)

                        binding.imbcPlayer.setupPlayer(PlayerType.AD_PREROLL, null)

                        adPlayerManager?.setupAndPlay(adPlayerManager?.url)

                        observeAdPlayerEvents()

                        observeAdPlayerTimer()

                        // The flag turns true once an ad starts playing, and onDataLoadFailure
                        // sets it back to false.
                        ADPreRollUtil.isAdPlayed = true
                    }

                    AdServerResponse.ERROR -> onDataLoadFailure()

                    AdServerResponse.NOTI ->
                        if (adResultInfoVo.adData.message == "google_ads") {
                            binding.imbcPlayer.visibility = INVISIBLE

                            val adUrl = playInfo?.adInfoVo?.aosUrl

                            if (adUrl == null) {
                                onDataLoadFailure()
                                return
                            }

                            // The view is only built here; googleAdPlaybackListener.onStart is
                            // what adds it to the container.
                            preRollGoogleAdView = PreRollGoogleADPlayerView(
                                context, null,
                                googleAdPlaybackListener,
                                playInfo?.adInfoVo?.aosUrl!!
                            )

                            ADPreRollUtil.isAdPlayed = true
                        }
                }

            }

            // Hides the overlay, clears the played flag and asks adPlayerManager to try the next
            // preroll.
            override fun onDataLoadFailure() {
                progressDialog?.hide()
                ADPreRollUtil.isAdPlayed = false

                adPlayerManager?.checkNextPreRoll()
            }

            override fun onADPlayComplete() {
                // A Google ad leaves the player invisible, so it is shown again before the live
                // stream starts. playInfo is set by showPreview before any preroll is requested.
                binding.imbcPlayer.visibility = VISIBLE
                playMedia(playInfo!!)
            }
        }

        // onStart moves the ad view into googleAdViewContainer, detaching it from any old parent
        // first, since addView throws for a view that already has one. onError removes the view
        // and takes the preroll failure path, and onComplete removes it and moves on to the next
        // preroll.
        googleAdPlaybackListener = object : GoogleAdPlaybackListener {
            override fun onStart() {
                preRollGoogleAdView?.let {
                    (it.parent as? ViewGroup)?.removeView(it)
                    binding.googleAdViewContainer.addView(it)
                }
            }

            override fun onError() {
                removeOnairGoogleAdPlayerView()
                ADPreRollUtil.adserverPreRollUtilListener?.onDataLoadFailure()
            }

            override fun onComplete() {
                removeOnairGoogleAdPlayerView()
                adPlayerManager?.checkNextPreRoll()
            }
        }

        // Confirm starts the login or purchase flow and hides the prompt, while cancel only hides
        // it.
        binding.ViewOnairPurchase.purchaseConfirmButton.setOnClickListener {
            checkLoginAndPurchase()
            binding.ViewOnairPurchase.purchaseLayout.visibility = GONE
        }

        binding.ViewOnairPurchase.purchaseCancleButton.setOnClickListener {
            binding.ViewOnairPurchase.purchaseLayout.visibility = GONE
        }

        // Initial hides the overlay and opens the shutter, Loading shows the overlay and Success
        // hides it. Empty ends in a PLAYER_ERROR error view, and Failure shows the overlay and
        // closes the shutter without any error view.
        onVideoPlayerEvent = {
            when (it) {
                is UiState.Initial -> {
                    progressDialog?.hide()
                    binding.imbcPlayer.openPlayerViewShutter()
                }

                is UiState.Loading -> {
                    progressDialog?.show()
                }

                is UiState.Success -> {
                    progressDialog?.hide()
                }

                is UiState.Empty -> {
                    showError(VideoErrorCode.PLAYER_ERROR.code)
                }

                is UiState.Failure -> {

                    progressDialog?.show()
                    binding.imbcPlayer.closePlayerViewShutter()
                }
            }

        }
    }

    /**
     * Does nothing without a channel; otherwise it builds the quality list from the channel and
     * selects index 0, so each update starts at the default quality.
     */
    private fun updateQualities(){
        val onAirInfo = onAirInfo ?: return
        val list =  QualityManager.createOnAirQualityList(mContext, onAirInfo)
        playbackSettings.setQualities(list, 0)
    }

    /**
     * The popup's first argument is whether the channel type is "TV", and getOnAirVo()!! throws
     * when no channel is set. Choosing a quality re-requests play info at once. Turning subtitles
     * ON forces index 0, with a toast if it was not already 0, and requests MBC info with "4"; OFF
     * requests it with "3". Either way hasSettingChanged is set, so the response goes to
     * handleSettingsChanged.
     */
    private fun showSettingsCompose(){
        binding.settingComposeView.visibility = VISIBLE
        binding.settingComposeView.setContent {
            MaterialTheme {
                SettingsPopup(
                    getOnAirVo()!!.type == "TV",
                    playbackSettings.qualities,
                    playbackSettings.selectedIndex,
                    {
                        playbackSettings.changeQuality(it)
                        requestPlayInfo()
                        hideSettingsView()
                    },
                    playbackSettings.subtitleState,
                    {
                        when (it){
                            SubtitleState.ON -> {
                                if(playbackSettings.selectedIndex != 0) {
                                    Toast.makeText(
                                        mContext,
                                        mContext.getString(StringResIds.caption_on_normal_quality_message),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                    playbackSettings.selectedIndex = 0
                                }
                                OnAirPlayerUtil.requestOnAirMBCInfo(mContext, "4")
                            }
                            SubtitleState.OFF -> OnAirPlayerUtil.requestOnAirMBCInfo(mContext, "3")
                        }
                        playbackSettings.subtitleState = it
                        playbackSettings.hasSettingChanged = true
                        hideSettingsView()
                    },
                    {
                        hideSettingsView()
                    },
                )
            }
        }
    }

    /**
     * The managers stay assigned after they are cleared; only update() replaces them.
     */
    fun cleanupOnAirPlayer() {
        viewModel?.stopPermitCheckTimer()

        onAirPlayManager?.clearManager()
        adPlayerManager?.clearManager()
        adMidRollPlayerManager?.clearManager()
        binding.imbcPlayer.closePlayerViewShutter()

    }

    fun getOnAirVo() = onAirInfo

    fun setOnAirVo(vo: OnAirVo.OnAirInfo?) {
        onAirInfo = vo
    }

    // The shared ad listeners this view set, so detach clears only its own.
    private var midrollListener: ADMidRollUtil.MidrollUtilListener? = null
    private var prerollListener: ADPreRollUtil.AdServerPreRollUtilListener? = null
    /**
     * Stays false until the first detach, so the first attach does not reinstall the listeners
     * that init already set.
     */
    private var detached = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // init set the listeners for the first attach; a later one sets again what detach cleared.
        if (detached) setupListeners()
        // The references are captured after any reinstall, so detach can compare by identity
        // against what this view set.
        midrollListener = ADMidRollUtil.getInstance().getmMidrollUtilListener()
        prerollListener = ADPreRollUtil.adserverPreRollUtilListener
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Settings and the shared ad listeners are cleared here, a listener only while it is still
        // this view's, since another player may have set its own since; they are set again on
        // attach. The observer jobs belong to the owner's lifecycleScope.
        if (ADMidRollUtil.getInstance().getmMidrollUtilListener() === midrollListener) {
            ADMidRollUtil.getInstance().setMidrollUtilListener(null)
        }
        if (ADPreRollUtil.adserverPreRollUtilListener === prerollListener) {
            ADPreRollUtil.adserverPreRollUtilListener = null
        }
        detached = true
        // The quality state is rebuilt only by the next update(), through playbackSettings.init
        // and updateQualities.
        clearSettings()
    }

    /**
     * Nulling the field after removal means a later call, or a late onStart, finds no view and
     * does nothing.
     */
    fun removeOnairGoogleAdPlayerView() {
        preRollGoogleAdView?.let {
            binding.googleAdViewContainer.removeView(it)
            preRollGoogleAdView = null
        }
    }

    fun setViewModel(viewModel: OnAirViewModel) {
        this.viewModel = viewModel
    }

    /**
     * The old playback is stopped before new managers are built over the same player view. The ad
     * managers receive the current lifecycle owner, which is null when the view is not attached.
     * Resetting adInfo lets tracking go out again, and the flow continues from the requestPlayInfo
     * response; an exception here only hides the overlay.
     */
    fun update(item: OnAirVo.OnAirInfo?) {
        progressDialog?.hide()
        try {
            playbackSettings.init()

            stopPlayback()
            onAirPlayManager = OnAirPlayerManager(mContext, binding.imbcPlayer.getPlayerView())
            onAirPlayManager?.onPlayerEvent = onVideoPlayerEvent

            adPlayerManager =
                AdPlayerManager(mContext, this@OnAirPlayerView.findViewTreeLifecycleOwner())

            adMidRollPlayerManager =
                AdMidRollPlayerManager(context, this@OnAirPlayerView.findViewTreeLifecycleOwner())

            adInfo = null

            onAirInfo = item

            updateQualities()

            showPlayerUi()

            removeOnairGoogleAdPlayerView()

            requestPlayInfo()
        } catch (e: Exception) {
            progressDialog?.hide()
        }
    }
}
