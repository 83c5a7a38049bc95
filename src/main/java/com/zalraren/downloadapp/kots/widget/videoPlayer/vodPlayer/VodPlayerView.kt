/*
 * Hosts an Activity's video player and drives one playback session for a VOD episode, clip, sketch
 * or preview, optionally preceded by a pre-roll ad. Callers start a session with update or
 * updateClip. These reset quality state, release the old players, build fresh managers, clear the
 * layout and request play info. Responses arrive through listener objects stored in VodPlayerUtil
 * and ADPreRollUtil, which this view registers once at construction. An OK response saves
 * vodPlayInfo and playerUtil, then either autoplays through playWithAdCheck or shows the resume or
 * idle preview screen. Ads end in startPlayback, and every content path ends in playMedia.
 */
package com.zalraren.downloadapp.kots.widget.videoPlayer.vodPlayer

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.compose.material3.MaterialTheme
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.zalraren.downloadapp.kots.utils.log.logging.VideoErrorCode
import com.zalraren.downloadapp.kots.view.clip.ClipDetailVo
import com.zalraren.downloadapp.kots.view.menu.setting.SettingActivity
import com.zalraren.downloadapp.view.setting.login.LoginActivity
import com.zalraren.downloadapp.kots.view.vod.player.VodPlayerType
import com.zalraren.downloadapp.kots.view.vod.vo.VodDetailInfoVo
import com.zalraren.downloadapp.kots.view.vod.vo.VodDetailMediaListVo
import com.zalraren.downloadapp.kots.view.vod.vo.VodPlayInfoVo
import com.zalraren.downloadapp.kots.widget.newClipListView.PreviewVo
import com.zalraren.downloadapp.kots.widget.videoPlayer.VodPlayerUtil
import com.zalraren.downloadapp.kots.widget.videoPlayer.ad.AdPlayerManager
import com.zalraren.downloadapp.kots.widget.videoPlayer.ad.AdResultInfoVo
import com.zalraren.downloadapp.kots.widget.videoPlayer.ad.AdServerResponse
import com.zalraren.downloadapp.kots.widget.videoPlayer.ad.preroll.ADPreRollUtil
import com.zalraren.downloadapp.kots.widget.videoPlayer.ad.preroll.googleAd.GoogleAdPlaybackListener
import com.zalraren.downloadapp.kots.widget.videoPlayer.ad.preroll.googleAd.PreRollGoogleADPlayerView
import com.zalraren.downloadapp.kots.widget.videoPlayer.vo.PlayerUtilVo
import com.zalraren.downloadapp.purchase.BillingUtil
import com.zalraren.downloadapp.purchase.VoucherPurchaseActivity
import com.zalraren.imbcplayer.player.manager.PlayerManager
import com.zalraren.imbcplayer.player.model.PlayerType
import com.zalraren.imbcplayer.player.view.IMBCCustomPlayer

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import app.resources.DrawableResources
import app.resources.LayoutIds
import app.resources.StringResIds
import app.databinding.Preview3MinGuideBinding
import app.databinding.SeamlessViewBinding
import app.databinding.FragmentVodPlayerBinding
import login.LoginManager
import app.loading.LoadingOverlay
import app.cast.toCastPlaybackInfo
import app.cast.CastManager
import app.state.UiState
import app.player.state.BlockStatus
import ads.util.IntentNavigator
import ads.util.TextFormatter
import dialog.AlertDialogHelper
import quality.QualityManager
import network.NetworkChecker

import java.util.ArrayList

/**
 * mContext is cast straight to Activity for brightness, finish and startActivityForResult, so the
 * view must be created with an Activity context.
 */
class VodPlayerView(
    var mContext: Context,
    attributeSet: AttributeSet,
) : FrameLayout(mContext, attributeSet) {
    // VOD 상세 정보
    internal var vodDetailInfo: VodDetailInfoVo? = null

    // 클립 재생 정보
    private var clipDetail: ClipDetailVo? = null

    // 미리보기 재생 정보
    private var previewDetail: PreviewVo? = null

    // 재생 중인 컨텐츠 재생 정보
    private var vodPlayInfo: VodPlayInfoVo? = null

    // 재생 중인 컨텐츠 미디어 및 광고 정보
    private var playerUtil: PlayerUtilVo? = null

    // 재생 유형 (0: VOD | 1: 클립 | 2: 스케치 | 3: 미리보기)
    private var vodType = -1

    // VOD 탭의 상단 뷰 구분 정보
    private var detailCode = -1

    // 자유진영 여부
    private var isFreeType = false

    // 유료/PIP 컨텐츠 여부
    private var isPaid = false

    // 이어보기 위치를 무시하고 처음부터 재생할지 여부
    private var seekDisabled = false

    // 클릭으로 진입했는지 여부 | true : 자동재생 안 함
    private var isOnClick = false

    // PIP 모드
    private var isPipMode = false

    // Google 광고 플레이어 뷰
    private var googleAdPlayerView: PreRollGoogleADPlayerView? = null

    // VOD 플레이어 관리자
    private var vodPlayerManager: VodPlayerManager? = null

    // 광고 플레이어 관리자
    internal var adPlayerManager: AdPlayerManager? = null

    /**
     * Each observe function cancels its own previous job before launching a new one, so at most
     * one observer of each kind is running at a time.
     */
    private var playerControllerJob: Job? = null
    private var adPlayerControllerJob: Job? = null
    private var adPlayTimerJob: Job? = null

    // 화질 관리
    internal val qualityManager = QualityManager()

    /**
     * attachToRoot is true, so the inflated layout becomes this FrameLayout's child at once.
     * getBinding throws if this ever holds null.
     */
    private var binding: FragmentVodPlayerBinding? = DataBindingUtil.inflate<FragmentVodPlayerBinding>(
        LayoutInflater.from(mContext),
        LayoutIds.widget_vod_player_view,
        this,
        true
    )

    /**
     * Shown when a request or buffering starts and hidden by every response path, so each show
     * must be matched by a later hide.
     */
    private val loadingIndicator = LoadingOverlay(mContext, this)

    init {
        // Runs once per instance. The play-info and ad listeners are assigned to shared properties
        // of VodPlayerUtil and ADPreRollUtil, so they point at the most recently constructed view.
        initListeners()
    }

    // 플레이어, 재생 정보 응답, 광고 리스너 등록
    private fun initListeners() {
        getBinding().imbcPlayer.setPlayerEventListener(object : IMBCCustomPlayer.PlayerEventListener {
            override fun getCurrentBrightness(): Float {
                val brightness = (mContext as Activity).window.attributes.screenBrightness
                // A negative value means the window follows the system brightness, so the gesture
                // starts from the midpoint. For example, -1f is reported as 0.5f, while 0.8f is
                // returned unchanged.
                return brightness.takeIf { it >= 0f } ?: 0.5f
            }

            override fun onBackPressed() {
                (mContext as Activity).finish()
            }

            override fun onBrightnessChanged(screenBrightness: Float) {
                // The attributes object must be assigned back to the window for the new brightness
                // to be applied; editing the fields alone has no effect.
                val window = (mContext as Activity).window
                val attributes = (mContext as Activity).window.attributes
                attributes.screenBrightness = screenBrightness
                window.attributes = attributes
            }
        })

        // VOD/클립/미리보기 재생 정보 응답 처리
        VodPlayerUtil.mRequestPlayURLInfoListener = object : VodPlayerUtil.RequestPlayURLInfoListener {
            // A failed VOD, clip or preview request shows the API_FAIL error view; showPlayError
            // also releases the players.
            override fun onFailure(e: Throwable?) {
                loadingIndicator.hide()
                showPlayError(VideoErrorCode.API_FAIL.code)
            }

            override fun onResponse(info: VodPlayInfoVo, itemId: String, playerUtilVo: PlayerUtilVo) {
                loadingIndicator.hide()
                // The status is parsed from the response message. Anything other than Ok shows the
                // player's guide view, and its confirmation finishes the Activity.
                val status = BlockStatus.fromMessage(info.msg)
                if (status == BlockStatus.Ok) {
                    vodPlayInfo = info
                    playerUtil = playerUtilVo
                    when (getCurrentVodType()) {
                        0 -> {
                            // The quality list is built before any playback branch, so the
                            // settings button check and the preview guide text can read qualities.
                            playerUtilVo.mediaItemList?.let { setVodQualityList(it) }
                            // 화질 변경 후에는 광고 없이 바로 재생
                            if (qualityManager.hasSettingChanged) {
                                // The flag is cleared first, so the next request for this content
                                // goes through the normal ad check again.
                                qualityManager.hasSettingChanged = false
                                playWithoutAd(info, playerUtilVo)
                                return
                            }
                            // Autoplay needs the view model's autoplay flag, a free-type VOD and
                            // entry other than by click. For example, a paid VOD with autoplay on
                            // still goes to requestSeamlessInfo, because isFreeType is false.
                            if (getBinding().vodPlayerViewModel?.isAutoPlay == true && isFreeType && !isOnClick) {
                                playWithAdCheck(info, playerUtilVo)
                            } else {
                                requestSeamlessInfo()
                            }
                        }

                        1, 2, 3 -> {
                            // Inside this branch the type test always holds, so playback starts
                            // when autoplay is on and the view was not opened by a click;
                            // otherwise the idle preview screen with a play button is shown.
                            if (getBinding().vodPlayerViewModel?.isAutoPlay == true &&
                                (getCurrentVodType() == 1 || getCurrentVodType() == 2 || getCurrentVodType() == 3) &&
                                !isOnClick
                            ) {
                                playWithAdCheck(info, playerUtilVo)
                            } else {
                                showPreviewUI()
                            }
                        }
                    }
                } else {
                    getBinding().imbcPlayer.showGuideView(status) {
                        (mContext as Activity).finish()
                    }
                }
            }
        }

        // 자유진영 VOD 재생 정보 응답 처리
        VodPlayerUtil.mRequestFreePlayURLInfoListener = object : VodPlayerUtil.RequestFreePlayURLInfoListener {
            override fun onFailure(e: Throwable?) {
                loadingIndicator.hide()
                showPlayError(VideoErrorCode.API_FAIL.code)
            }

            // All arguments are nullable here. Only type 0 issues free requests, so the quality
            // list is set without switching on the type.
            override fun onResponse(info: VodPlayInfoVo?, itemId: String?, playerUtilVo: PlayerUtilVo?) {
                loadingIndicator.hide()
                val status = BlockStatus.fromMessage(info?.msg)
                if (status == BlockStatus.Ok) {
                    vodPlayInfo = info
                    playerUtil = playerUtilVo
                    playerUtilVo?.mediaItemList?.let { setVodQualityList(it) }
                    if (getBinding().vodPlayerViewModel?.isAutoPlay == true && isFreeType && !isOnClick) {
                        // This branch is reached only after an Ok status, and both values are
                        // asserted non-null before the ad check.
                        playWithAdCheck(info!!, playerUtilVo!!)
                    } else {
                        requestSeamlessInfo()
                    }
                } else {
                    getBinding().imbcPlayer.showGuideView(status) {
                        (mContext as Activity).finish()
                    }
                }
            }
        }

        // 광고 리스너
        ADPreRollUtil.adserverPreRollUtilListener = object : ADPreRollUtil.AdServerPreRollUtilListener {
            // The ad data and the shared UiState handler go to adPlayerManager before the layout
            // is reset, so the ad player reports through the same loading and shutter handling as
            // content.
            override fun onDataLoadSuccess(info: AdResultInfoVo) {
                loadingIndicator.hide()

                adPlayerManager?.setADData(info)
                adPlayerManager?.onPlayerEvent = onVideoPlayerEvent

                resetPlayerLayout()

                when (AdServerResponse.fromResponse(info.adData.response)) {
                    // A video ad plays in the same custom player in AD_PREROLL mode. The
                    // controller and timer observers are started for it, and isAdPlayed records
                    // that an ad ran.
                    AdServerResponse.VIDEO -> {
                        getBinding().imbcPlayer.visibility = VISIBLE
                        getBinding().imbcPlayer.setPrerollControllerData(adPlayerManager?.prerollData)
                        getBinding().imbcPlayer.setupPlayer(
                            PlayerType.AD_PREROLL,
                            null
                        )
                        adPlayerManager?.setupAndPlay(adPlayerManager?.url)

                        // 광고 컨트롤러 관찰자
                        observeAdPlayerControllerEvent()

                        // 광고 플레이 시간 조회 관찰자 실행
                        observeAdPlayTimer()

                        ADPreRollUtil.isAdPlayed = true
                    }

                    AdServerResponse.ERROR -> {
                        onDataLoadFailure()
                    }

                    AdServerResponse.NOTI -> {
                        // INVISIBLE keeps the content player's size in the layout while the Google
                        // ad view is in front. The view is only created here;
                        // googleAdPlaybackListener.onStart adds it to its container.
                        if (info.adData.message == "google_ads") {
                            getBinding().imbcPlayer.visibility = INVISIBLE

                            // The mid-roll tag is used while isFreeMidRoll is set.
                            // playLoggedInContent clears that flag, so later requests fall back to
                            // the pre-roll tag.
                            val googleAdTagUrl = if (ADPreRollUtil.isFreeMidRoll) {
                                playerUtil?.adInfo?.aosMidUrl
                            } else {
                                playerUtil?.adInfo?.aosUrl
                            }

                            // A missing tag is handled like an ad server failure, which passes
                            // control on to checkNextPreRoll.
                            if (googleAdTagUrl.isNullOrEmpty()) {
                                onDataLoadFailure()
                            } else {
                                googleAdPlayerView = PreRollGoogleADPlayerView(
                                    context,
                                    null,
                                    googleAdPlaybackListener,
                                    googleAdTagUrl
                                )
                            }
                        }
                    }
                }
            }

            // Also reached from ERROR responses and from Google ad errors. isAdPlayed is reset,
            // and adPlayerManager decides what runs next.
            override fun onDataLoadFailure() {
                loadingIndicator.hide()

                resetPlayerLayout()
                ADPreRollUtil.isAdPlayed = false

                adPlayerManager?.checkNextPreRoll()
            }

            override fun onADPlayComplete() {
                // Restores visibility in case a Google ad had hidden the player, then plays the
                // content saved from the last play-info response.
                getBinding().imbcPlayer.visibility = VISIBLE
                ADPreRollUtil.isAdPlayed = true
                startPlayback()
            }
        }
    }

    // 이어보기 정보 조회 후 이어보기 선택 화면 또는 미리보기 화면 표시
    private fun requestSeamlessInfo() {
        // Asks for resume data for the first media entry. A found record shows the resume or
        // restart choice; otherwise the idle preview screen is shown. vodDetailInfo must already
        // hold vodInfo and a non-empty mediaList.
        VodPlayerUtil.requestPlayInfoForSeamless(
            context,
            vodDetailInfo!!.vodInfo!!.broadcastId,
            vodDetailInfo!!.mediaList!![0].itemId,
            isFreeType,
            object : VodPlayerUtil.SeamlessListener {
                override fun isExist(flag: Boolean, psi: PlayerUtilVo?) {
                    if (flag) {
                        showSeamlessLayout(psi)
                    } else {
                        showPreviewUI()
                    }
                }
            }
        )
    }

    private fun requestPlayInfo() {
        loadingIndicator.show()

        when (vodType) {
            // VOD
            0 -> {
                // If the broadcast id or media list is null, nothing is requested and the loading
                // overlay stays visible.
                vodDetailInfo?.vodInfo?.broadcastId?.let { broadcastId ->
                    vodDetailInfo?.mediaList?.let { list ->
                        val index = if (list.size == 1) 0 else 1
                        qualityManager.selectedIndex = index
                        val itemID = list[index].itemId.toString()
                        if (isFreeType) {
                            VodPlayerUtil.requestFreePlayInfo(mContext, broadcastId, itemID)
                        } else {
                            VodPlayerUtil.requestPlayInfo(mContext, broadcastId, itemID)
                        }
                    }
                }
            }

            // 클립
            1 -> {
                // A clip is requested by clipId, and a sketch below by contentId, both with "0" as
                // the item argument.
                VodPlayerUtil.requestPlayInfo(
                    mContext,
                    clipDetail?.clipId,
                    "0"
                )
            }

            // 스케치
            2 -> {
                VodPlayerUtil.requestPlayInfo(
                    mContext,
                    clipDetail?.contentId,
                    "0"
                )
            }

            // 미리보기
            3 -> {
                // A preview is requested by its contentId with "-1" as the item argument.
                VodPlayerUtil.requestPlayInfo(
                    mContext,
                    previewDetail?.contentId,
                    "-1"
                )
            }
        }
    }

    // 클립/스케치/미리보기 재생 초기화 작업
    fun updateClip(
        clipDetailVo: ClipDetailVo?,
        previewVo: PreviewVo?,
        type: Int,
        isOnClick: Boolean
    ) {
        // The new state is stored before the players are released and rebuilt, so the managers and
        // the request see the new type. isFreeType and detailCode keep the values set by the last
        // update call.
        qualityManager.init()
        vodType = type
        clipDetail = clipDetailVo
        previewDetail = previewVo
        this.isOnClick = isOnClick

        releasePlayers()
        initPlayerManagers()
        removeGoogleAdPlayerView()

        resetPlayerLayout()
        requestPlayInfo()
    }

    // VOD 재생 초기화 작업
    fun update(
        item: VodDetailInfoVo,
        detailCode: Int,
        isFreeType: Boolean,
        isOnClick: Boolean
    ) {
        // Same reset sequence as updateClip, fixed to type 0. Every argument overwrites the
        // previous session's state.
        qualityManager.init()
        vodType = 0
        vodDetailInfo = item
        this.detailCode = detailCode
        this.isFreeType = isFreeType
        this.isOnClick = isOnClick

        releasePlayers()
        initPlayerManagers()
        removeGoogleAdPlayerView()

        resetPlayerLayout()
        requestPlayInfo()
    }

    private fun initPlayerManagers() {
        // A new manager is created on every session, bound to the custom player's view and the
        // view-tree lifecycle owner, which may be null before the view is attached.
        vodPlayerManager = VodPlayerManager(
            context,
            getBinding().imbcPlayer.getPlayerView(),
            this.findViewTreeLifecycleOwner()
        )
        vodPlayerManager?.onStateEndListener = onStateEndListener
        vodPlayerManager?.onPlayerEvent = onVideoPlayerEvent
        // Reveals the ad-continuation notice; resetPlayerLayout hides it again at the start of the
        // next session.
        vodPlayerManager?.onAdContinuationNotice = {
            getBinding().tvAdContinueNotice.visibility = VISIBLE
        }

        adPlayerManager = AdPlayerManager(context, this.findViewTreeLifecycleOwner())
    }

    private fun clearQualities() {
        qualityManager.clear()
    }

    private fun setVodQualityList(list: ArrayList<VodDetailMediaListVo>) {
        // Keeps the index chosen in requestPlayInfo as the selection in the new list.
        val qualityVoList = QualityManager.createVodQualityList(mContext, list)
        qualityManager.setQualities(qualityVoList, qualityManager.selectedIndex)
    }

    private val onStateEndListener = object : VodPlayerManager.OnStateEndListener {
        // Checks run in priority order: PIP mode finishes the Activity, then a running 3-minute
        // preview shows its end screen, and only then is the end handled per content type.
        override fun onStateEnd() {
            loadingIndicator.hide()
            // 현재 PIP 모드 일 경우 해당 Activity 종료
            if (isPipMode) {
                val activity = mContext as? Activity
                activity?.finish()
                return
            }
            // 3분 미리 보기 종료
            if (vodPlayerManager?.isPreview3minPlaying == true) {
                showPreview3minEnd()
                return
            }
            when (vodType) {
                // VOD
                0 -> {
                    // The next playback of this VOD starts from 0. The play-time report sends the
                    // broadcast id, "1" and the first media entry's flaSum as the item argument.
                    seekDisabled = true
                    vodDetailInfo?.let {
                        val broadcastId = it.vodInfo?.broadcastId
                        val itemId =
                            it.mediaList?.firstOrNull()?.flaSum

                        if (broadcastId != null && itemId != null) {
                            VodPlayerUtil.requestUpdatePlayTime(
                                context, broadcastId, "1", itemId
                            )
                        }
                    }
                    // For free type with autoplay on, a false isAutoPlayLastContent hands over to
                    // autoPlayEnd(0) and stops here.
                    if (isFreeType) {
                        val isAutoPlay =
                            getBinding().vodPlayerViewModel?.isAutoPlay

                        if (isAutoPlay == true) {
                            val isAutoPlayLastContent =
                                getBinding().vodPlayerViewModel?.isAutoPlayLastContent
                            if (isAutoPlayLastContent == false) {
                                VodPlayerUtil.autoPlayEnd(0)
                                return
                            }
                        }
                    }
                    // A paid VOD returns to the idle preview screen. An unpaid, non-free VOD with
                    // no autoplay hand-off leaves the player as it ended.
                    if (isPaid) {
                        showPreviewUI()
                    }
                }

                // 클립, 스케치, 미리보기
                1, 2, 3 -> {
                    // Same autoplay hand-off as VOD, but autoPlayEnd receives the current type.
                    // Otherwise the idle preview screen is shown.
                    val isAutoPlay =
                        getBinding().vodPlayerViewModel?.isAutoPlay

                    if (isAutoPlay == true) {
                        val isAutoPlayLastContent =
                            getBinding().vodPlayerViewModel?.isAutoPlayLastContent

                        if (isAutoPlayLastContent == false) {
                            VodPlayerUtil.autoPlayEnd(vodType)
                            return
                        }
                    }
                    showPreviewUI()
                }
            }
        }
    }

    // Google 광고 재생 상태 리스너
    private val googleAdPlaybackListener = object : GoogleAdPlaybackListener {
        override fun onStart() {
            googleAdPlayerView?.let {
                // A view that already has a parent cannot be added again, since addView throws
                // IllegalStateException, so it is detached first.
                val oldParent = it.parent
                if (oldParent != null) {
                    (oldParent as? ViewGroup)?.removeView(it)
                }
                getBinding().googleAdViewContainer.addView(it)
            }
        }

        override fun onError() {
            removeGoogleAdPlayerView()
            // Routes a Google ad error through the ad server failure path, which resets the
            // layout, clears isAdPlayed and checks the next pre-roll.
            if (ADPreRollUtil.adserverPreRollUtilListener != null) {
                ADPreRollUtil.adserverPreRollUtilListener?.onDataLoadFailure()
            }
        }

        override fun onComplete() {
            // After a finished Google ad, the view is dropped and adPlayerManager decides whether
            // another pre-roll or the content follows.
            removeGoogleAdPlayerView()
            adPlayerManager?.checkNextPreRoll()
        }
    }

    // 비디오 플레이어 이벤트 처리 리스너
    private val onVideoPlayerEvent: (UiState) -> Unit = { event ->
        when (event) {
            UiState.Failure -> {
                loadingIndicator.show()
                getBinding().imbcPlayer.closePlayerViewShutter()
            }

            UiState.Loading -> {
                loadingIndicator.show()
            }

            UiState.Success -> {
                loadingIndicator.hide()
            }

            UiState.Initial -> {
                loadingIndicator.hide()
                getBinding().imbcPlayer.openPlayerViewShutter()
            }

            UiState.Empty -> {
                showPlayError(VideoErrorCode.PLAYER_ERROR.code)
            }
        }
    }

    // 에러 발생시 동작 : 플레이어 종료 등
    private fun showPlayError(errorCode: String) {
        // The players are released before the error view appears, so nothing keeps playing behind
        // it; confirming closes the Activity.
        loadingIndicator.hide()
        releasePlayers()
        getBinding().imbcPlayer.showPlayErrorView(errorCode) { closeActivity(this@VodPlayerView) }
    }

    // vod 플레이어 뷰의 활성 액티비티 종료
    private fun closeActivity(view: VodPlayerView) {
        (view.mContext as Activity).finish()
    }

    // 현재 재생 중인 미디어 URL
    private var mediaUrl: String = ""

    // VOD 및 하위 영상들 세팅 후 재생
    private fun playMedia(url: String?, seekTime: Long) {
        // Clearing the flag here means a restart request applies to exactly one playback; later
        // plays resume from the saved position again.
        seekDisabled = false
        // Holds "" when the response had no URL.
        mediaUrl = url.orEmpty()

        // 미디어 컨트롤러 표시
        getBinding().imbcPlayer.setupPlayer(
            if (isFreeType) PlayerType.VOD_FREE else PlayerType.VOD,
            getPlayerTitle()
        )

        // 목록 버튼 관리
        if (detailCode in 18..19) {
            // For detailCode 18 or 19 the list button is hidden.
            getBinding().imbcPlayer.hideListButton()
        }

        // 화질 버튼 관리
        if (qualityManager.qualities.size <= 1) {
            // The settings button is hidden when there is at most one quality to choose.
            getBinding().imbcPlayer.hideSettingButton()
        }

        // 플레이 시작
        vodPlayerManager?.setupAndPlay(url, seekTime)

        // The cast call gets seekTime multiplied by 1000; for example, 90 becomes 90000.
        startCastPlayback(seekTime * 1000)

        // Started after setupAndPlay, so the control-panel observer binds to the session that was
        // just started.
        observePlayerController()
    }

    private fun loadThumbnail(imageView: ImageView, thumbnailUrl: String?) {
        // Skips loading into a view that is not attached. The error drawable covers both failed
        // loads and a null URL.
        if (!isAttachedToWindow) return

        try {
            Glide
                .with(this@VodPlayerView)
                .load(thumbnailUrl)
                .error(DrawableResources.default_thum_main)
                .into(imageView)
        } catch (e: IllegalArgumentException) {
            // 뷰가 분리된 상태에서 발생하는 로드 예외는 무시
        }
    }

    // 콘텐츠 재생 시작
    private fun startPlayback() {
        // 준비된 재생 정보 검증
        val info = vodPlayInfo ?: return
        // Returns silently if no play-info response has been saved yet.
        val playerInfo = playerUtil ?: return

        // Free-type content must pass the login check; other content plays from 0 through
        // playVodDetail.
        if (isFreeType) {
            playLoggedInContent(info, playerInfo)
        } else {
            playVodDetail(info)
        }
    }

    // 로그인 상태의 콘텐츠 재생
    private fun playLoggedInContent(
        info: VodPlayInfoVo,
        playerUtil: PlayerUtilVo,
    ) {
        // Logged-in users get resume or mid-roll handling. Otherwise the 3-minute preview guide is
        // shown and playback starts at 0.
        val isLoggedIn = LoginManager.checkLoginStatus(context)
        if (isLoggedIn) {
            vodPlayerManager?.setVodData(vodDetailInfo!!, playerUtil, isFreeType)
            // 중간 광고 진행
            if (ADPreRollUtil.isFreeMidRoll) {
                // After a mid-roll ad, resume data is fetched again so playback continues from the
                // saved position. For example, a mediaTime of 120 plays from 120, and a missing
                // record plays from 0.
                VodPlayerUtil.requestPlayInfoForSeamless(
                    context,
                    vodDetailInfo!!.vodInfo!!.broadcastId,
                    vodDetailInfo!!.mediaList!![0].itemId,
                    isFreeType,
                    object : VodPlayerUtil.SeamlessListener {
                        override fun isExist(flag: Boolean, psi: PlayerUtilVo?) {
                            ADPreRollUtil.isFreeMidRoll = false
                            playMedia(
                                info.mediaURL,
                                psi?.seemInfo?.mediaTime?.toLong() ?: 0L
                            )
                        }
                    }
                )
                // 이어보기 위치부터 재생
            } else {
                // The elvis binds inside the else branch: seekDisabled forces 0, otherwise the
                // saved mediaTime is used, or 0 if it is missing.
                playMedia(info.mediaURL, if (seekDisabled) 0L else playerUtil.seemInfo?.mediaTime?.toLong() ?: 0L)
            }
        } else {
            // 미리보기 가이드 표시하고 재생
            showPreview3minGuide()
            playMedia(info.mediaURL, 0)
        }
    }

    // VOD 상세 콘텐츠 재생
    private fun playVodDetail(info: VodPlayInfoVo) {
        // Only VOD loads program data and may show the preview guide. Every type starts at 0 here,
        // even after an ad.
        if (vodType == 0) {
            vodPlayerManager?.setVodData(vodDetailInfo!!, playerUtil!!, isFreeType)

            if (info.payedYN == "N") {
                showPreview3minGuide()
            }
        }
        playMedia(info.mediaURL, 0)
    }

    // 광고 및 콘텐츠 재생 관리
    private fun playWithAdCheck(info: VodPlayInfoVo, playerUtil: PlayerUtilVo) {
        val hasAd = info.isAdYN == "Y" // 광고가 있는지
        // isPaid is recorded here and later read by onStateEnd and isPipAvailable.
        isPaid = info.payedYN == "Y" // 유료 결제 여부

        // 자유등급 영상일 경우
        if (isFreeType) {
            val adInfo = playerUtil.adInfo!!
            // The custom keyword on the free ad info is overwritten before the ad is requested.
            adInfo.customkeyword = "SERVICE=MBC_NOWFREE_PRE"
            // An ad is requested only when isAdYN is "Y" and adcount is above zero. For example,
            // "Y" with adcount "0" skips straight to the content.
            if (hasAd && adInfo.adcount!!.toInt() > 0) {
                requestAdPreRoll(info, playerUtil)
            } else {
                playLoggedInContent(info, playerUtil)
            }

            // 자유등급 아닐 경우
        } else {
            if (hasAd && playerUtil.adInfo!!.adcount!!.toInt() > 0) {
                // After a quality change the pre-roll is skipped, so switching quality does not
                // replay an ad.
                if (qualityManager.hasSettingChanged) {
                    playWithoutAd(info, playerUtil)
                } else {
                    requestAdPreRoll(info, playerUtil)
                }
            } else {
                playWithoutAd(info, playerUtil)
            }
        }
    }

    /**
     * Used by the back button on the free-type preview end screen.
     */
    private fun closeOnClick(view: View) {
        (context as Activity).finish()
    }

    // 이용권 결제 또는 로그인을 위한 액티비티로 이동
    private fun onPurchaseClick(
        view: VodPlayerView,
        binding: Preview3MinGuideBinding,
        clickedView: View
    ) {
        // A logged-in user who has not paid opens the voucher purchase screen. A guest opens
        // login, and both use request code 9028. A paying user opens nothing, but the overlay is
        // still hidden.
        val isLoggedIn = LoginManager.checkLoginStatus(view.context)

        if (isLoggedIn) {
            if (!BillingUtil.loadIsPaid()) {
                val activity = view.context as Activity
                activity.startActivityForResult(
                    Intent(view.context, VoucherPurchaseActivity::class.java),
                    9028
                )
            }
        } else {
            val activity = view.context as Activity
            activity.startActivityForResult(
                Intent(view.context, LoginActivity::class.java),
                9028
            )
        }
        binding.layoutPreviewPurchase.visibility = GONE
        binding.root.visibility = GONE
    }

    // 미리보기 종료 화면에서 다시 보기 버튼을 눌렀을 때 동작
    private fun onReplayClick(
        view: VodPlayerView,
        binding: Preview3MinGuideBinding,
        clickedView: View
    ) {
        // Replays with the stored play info, going through the ad check again, then hides the end
        // overlay.
        view.playWithAdCheck(view.vodPlayInfo!!, view.playerUtil!!)
        binding.layoutPreviewPurchase.visibility = GONE
        binding.root.visibility = GONE
    }

    // 미리보기 종료 화면에서 뒤로가기 버튼을 눌렀을 때 동작
    private fun onPurchaseBackClick(view: VodPlayerView, clickedView: View) {
        (view.context as Activity).finish()
    }

    // 광고 PreRoll 요청
    private fun requestAdPreRoll(info: VodPlayInfoVo, psi: PlayerUtilVo) {
        // The content's play time is copied into the ad info. The result arrives through
        // adserverPreRollUtilListener, which hides the loader.
        loadingIndicator.show()
        val adInfo = psi.adInfo!!
        adInfo.playtime = info.playTime
        ADPreRollUtil.requestAdServerPreRoll(mContext, adInfo, false)
    }

    private fun resetPlayerLayout() {
        // Returns every overlay to its hidden state and clears the player layout. It runs at each
        // new session and before every ad outcome, so no earlier screen stays on top.
        getBinding().let {
            it.imbcPlayer.visibility = VISIBLE
            hideSettingCompose()
            it.seamlessContainer.root.visibility = GONE
            it.preview3minContainer.root.visibility = GONE
            it.tvAdContinueNotice.visibility = GONE

            it.imbcPlayer.clearPlayerLayout()
        }
    }

    // 광고 없이 콘텐츠 재생 준비 및 실행
    private fun playWithoutAd(vodPlayInfo: VodPlayInfoVo, playerUtil: PlayerUtilVo) {
        // VOD 프로그램 데이터 설정 및 미리보기 가이드 표시 여부 결정
        if (vodType == 0) {

            vodPlayerManager?.setVodData(vodDetailInfo!!, playerUtil, isFreeType)

            // Unpaid VOD shows the preview guide, as after an ad (playVodDetail).
            if (vodPlayInfo.payedYN == "N") {
                showPreview3minGuide()
            }
        }

        // 재생할 미디어 URL, 시간 추출 후 재생
        playMedia(
            vodPlayInfo.mediaURL,
            if (seekDisabled) 0L else playerUtil.seemInfo?.mediaTime?.toLong() ?: 0L
        )
    }

    // 3분 미리보기 종료 UI 표시
    private fun showPreview3minEnd() {
        // Clearing the flag lets a later end event fall through to the per-type handling in
        // onStateEnd.
        vodPlayerManager?.isPreview3minPlaying = false
        getBinding().imbcPlayer.hideControllerUI()

        getBinding().preview3minContainer.let { container ->
            // 미리보기 종료 메시지와 해상도 텍스트 설정
            val guideText =
                "<b>${qualityManager.qualities[qualityManager.selectedIndex].title}</b> " + resources.getString(
                    StringResIds.preview_3min_end_message
                )

            container.tvPreviewGuide.text = Html.fromHtml(guideText, Html.FROM_HTML_MODE_LEGACY)

            // 자유 등급: 로그인 버튼, 뒤로가기(닫기) 버튼
            if (isFreeType) {
                // Free type offers login and back; the paid branch below offers purchase, replay
                // and back.
                container.layoutPreviewLogin.visibility = VISIBLE
                // setOnClickListener replaces any earlier listener, so showing the screen again
                // does not stack handlers.
                container.btnLogin.setOnClickListener { view ->
                    onLoginClick(
                        this@VodPlayerView,
                        container,
                        view
                    )
                }
                container.btnPreviewLoginBack.setOnClickListener { view ->
                    closeOnClick(
                        view
                    )
                }
            }
            // 유료 등급: 구매 버튼, 재생 버튼, 뒤로가기(닫기) 버튼
            else {
                container.layoutPreviewPurchase.visibility = VISIBLE
                container.btnPurchase.visibility = VISIBLE
                container.btnPurchase.setOnClickListener { view ->
                    onPurchaseClick(
                        this@VodPlayerView,
                        container,
                        view
                    )
                }
                container.btnReplay.setOnClickListener { view ->
                    onReplayClick(

                        this@VodPlayerView,
                        container,
                        view
                    )
                }
                container.btnPreviewPurchaseBack.setOnClickListener { view ->
                    onPurchaseBackClick(
                        this@VodPlayerView,
                        view
                    )
                }
            }
        }
    }

    // 로그인 버튼 선택시
    private fun onLoginClick(
        view: VodPlayerView,
        binding: Preview3MinGuideBinding,
        clickedView: View
    ) {
        // Login opens with plain startActivity, unlike the purchase path, and the overlay is
        // hidden right away.
        val intent = Intent(view.mContext, LoginActivity::class.java)
        view.mContext.startActivity(intent)
        binding.layoutPreviewLogin.visibility = GONE
        binding.root.visibility = GONE
    }

    // 3분 미리보기 안내 UI 표시
    private fun showPreview3minGuide() {
        // Setting the flag makes onStateEnd show the end screen instead of the normal end
        // handling.
        vodPlayerManager?.isPreview3minPlaying = true

        val guideText = "<b>${qualityManager.qualities[qualityManager.selectedIndex].title}</b> " + resources.getString(
            StringResIds.preview_3min_ing_message
        )
        getBinding().preview3minContainer.let { container ->
            container.root.visibility = VISIBLE
            // Both button groups are hidden while the preview runs, so only the guide text shows.
            container.layoutPreviewLogin.visibility = GONE
            container.layoutPreviewPurchase.visibility = GONE
            container.tvPreviewGuide.text = Html.fromHtml(guideText, Html.FROM_HTML_MODE_LEGACY)
        }
    }

    // 이어 보기 및 처음부터 보기 선택 UI
    internal fun showSeamlessLayout(playerInfo: PlayerUtilVo?) {
        // The thumbnail and title come from the resume response and the current playerUtil.
        getBinding().seamlessContainer.let { seamless ->
            seamless.root.visibility = VISIBLE
            loadThumbnail(seamless.seamlessPreviewImage, playerInfo?.mediaInfo?.picture)
            seamless.seamlessViewTitleTextview.text = getPlayerTitle()
            seamless.seamlessTextview.text = Html.fromHtml(
                resources.getString(StringResIds.seamless_continue_message),
                Html.FROM_HTML_MODE_LEGACY
            )
            seamless.seamlessViewBackButton.setOnClickListener { onSeamlessBackClick(this, it) }
            // Resume keeps seekDisabled as it is, so the saved position is used unless it was set
            // earlier.
            seamless.seamlessButton.setOnClickListener { onSeamlessPlayClick(this, seamless, it) }
            seamless.seamlessFromFirstButton.setOnClickListener { onSeamlessRestartClick(this, seamless, it) }
        }
    }

    private fun onSeamlessBackClick(view: VodPlayerView, clickedView: View) {
        (view.context as Activity).finish()
    }

    private fun onSeamlessPlayClick(
        view: VodPlayerView,
        binding: SeamlessViewBinding,
        clickedView: View
    ) {
        // Goes through the ad check, so a pre-roll may still play before the resumed content.
        view.playWithAdCheck(view.vodPlayInfo!!, view.playerUtil!!)
        binding.root.visibility = GONE
    }

    private fun onSeamlessRestartClick(
        view: VodPlayerView,
        binding: SeamlessViewBinding,
        clickedView: View
    ) {
        // Setting the flag makes playWithoutAd or playLoggedInContent start at 0; playMedia clears
        // it again.
        view.seekDisabled = true
        view.playWithAdCheck(view.vodPlayInfo!!, view.playerUtil!!)
        binding.root.visibility = GONE
    }

    internal fun showSettingCompose() {
        val settingView = getBinding().settingComposeView

        settingView.visibility = VISIBLE
        // The Compose content is set again on every call. Hiding uses INVISIBLE, which keeps the
        // view in the layout.
        settingView.setContent {
            MaterialTheme {
                SettingsPopupContent(this@VodPlayerView).Content()
            }
        }
    }

    internal fun hideSettingCompose() {
        getBinding().settingComposeView.visibility = INVISIBLE
    }

    // 현재 재생 중인 콘텐츠를 크롬캐스트로 전송
    private fun startCastPlayback(seekTime: Long) {

        // Cast is never started for free-type content.
        if (isFreeType) return

        // VOD passes on the caller's start time, while the other types always start at 0. Missing
        // cast info or an unknown type ends the call.
        val result = when (vodType) {
            0 ->
                vodDetailInfo
                    ?.toCastPlaybackInfo()
                    ?.let { it to seekTime }


            1 ->
                clipDetail
                    ?.toCastPlaybackInfo(VodPlayerType.CLIP)
                    ?.let { it to 0L }

            2 ->
                clipDetail
                    ?.toCastPlaybackInfo(VodPlayerType.SKETCH)
                    ?.let { it to 0L }

            3 ->
                previewDetail
                    ?.toCastPlaybackInfo()
                    ?.let { it to 0L }

            else -> null
        } ?: return

        val (castPlaybackInfo, startTime) = result

        // The HLS flag comes from a case-insensitive ".m3u8" check on PlayerManager's current URL.
        CastManager.startCast(
            castPlaybackInfo,
            PlayerManager.currentPlayUrl,
            PlayerManager.currentPlayUrl.contains(".m3u8", true),
            startTime,
            mContext
        ) {
            // A null session or device gives a null name, which is shown as an empty string.
            CastManager.mCastSession
                .let { session ->
                    session to session?.castDevice
                }
                .let { (_, device) ->
                    device?.friendlyName
                }
                .let { deviceName ->
                    showChromecastPlayingLayout(
                        deviceName = deviceName.orEmpty(),
                        thumbnailUrl = castPlaybackInfo.thumbnailURL
                    )
                }

            loadingIndicator.hide()
        }
    }

    // 재생 플레이어 관리
    fun cleanupVodPlayer() {
        // Clears both managers and closes the shutter. releasePlayers also stops the global
        // PlayerManager first.
        vodPlayerManager?.clearManager()
        adPlayerManager?.clearManager()
        getBinding().imbcPlayer.closePlayerViewShutter()
    }

    internal fun releasePlayers() {
        PlayerManager.stopPlayer()
        cleanupVodPlayer()
    }

    private fun observeAdPlayTimer() {
        // Without a lifecycle owner no timer is started. The job runs in lifecycleScope, so it
        // ends when the owner is destroyed.
        val lifecycleOwner = this.findViewTreeLifecycleOwner() ?: return
        adPlayTimerJob?.cancel()

        adPlayTimerJob = lifecycleOwner.lifecycleScope.launch {
            AdPlayTimerObserver(
                lifecycleOwner,
                this@VodPlayerView
            ).execute()
        }
    }

    // 재생 대기 화면 표시 및 재생 버튼 콜백 설정
    internal fun showPreviewUI() {
        // The picture is passed only when mediaInfo exists; otherwise null goes to the preview
        // screen.
        getBinding().imbcPlayer.setupPreviewUI(
            playerUtil?.mediaInfo?.let {
                playerUtil?.mediaInfo?.picture
            },
            getPlayerTitle()
        ) {
            val view = this@VodPlayerView
            // With a network the play button runs the ad check. Without one, a dialog offers to
            // open SettingActivity.
            val isNetwork = NetworkChecker.isNetworkAvailable(view.context)
            if (isNetwork) {
                view.playWithAdCheck(view.vodPlayInfo!!, view.playerUtil!!)
            } else {
                AlertDialogHelper.showAlarmDialog(
                    view.mContext,
                    view.mContext.getString(StringResIds.text_lte_check)
                ) { dialog, which ->
                    onNetworkSettingClick(view, dialog, which)
                }
            }
        }
    }

    private fun onNetworkSettingClick(view: VodPlayerView, dialog: DialogInterface, which: Int) {
        IntentNavigator.startActivity(view.mContext, SettingActivity::class.java)
    }

    fun showChromecastPlayingLayout(
        deviceName: String,
        thumbnailUrl: String
    ) {
        getBinding().imbcPlayer.showChromecastPlayingLayout(deviceName, thumbnailUrl)
    }

    fun hideChromecastPlayingLayout() {
        getBinding().imbcPlayer.hideChromecastPlayingLayout()
    }

    /**
     * Returns -1 until the first update or updateClip call.
     */
    fun getCurrentVodType(): Int = vodType

    private fun observePlayerController() {
        val lifecycleOwner = this.findViewTreeLifecycleOwner() ?: return
        playerControllerJob?.cancel()

        playerControllerJob = lifecycleOwner.lifecycleScope.launch {
            ControlPanelEventObserver(
                lifecycleOwner,
                this@VodPlayerView
            ).execute()
        }
    }

    private fun observeAdPlayerControllerEvent() {
        val lifecycleOwner = this.findViewTreeLifecycleOwner() ?: return
        adPlayerControllerJob?.cancel()

        adPlayerControllerJob = lifecycleOwner.lifecycleScope.launch {
            AdPlayerEventObserver(
                lifecycleOwner,
                this@VodPlayerView
            ).execute()
        }
    }

    fun getBinding(): FragmentVodPlayerBinding {
        // Throws IllegalArgumentException instead of returning null, so callers can use the
        // binding without null checks.
        return binding ?: throw IllegalArgumentException("Required value was null.")
    }

    /**
     * Does nothing when no Google ad view exists, so it is safe to call at every session start.
     */
    fun removeGoogleAdPlayerView() {
        val view = googleAdPlayerView
        view?.let {
            getBinding().googleAdViewContainer.removeView(it)
            googleAdPlayerView = null
        }
    }

    /**
     * A VOD with detailCode 18 shows only the parsed program title. Other VODs add the content
     * number, and clip types combine it with the raw title. Missing mediaInfo or an unknown type
     * gives "".
     */
    private fun getPlayerTitle(): String {
        return playerUtil?.mediaInfo?.let { mediaInfo ->
            val itemNum = mediaInfo.contentNumber
            val note = mediaInfo.programTitle

            when (vodType) {
                0 -> {
                    if (detailCode == 18) {
                        TextFormatter.parseHtmlForTitle(note)
                    } else {
                        TextFormatter.contentNumCombiner(
                            itemNum,
                            TextFormatter.parseHtmlForTitle(note)
                        )
                    }
                }

                1, 2, 3 -> {
                    TextFormatter.contentNumCombiner(itemNum, note)
                }

                else -> ""
            }
        } ?: ""
    }

    fun togglePipMode(isPip: Boolean) {
        // The stored flag makes onStateEnd finish the Activity when playback ends in PIP.
        isPipMode = isPip
        getBinding().imbcPlayer.updateControllerUIForPipMode(isPip)
    }

    internal fun isPipAvailable(): Boolean {
        // PIP is offered only for a paid, non-free VOD that is currently playing.
        return (PlayerManager.isPlaying() && isPaid && !isFreeType && vodType == 0)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Qualities are cleared when the view detaches; the next update or updateClip calls init
        // again.
        clearQualities()
    }

    companion object {
        const val TAG = "VodPlayerView"
    }
}
