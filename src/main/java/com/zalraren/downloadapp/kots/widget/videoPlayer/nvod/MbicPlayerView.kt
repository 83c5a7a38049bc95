/*
 * This view plays one MBIC channel and any pre-roll ad shown before it. update() stops whatever is
 * playing, builds new player and ad managers, and asks for play info. The answers come back
 * through listener properties on MbicPlayerUtil and ADPreRollUtil, which setupListeners sets; each
 * new view replaces the previous view's listeners. Play info leads to a URL request, and the URL
 * reply either plays at once or shows a preview whose tap calls startPlayback. Every pre-roll
 * outcome (video ad, Google ad or failure) is meant to lead back to playMainVideo. Four coroutine
 * jobs collect player, ad and timer flows while the lifecycle owner is STARTED, and each job is
 * replaced every time it is observed again.
 */
package com.zalraren.downloadapp.kots.widget.videoPlayer.nvod

import android.app.Activity
import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.resources.LayoutIds
import app.resources.StringResIds
import app.databinding.OnAirPlayerBinding
import app.loading.LoadingOverlay
import dialog.AlertDialogHelper
import app.player.state.BlockStatus
import app.player.state.OverlayState
import app.player.state.PlayerPanelState
import app.state.UiState
import ads.util.IntentNavigator
import network.NetworkChecker
import com.zalraren.downloadapp.kots.utils.log.logging.VideoErrorCode
import com.zalraren.downloadapp.kots.view.menu.setting.SettingActivity
import com.zalraren.downloadapp.kots.view.onAir.OnAirActivity
import com.zalraren.downloadapp.kots.widget.onAirView.MbicVo
import com.zalraren.downloadapp.kots.widget.videoPlayer.ad.AdPlayerManager
import com.zalraren.downloadapp.kots.widget.videoPlayer.ad.AdResultInfoVo
import com.zalraren.downloadapp.kots.widget.videoPlayer.ad.AdServerResponse
import com.zalraren.downloadapp.kots.widget.videoPlayer.ad.preroll.ADPreRollUtil
import com.zalraren.downloadapp.kots.widget.videoPlayer.ad.preroll.googleAd.GoogleAdPlaybackListener
import com.zalraren.downloadapp.kots.widget.videoPlayer.ad.preroll.googleAd.PreRollGoogleADPlayerView
import com.zalraren.downloadapp.kots.widget.videoPlayer.vo.AdInfoVo
import com.zalraren.downloadapp.kots.widget.videoPlayer.vo.MbicPlayInfoVo
import com.zalraren.downloadapp.kots.widget.videoPlayer.vo.MbicPlayURLInfoVo
import com.zalraren.downloadapp.widget.vodDetail.VodDetailEnum
import com.zalraren.downloadapp.widget.videoPlayer.ad.midroll.ADMidRollUtil
import com.zalraren.imbcplayer.player.manager.PlayerManager
import com.zalraren.imbcplayer.player.model.PlayerType
import com.zalraren.imbcplayer.player.view.IMBCCustomPlayer
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MbicPlayerView constructor(
  val mContext: Context,
  attributeSet: AttributeSet
) : FrameLayout(mContext, attributeSet) {

  /**
   * Media type passed to both the play-info request and MbicPlayerManager.setMbicData; the URL
   * request in the info listener uses its own literal instead.
   */
  private var mediaType = "a"
  private var viewBinding: OnAirPlayerBinding? = null
  /**
   * Throws if read before init has run; init inflates the layout first thing, so it is non-null
   * for the rest of the view's life.
   */
  val binding: OnAirPlayerBinding
    get() = viewBinding ?: throw IllegalArgumentException("Required value was null.")

  private var mbicData: MbicVo.MbicData? = null
  /**
   * Public view of mbicData; the Paused handler reads it to restart the same channel through
   * update().
   */
  var currentMbicData: MbicVo.MbicData?
    get() = mbicData
    set(value) {  mbicData = value  }

  /**
   * Set only when the info reply's msg is "OK"; the preview tap dereferences it with !!, so it
   * must be set before the URL reply arrives.
   */
  private var playInfo: MbicPlayInfoVo? = null
  /**
   * Set only for a BlockStatus.Ok reply; the pre-roll completion callback depends on it with !!.
   */
  internal var playUrlInfo: MbicPlayURLInfoVo? = null
  /**
   * update() clears this so that playMainVideo sends the SMR tracking call again once per loaded
   * channel.
   */
  private var adInfo: AdInfoVo? = null

  /**
   * 구글 애드 뷰
   */
  private var googleAdView: PreRollGoogleADPlayerView? = null
  /**
   * Both lateinit fields are assigned in setupListeners, which init calls, so they are ready
   * before any request can call back.
   */
  private lateinit var googleAdPlaybackListener: GoogleAdPlaybackListener
  private lateinit var onVideoPlayerEvent: (UiState) -> Unit

  /**
   * Null until the first update(); each update() replaces both managers after stopPlayback has
   * cleared the old ones.
   */
  internal var mbicPlayerManager: MbicPlayerManager? = null
  internal var adPlayerManager: AdPlayerManager? = null
  private lateinit var loadingOverlay: LoadingOverlay

  // 다시보기 버튼으로 VOD 상세 화면 이동 시 호출되는 리스너
  var nextEpisodeClickListener: (() -> Unit)? = null

  // 코루틴 요청 job
  private var observePlayerControllerEventJob: Job? = null   // 플레이어 관련 job
  /**
   * Each observe method cancels its own job before launching again, so a flow is never collected
   * twice.
   */
  private var observeAdPlayerControllerEventJob: Job? = null // 광고 플레이어 관련 job
  private var observeMbicPlayTimerJob: Job? = null       // Mbic 타이머 job
  private var observeAdPlayTimerJob: Job? = null              // 광고 타이머 job

  init {
    viewBinding = DataBindingUtil.inflate<OnAirPlayerBinding>(LayoutInflater.from(mContext), LayoutIds.widget_onair_player_view, this, true)
    loadingOverlay = LoadingOverlay(mContext, this)
    setupListeners()
  }

  /**************************************************
   * MBIC 재생 로직
   *
   * 1. 재생 정보 조회 (requestPlayInfo)
   * 2. 재생 URL 정보 조회
   * 3. 프리롤 재생
   *    - AdServer Pre-Roll (영상 광고 또는 구글 광고)
   * 4. 메인 영상 재생
   **************************************************/
  /**
   * 광고 여부에 따라 프리롤 또는 메인 영상을 재생한다
   */
  private fun startPlayback(playInfo: MbicPlayInfoVo, playURLInfo: MbicPlayURLInfoVo) {
    // Only the exact string "Y" leads to a pre-roll; null or any other value goes straight to the
    // main video.
    if (playInfo.isAdYN == "Y") {
      requestPreRoll(playInfo)    // 프리롤 재생
    } else {
      playMainVideo(playURLInfo)  // 메인 영상 재생
    }
  }

  /** 플레이어 초기화 */
  private fun resetPlayerLayout() {
    binding.imbcPlayer.visibility = View.VISIBLE
    binding.layoutMbicVodReplay.visibility = View.GONE
    binding.tvAdContinueNotice.visibility = View.GONE
    binding.imbcPlayer.clearPlayerLayout()
  }

  /** 광고 플레이어의 광고 재생시간을 감지한다 */
  private fun observeAdPlayTimer()  {
    // Without a view-tree lifecycle owner (for example, a view not yet attached), nothing is
    // observed and no error is raised.
    with(this.findViewTreeLifecycleOwner()) {
      if(this == null) return

      observeAdPlayTimerJob?.cancel()
      observeAdPlayTimerJob = lifecycleScope.launch { // 기존 코루틴 취소 및 신규등록
        repeatOnLifecycle(Lifecycle.State.STARTED) {
          // repeatOnLifecycle runs this block again each time the owner reaches STARTED, so a
          // manager that was null once is checked again later.
          val flow = adPlayerManager?.adTimerFlow ?: return@repeatOnLifecycle
          flow.collect {
            // 광고 재생 시간에 따라 처리를 한다
            binding.imbcPlayer.updateAdSkipUI(it)
          }
        }
      }
    }
  }

  /** 광고 플레이어의 컨트롤러 이벤트를 지켜본다 */
  private fun observeAdPlayerControllerEvent() {
    with(this.findViewTreeLifecycleOwner()) {
      if(this == null) return

      observeAdPlayerControllerEventJob?.cancel()
      observeAdPlayerControllerEventJob = lifecycleScope.launch { // 기존 코루틴 취소 및 신규등록
        repeatOnLifecycle(Lifecycle.State.STARTED) {
          binding.imbcPlayer.adPlayerEventFlow.collect {
            // Dismissed finishes the host activity; Shown stops playback and opens the ad link;
            // Failed stops playback and skips the ad.
            when (it) {
              is OverlayState.Dismissed -> (context as Activity).finish()
              is OverlayState.Shown -> {
                stopPlayback()
                adPlayerManager?.clickADLink()/** 광고 링크를 눌렀을 때 */
              }
              is OverlayState.Failed -> {
                stopPlayback()
                adPlayerManager?.clickSkipAD() /** 광고 SKIP 버튼을 눌렀을 때 */
              }
              else -> {}
            }
          }
        }
      }
    }
  }

  /** MBIC 재생시간 이벤트에 따라 다시보기 안내와 광고 안내를 노출한다 */
  private fun observeMbicPlayTimer()   {
    with(this.findViewTreeLifecycleOwner()) {
      if(this == null) return

      observeMbicPlayTimerJob?.cancel()
      observeMbicPlayTimerJob = lifecycleScope.launch { // 기존 코루틴 취소 및 신규등록
        repeatOnLifecycle(Lifecycle.State.STARTED) {
          val flow = mbicPlayerManager?.mbicTimerEventFlow ?: return@repeatOnLifecycle
          flow.collect {
            when (it) {
              // Mbic 재생 시간에 따라 분기 처리를 한다
              MbicPlayerManager.MbicTimerEvent.EndSoon -> {
                // The click listeners are set again on every EndSoon event; each new setting
                // replaces the last.
                binding.layoutMbicVodReplay.visibility = View.VISIBLE
                binding.btnMbicVodReplay.setOnClickListener { onReplayClick(it) }
                binding.btnMbicVodReplayClose.setOnClickListener { onReplayCloseClick(it)  }
              }
              MbicPlayerManager.MbicTimerEvent.MidAdSoon -> { binding.tvAdContinueNotice.visibility = View.VISIBLE }
            }
          }
        }
      }
    }
  }

  /** 다시보기 클릭시 */
  private fun onReplayClick(view: View) {
    // If playUrlInfo is null nothing opens, but playback still stops below; a null broadcastId
    // shows an error toast instead of opening the detail screen.
    playUrlInfo?.let {
      if(it.broadcastId != null)  {
        IntentNavigator.startVodProgramDetail(context, it.broadcastId!!, VodDetailEnum.VOD.displayName)
        nextEpisodeClickListener?.invoke()
      } else {
        Toast.makeText(context, context.resources.getString(StringResIds.error_vod), Toast.LENGTH_SHORT).show()
      }
    }
    stopPlayback() // 재생을 멈춘다!
  }

  /** 다시보기 닫기(X) 클릭시 */
  private fun onReplayCloseClick(view: View) {
    binding.layoutMbicVodReplay.visibility = View.GONE
  }

  /** MBIC 플레이어의 컨트롤러 이벤트를 지켜본다 */
  private fun observePlayerControllerEvent() {
    with(this.findViewTreeLifecycleOwner()) {
      if(this == null) return

      observePlayerControllerEventJob?.cancel()
      observePlayerControllerEventJob = lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
          binding.imbcPlayer.onairPlayerEventFlow.collect {
            when (it) {
              // These branches cast mContext to OnAirActivity, so the view works only when hosted
              // by that activity; each state picks which side panel it shows.
              PlayerPanelState.Skipped -> (mContext as OnAirActivity).setMode("SIDE_SCHEDULE_VIEW")
              PlayerPanelState.Idle -> (context as Activity).finish() // 액티비티를 종료한다
              PlayerPanelState.Paused -> {
                // Pausing tears down playback and reloads the current channel through update(),
                // which starts again from the play-info request.
                stopPlayback()
                currentMbicData?.let { update(it) }
              }
              PlayerPanelState.Playing -> (mContext as OnAirActivity).setMode("SIDE_TALK_VIEW")
              PlayerPanelState.Ended -> (mContext as OnAirActivity).setMode("SIDE_RELATED_CONTENT_VIEW")
              else -> {}
            }
          }
        }
      }
    }
  }

  /** 플레이어(비디오) 슬롯 오류 알림  */
  private fun showPlayError(code: String) {
    loadingOverlay.hide()
    stopPlayback()
    // The error view's callback closes the activity, so each play error ends this screen.
    binding.imbcPlayer.showPlayErrorView(code)
    { finishActivity() } // 액티비티 종료
  }

  /** 액티베티 종료 시 */
  private fun finishActivity() {
    (mContext as Activity).finish()
  }


  /**************************************************
   * MBIC 재생
   **************************************************/
  /** MBIC 영상 재생 시작 */
  private fun playMbicVideo(playInfoURLInfoVo: MbicPlayURLInfoVo) {
    binding.layoutMbicVodReplay.visibility = View.GONE
    playMainVideo(playInfoURLInfoVo)
  }

  /** 프리롤 재생(AdServer or 구글) */
  private fun requestPreRoll(playInfo: MbicPlayInfoVo) {
      ADPreRollUtil.requestMbicPreRoll(context, playInfo)
  }

  /** 영상 재생 */
  private fun playMainVideo(playURLInfo: MbicPlayURLInfoVo) {

    // adInfo is null only after update(), so tracking is sent once per channel. Example: a
    // pre-roll completes and tracking is sent; a later Paused event calls update(), clears adInfo,
    // and the next main play sends it again.
    if (adInfo == null) {
      adInfo = playInfo?.adInfo
      ADMidRollUtil.getInstance().sendTrackingToSMR(mContext, adInfo, true)
    }
    setVideoUrlWithPlayer(playURLInfo)
  }




  /**************************************************
   * 정보 요청
   **************************************************/
  /** 재생 정보 요청 */
  private fun requestPlayInfo() {
    loadingOverlay.show()
    // With no channel data or channel id, no request is made; update() hides the overlay right
    // after this returns.
    mbicData?.channelId?.let { MbicPlayerUtil.requestMbicPlayInfo(mContext, mediaType, it) }
  }

  private fun setupListeners() {
    binding.imbcPlayer.setPlayerEventListener(object: IMBCCustomPlayer.PlayerEventListener {
      /** 비디오 플레이어의 밝기 값을 반환합니다. */
      override fun getCurrentBrightness(): Float {
        val brightness = (mContext as Activity).window.attributes.screenBrightness
        // A negative screenBrightness means the window does not override system brightness, so the
        // player gets 0.5 as a mid value.
        return if(brightness >= 0f) brightness else 0.5f
      }

      override fun onBackPressed() { (mContext as Activity).finish() }

      /** 비디오 플레이어의 밝기 값을 변경합니다. */
      override fun onBrightnessChanged(screenBrightness: Float) {
        val window = (mContext as Activity).window
        val layoutParams = (mContext as Activity).window.attributes
        layoutParams.screenBrightness = screenBrightness
        // Window attributes take effect only when set back on the window, so editing the copy
        // alone changes nothing.
        window.attributes = layoutParams
      }
    })

    MbicPlayerUtil.mMbicPlayerURLListener = object : MbicPlayerUtil.MbicPlayURLListener {
      override fun onFailure(t: Throwable) {
        showPlayError(VideoErrorCode.API_FAIL.code)
      }

      override fun onResponse(playURLInfo: MbicPlayURLInfoVo, autoPlay: Boolean) {
        loadingOverlay.hide()
        // The reply's msg text is mapped to a block status; any status other than Ok shows a guide
        // view that closes the activity.
        val blockStatus = BlockStatus.fromMessage(playURLInfo.msg)

        when (blockStatus) {
          BlockStatus.Ok -> {
            playUrlInfo = playURLInfo
            // The info listener always asks with autoPlay false, so that chain ends at the
            // preview, and playback starts only on a tap.
            if(autoPlay) { playMbicVideo(playURLInfo) } else {
              binding.imbcPlayer.setupPreviewUI(playURLInfo.defaultImage, mbicData?.channelName) {
                if (NetworkChecker.isNetworkAvailable(mContext)) {  // 네트워크 연결 체크
                  // Network is checked at tap time; without it, a dialog offers a link to
                  // SettingActivity and nothing plays.
                  startPlayback(playInfo!!, playURLInfo)
                } else {
                  AlertDialogHelper.showAlarmDialog(mContext, mContext.resources.getString(StringResIds.text_lte_check)) {
                      _, _ -> IntentNavigator.startActivity(mContext, SettingActivity::class.java)
                  }
                }
              }
            }
          }
          else -> { binding.imbcPlayer.showGuideView(blockStatus) { (mContext as Activity).finish() } }
        }
      }
    }

    MbicPlayerUtil.mMbicPlayerInfoListener = object : MbicPlayerUtil.MbicPlayInfoListener {
      override fun onFailure(t: Throwable) {
        showPlayError(VideoErrorCode.API_FAIL.code)
      }
      override fun onResponse(_playInfo: MbicPlayInfoVo) {
        // Any msg other than "OK" ends the chain here without showing an error.
        if (_playInfo.msg == "OK") {
            playInfo = _playInfo
            // A null channelID throws here inside the callback.
            MbicPlayerUtil.requestMbicPlayURLInfo(mContext, "m", _playInfo.channelID!!, false)
        }
      }
    }

    ADPreRollUtil.adserverMbicPreRollUtilListener = object : ADPreRollUtil.AdServerPreRollUtilListener {
      override fun onADPlayComplete() {
        binding.imbcPlayer.visibility = View.VISIBLE
        // Main playback after an ad uses the URL saved by the URL listener.
        playMainVideo(playUrlInfo!!)
      }
      override fun onDataLoadFailure() {
        // Resets the player, asks the ad manager for the next pre-roll and clears isAdPlayed. The
        // Google-ad error path and the ERROR response use this method too.
        resetPlayerLayout()
        adPlayerManager?.checkNextPreRoll()
        ADPreRollUtil.isAdPlayed = false
      }

      override fun onDataLoadSuccess(adResultInfoVo: AdResultInfoVo) {
        loadingOverlay.hide()
        adPlayerManager?.setADData(adResultInfoVo)
        // The ad manager reports loading and failure through the same handler as the main player.
        adPlayerManager?.onPlayerEvent = onVideoPlayerEvent
        resetPlayerLayout()
        // The response field decides between a video ad, an error and a notice-type reply.
        val response = AdServerResponse.fromResponse(adResultInfoVo.adData.response)

        when (response) {
          AdServerResponse.VIDEO -> {
            binding.imbcPlayer.visibility = View.VISIBLE
            binding.imbcPlayer.setPrerollControllerData(adPlayerManager?.prerollData)
            // The shared custom player is switched to pre-roll mode. Ad controller and timer
            // observation start only once an ad video is actually set up.
            binding.imbcPlayer.setupPlayer(PlayerType.AD_PREROLL,null)
            adPlayerManager?.setupAndPlay(adPlayerManager?.url)
            observeAdPlayerControllerEvent()   // 광고 플레이어 컨트롤 Event 처리 로직
            observeAdPlayTimer()
            ADPreRollUtil.isAdPlayed = true
          }
          AdServerResponse.ERROR -> onDataLoadFailure()
          AdServerResponse.NOTI  -> {
            when (adResultInfoVo.adData.message) {
              "google_ads" -> {
                binding.imbcPlayer.visibility = View.INVISIBLE
                val url = if (ADPreRollUtil.isMbicMidRoll) { playInfo?.adInfo?.aosMidUrl } else { playInfo?.adInfo?.aosUrl }
                // The ad view is only created here; it joins the container when its listener
                // reports onStart.
                if (!url.isNullOrEmpty()) { googleAdView = PreRollGoogleADPlayerView(context, null, googleAdPlaybackListener, url) }
                else                      { onDataLoadFailure(); return }
                ADPreRollUtil.isAdPlayed = true
              }
            }
          }
        }
      }
    }

    googleAdPlaybackListener = object: GoogleAdPlaybackListener {
      override fun onStart() {
        googleAdView?.also {
          (it.parent as? ViewGroup)?.removeView(it)
          binding.googleAdViewContainer.addView(it)
        }
      }
      override fun onError() {
        // Errors go through the shared pre-roll listener, so a failed Google ad moves on in the
        // same way as a failed ad server load.
        removeMbicGoogleAdPlayerView()
        ADPreRollUtil.adserverMbicPreRollUtilListener?.onDataLoadFailure()
      }
      override fun onComplete() {
        removeMbicGoogleAdPlayerView() // 광고 뷰 삭제
        // After a completed Google ad, the ad manager decides whether another pre-roll follows.
        adPlayerManager?.checkNextPreRoll()
      }
    }

    // video player 이벤트
    onVideoPlayerEvent = { handlePlayerEvent(it) }
  }

  private fun handlePlayerEvent(event: UiState) {
    when (event) {
      // Failure keeps the overlay shown and closes the shutter; Initial hides the overlay and
      // opens it; Empty becomes a PLAYER_ERROR screen.
      UiState.Success -> loadingOverlay.hide()
      UiState.Loading -> loadingOverlay.show()
      UiState.Failure -> { loadingOverlay.show(); binding.imbcPlayer.closePlayerViewShutter() }
      UiState.Initial -> { loadingOverlay.hide(); binding.imbcPlayer.openPlayerViewShutter() }
      UiState.Empty   -> { showPlayError(VideoErrorCode.PLAYER_ERROR.code) }
    }
  }

  internal fun stopPlayback() {
    // The global player is stopped before this view's managers are cleared.
    PlayerManager.stopPlayer() // 현재 플레이어를 멈춘다
    cleanupMbicPlayer()
  }

  private fun setVideoUrlWithPlayer(playURLInfo: MbicPlayURLInfoVo) {
    try {
      loadingOverlay.hide()
      // A null channelId throws here, and the catch below turns it into a FAIL_TO_PLAY error.
      playInfo?.let { mbicPlayerManager?.setMbicData(mediaType, mbicData?.channelId!!, playURLInfo, it) }
      // The channel name is passed through Html.fromHtml so the title shows plain text without
      // markup.
      binding.imbcPlayer.setupPlayer(PlayerType.MBIC, Html.fromHtml(mbicData?.channelName, Html.FROM_HTML_MODE_LEGACY).toString())
      mbicPlayerManager?.setupAndPlay(playURLInfo.mediaURL)
      // Both observers start only after setupAndPlay, so the events they collect belong to the new
      // stream.
      observePlayerControllerEvent()
      observeMbicPlayTimer() /** MBIC 재생시간을 감지한다. */

    } catch (e: Exception) {
      // Any exception during setup is shown as a FAIL_TO_PLAY error, which also stops playback.
      showPlayError(VideoErrorCode.FAIL_TO_PLAY.code)
    }
  }

  fun cleanupMbicPlayer() {
    mbicPlayerManager?.clearManager()
    adPlayerManager?.clearManager()
    // Closing the shutter covers the player surface until a later Initial event opens it again.
    binding.imbcPlayer.closePlayerViewShutter()
  }

  fun removeMbicGoogleAdPlayerView() {
    // Only removes a Google ad view that is still tracked, and drops the reference so onStart
    // cannot add it again.
    googleAdView?.also {
      binding.googleAdViewContainer.removeView(it)
      googleAdView = null
    }
  }

  fun update(item: MbicVo.MbicData) {
    try {
      // Stopping comes first so the old managers are cleared before they are replaced. Each
      // manager is bound to the current lifecycle owner, and exceptions here are printed and
      // ignored.
      stopPlayback()
      val playerView = binding.imbcPlayer.getPlayerView()
      mbicPlayerManager = MbicPlayerManager(context, playerView, this.findViewTreeLifecycleOwner())
      mbicPlayerManager?.onPlayerEvent = onVideoPlayerEvent
      adPlayerManager = AdPlayerManager(context, this.findViewTreeLifecycleOwner())
      mbicData = item
      adInfo = null
      resetPlayerLayout()
      removeMbicGoogleAdPlayerView()
      // The request chain starts only after state is reset; its replies arrive later through the
      // listeners, after update() has returned.
      requestPlayInfo()
      loadingOverlay.hide()

    } catch (ex: Exception) { ex.printStackTrace() }
  }

  companion object {
    const val TAG = "MbicPlayerView"
  }
}
