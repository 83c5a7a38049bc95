/*
 * Shows the detail screen for a VOD item: it picks one of three info views from the DETAIL_CODE
 * extra, forwards item changes from those views to the embedded player, and runs quality
 * selection, permission requests and downloads. Picture-in-picture is driven through view-model
 * LiveData: onPause sets PiP mode when available, the isPipMode observer enters PiP, and the
 * remote PiP buttons come back as "pip_control" broadcasts to a receiver in this activity. The
 * last VOD or clip handed to the player is kept in fields and replayed on resume and when a Cast
 * session ends. update() stores vodDetailInfo, which later starts casting and serves several
 * activity results.
 */
package com.zalraren.downloadapp.kots.view.vod

import a0.LayoutRes
import a0.StringRes
import a0.ViewIdRes

import android.Manifest
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.AlertDialog
import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import android.util.Rational
import android.view.View
import android.widget.ArrayAdapter

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.databinding.DataBindingUtil

import b0.CastManager
import b0.CastPlaybackMapper

import c0.VodDetailBinding

import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.zalraren.downloadapp.kots.view.clip.ClipDetailVo
import com.zalraren.downloadapp.kots.view.common.BaseActivity
import com.zalraren.downloadapp.kots.view.setting.login.LoginActivity
import com.zalraren.downloadapp.kots.view.vod.vo.VodDetailInfoVo
import com.zalraren.downloadapp.kots.view.vod.vo.VodDetailMediaListVo
import com.zalraren.downloadapp.kots.widget.newClipListView.PreviewVo
import com.zalraren.downloadapp.kots.widget.videoPlayer.VodPlayerUtil
import com.zalraren.downloadapp.kots.widget.videoPlayer.ad.preroll.ADPreRollUtil
import com.zalraren.downloadapp.kots.widget.vodDetail.VodInfoView.OnDownloadButtonListener
import com.zalraren.downloadapp.kots.widget.vodDetail.VodInfoView.OnNoItemListener
import com.zalraren.downloadapp.kots.widget.vodDetail.VodInfoView.OnVodListItemChangeListener
import com.zalraren.downloadapp.kots.widget.vodDetail.VodInfoView.VodProgressbarInterface
import com.zalraren.downloadapp.kots.widget.vodDetail.VodVo
import com.zalraren.downloadapp.utils.MigratorAsync
import com.zalraren.downloadapp.utils.Utils
import com.lorrera.sdk.LorreraBannerView
import com.lorrera.sdk.callback.iBannerCallback

import g0.ActivityNavigator
import g0.TextFormatUtil
import g0.ViewModelFactoryProvider

import i0.DialogUtil

import j0.CustomProgressBar

import java.io.ByteArrayOutputStream

import k0.LogUtil
import k1.BackgroundTask

import l1.StorageUtil

import m1.Crypto

import o1.DrawableRes

import p1.PlayerHolder

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

import x0.LoginManager

class VodDetailActivity : BaseActivity(), OnNoItemListener {
    /**
     * Created lazily on first access through the factory provider, so it is first built when
     * onCreate reads it.
     */
    private val viewModel by viewModels<VodDetailViewModel> {
        ViewModelFactoryProvider.provideVodDetailViewModel(vodDetailDependency(this))
    }

    private var _binding: VodDetailBinding? = null
    /**
     * Non-null view of _binding; requireNotNull throws IllegalArgumentException if it is read
     * before onCreate sets the binding.
     */
    private val binding: VodDetailBinding
        get() = requireNotNull(_binding)

    /**
     * Shown as soon as onCreate creates it and hidden when a list item reaches the player or the
     * progress interface asks for it.
     */
    lateinit var customProgressBar: CustomProgressBar

    /**
     * 다운로드 가능한 화질 목록
     */
    private var mediaList: ArrayList<VodDetailMediaListVo>? = null
    /**
     * Index into mediaList chosen in the quality dialog; it lines up with mediaList because the
     * dialog adapter and mediaList get their entries in the same loop and order.
     */
    private var selectedQualityIndex = 0

    /** 프로그램 정보  */
    private var vodDetailInfo: VodDetailInfoVo? = null
    /**
     * BROADCAST_ID extra; type 14 and update() for type 18 dereference it with !!, so those paths
     * need it present.
     */
    private var broadcastId: String? = null
    private var contentId: String? = null

    /** 저장소 권한 요청  */
    private lateinit var storagePermission: ActivityResultLauncher<String>

    /** 알림 권한 요청  */
    private lateinit var notificationPermission: ActivityResultLauncher<String>

    private var bannerView: LorreraBannerView? = null

    /**
     * Download metadata; startDownload fills quality fields into this object before handing it to
     * VodPlayerUtil.
     */
    private var vodInfo: VodVo? = null

    /**
     * Shared play key written by both list callbacks (downUrl for clips, vodKey for VODs) and
     * passed again on clip replay and in update().
     */
    private var playbackKey: String? = null

    /** 콘텐츠ID와 BroadcastId가 같은지  */
    private var isSameId = false

    private var isFreeCode = false

    /**
     * Snapshot of the last VOD passed to the player; onResume and onSessionEnded replay it when
     * currentVodType is 0.
     */
    private var lastVodDetailInfo: VodDetailInfoVo? = null
    private var lastVodIndex = 0
    private var lastVodFlag = false
    private var lastVodKey: String? = null
    /**
     * Snapshot of the last clip passed to the player, replayed for currentVodType 1 to 3.
     */
    private var lastClipDetail: ClipDetailVo? = null
    private var lastPreview: PreviewVo? = null
    private var lastClipIndex = 0
    private var lastClipFlag = false


    /*PIP 권한*/
    private var pipAvailable = false
    /**
     * Set once PiP has been entered; onBackPressed then leaves through the launcher task instead
     * of the default back handling.
     */
    private var pipEntered = false
    /**
     * Builds the PiP parameters and also applies them with setPictureInPictureParams, so an open
     * PiP window picks up the new middle button whenever isPipPlaying changes.
     */
    private fun buildPipParams(): PictureInPictureParams {
        val builder = PictureInPictureParams.Builder()

        // Three actions in order backward, play/pause, forward; each carries a distinct request
        // code (6, 5, 4) and a command (3, 2, 1) that pipControlReceiver switches on.
        val actions = listOf(
            createPipAction(
                DrawableRes.ic_btn_reverse,
                StringRes.pip_backward,
                6,
                3
            ),
            if (viewModel.isPipPlaying.value == true) createPipAction(
                DrawableRes.ic_btn_play,
                StringRes.pip_start,
                5,
                2
            )
            else createPipAction(
                DrawableRes.ic_btn_stop,
                StringRes.pip_pause,
                5,
                2
            ),
            createPipAction(
                DrawableRes.ic_btn_forward,
                StringRes.pip_forward,
                4,
                1
            )
        )
        builder.setActions(actions)

        val rect = Rect()
        // Uses the player's on-screen rectangle as the source hint for the PiP transition
        // animation.
        binding.vodPlayerView.getGlobalVisibleRect(rect)
        builder.setAspectRatio(Rational(16, 9))
            .setSourceRectHint(rect)

        val p = builder.build()
        setPictureInPictureParams(p)
        return p
    }

    /** 화질선택 다이얼로그  */
    private fun showQualityDialog(vo: VodDetailInfoVo) {
        try {

            // Vod 정보
            vodInfo = vo.vodInfo
            var qualityStr: String
            val qualityArr = ArrayAdapter<String>(
                applicationContext,
                LayoutRes.holder_dialog_list_item, ViewIdRes.textView
            )
            // Rebuilt from scratch on each call so earlier choices don't leak into the new index
            // mapping.
            mediaList = arrayListOf()

            // 제목
            val title = StringBuffer()
            title.append(vo.vodInfo!!.programTitle)
                .append(" ")
                .append(TextFormatUtil.noZeroContentNum(vo.vodInfo!!.contentNumber))

            val k: Iterator<*> = vo.mediaList!!.iterator()

            while (k.hasNext()) {
                val mediaVo = k.next() as VodDetailMediaListVo

                // 영상
                if (mediaVo.iconTypeID == "2") {
                    // 화질
                    val str = mediaVo.iconType!!
                    qualityStr = TextFormatUtil.getReplaceQuality(str)
                    mediaList!!.add(mediaVo)
                    qualityArr.add(qualityStr)
                }
            }

            // No matching entry means nothing to download, so an alert is shown instead of the
            // dialog.
            if (mediaList.isNullOrEmpty()) {
                DialogUtil.showAlertDialog(this, "해당 프로그램은 다운로드를 제공하지 않습니다.")
                return
            } else {
                val builder = AlertDialog.Builder(
                    this,
                    android.R.style.Theme_DeviceDefault_Light_Dialog_Alert
                )
                builder.setTitle(title.toString())
                    .setNegativeButton(
                        "취소"
                    ) { dialog, which -> dialog.dismiss() }
                    .setAdapter(
                        qualityArr
                    ) { dialog, which ->
                        if (LoginManager.checkLoginStatus(applicationContext)) {
                            selectedQualityIndex = which

                            // When the older storage is still in use, a migration task runs
                            // instead and no download or permission request starts here.
                            if (StorageUtil.getInstance().isExStorageUsage(applicationContext)) {
                                LogUtil.print(TAG, "selectDownloadVideoQuality", "이전 저장소 사용 중")
                                MigratorAsync(this@VodDetailActivity).execute()
                            } else {
                                // 저장공간 권한 체크

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                    notificationPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
                                } else {
                                    storagePermission.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                }
                            }
                        } else {
                            ActivityNavigator.startActivity(this, LoginActivity::class.java)
                        }
                    }
                builder.show()
            }


        } catch (e: Exception) {
            LogUtil.print(TAG, "selectDownloadVideoQuality", e.toString())
        }
    }

    /** 다운로드 시작  */
    private fun startDownload() {
        // Called only from the permission callbacks; any exception, for example from a null
        // mediaList, is dropped without logging.
        try {
            // The safe call skips the assignment when vodInfo is null, and the next line then
            // returns.
            vodInfo?.downloadDate = Utils.getTimeUtils().time_yyyyMMddHHmm
            if (vodInfo == null) return
            vodInfo!!.itemType =
                TextFormatUtil.getReplaceQuality(mediaList!![selectedQualityIndex].iconType!!)
            // quality holds the chosen entry's itemId as text, and the same itemId is passed to
            // scopedDownload.
            vodInfo!!.quality = "${mediaList!![selectedQualityIndex].itemId}"
            vodInfo!!.itemType =
                TextFormatUtil.getReplaceQuality(mediaList!![selectedQualityIndex].iconType!!)
            VodPlayerUtil.scopedDownload(
                this@VodDetailActivity, vodInfo!!,
                "${mediaList!![selectedQualityIndex].itemId}"
            )
        } catch (e: Exception) {
        }
    }

    /**
     * Packs a drawable into a RemoteAction whose PendingIntent broadcasts "pip_control" with
     * command as the control_button_type extra.
     */
    private fun createPipAction(
        iconResId: Int,
        title: Int,
        requestCode: Int,
        command: Int
    ): RemoteAction {
        val drawable = AppCompatResources.getDrawable(this, iconResId)
        // Rendered at 64x64 and PNG-encoded into bytes for Icon.createWithData; a missing drawable
        // leaves the byte array empty.
        val drawableBitmap = drawable?.toBitmap(64,64)
        val byteArrayOutputStream = ByteArrayOutputStream()
        drawableBitmap?.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
        val byteArray = byteArrayOutputStream.toByteArray()
        return RemoteAction(
            Icon.createWithData(byteArray, 0, byteArray.size),
            getString(title),
            getString(title),
            PendingIntent.getBroadcast(
                this@VodDetailActivity,
                requestCode,
                Intent("pip_control").putExtra("control_button_type", command),
                PendingIntent.FLAG_IMMUTABLE
            )

        )
    }

    //PIP 조작 호출 리시버
    private val pipControlReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Ignores null intents and other actions; an unknown or missing command reads as 0 and
        // matches no branch.
        override fun onReceive(context: Context, intent: Intent?) {
            if(intent == null || intent.action != "pip_control") return
            when (intent.getIntExtra("control_button_type", 0)) {
                // Forward 10 seconds, clamped to duration: position 95000 ms with duration 100000
                // ms gives 105000, which is clamped to 100000.
                1 -> {
                    //forward
                    var jumpTime: Long =
                        PlayerHolder.playerMediaInterface!!.player.currentPosition + 10000
                    if (jumpTime > PlayerHolder.playerMediaInterface!!.player.duration) jumpTime =
                        PlayerHolder.playerMediaInterface!!.player.duration
                    PlayerHolder.playerMediaInterface!!.player.seekTo(jumpTime)
                }

                // Flips isPipPlaying; its observer then pauses or starts playback and rebuilds the
                // PiP actions.
                2 -> {
                    //pause/start
                    viewModel.isPipPlaying.value?.let {
                        viewModel.changeIsPipPlaying(!it)
                    }
                }

                // Back 10 seconds, clamped at zero: position 4000 ms gives -6000, which becomes 0.
                3 -> {
                    //backward
                    var jumpTime: Long =
                        PlayerHolder.playerMediaInterface!!.player.currentPosition - 10000
                    if (jumpTime < 0) jumpTime = 0
                    PlayerHolder.playerMediaInterface!!.player.seekTo(jumpTime)
                }
            }
        }
    }

    /**
     * Shared by all three info views; each callback records the item in the last* fields before
     * handing it to the player so it can be replayed later.
     */
    private val vodListItemListener = object : OnVodListItemChangeListener {
        override fun onClipItemChanged(
            clipDetail: ClipDetailVo?, preview: PreviewVo?, index: Int,
            downUrl: String?, isCurrentClip: Boolean
        ) {
            LogUtil.print(TAG, "onClipItemChanged")
            // Resets the VOD-playing flag and the pre-roll ad state so the new item is treated as
            // a fresh start.
            viewModel.changeIsVodPlaying(false)
            ADPreRollUtil.setAdPlayed(false)
            lastClipDetail = clipDetail
            lastPreview = preview
            lastClipIndex = index
            lastClipFlag = isCurrentClip
            // downUrl becomes the shared playbackKey that clip replays reuse.
            playbackKey = downUrl
            binding.vodPlayerView.updateClip(
                clipDetail,
                preview,
                index,
                downUrl,
                isCurrentClip
            )
            customProgressBar.hide()
        }

        override fun onVodItemChanged(
            vo: VodDetailInfoVo?, vodIndex: Int, vodFlag: Boolean, vodKey: String?,
            clipFlag: Boolean
        ) {
            viewModel.changeIsVodPlaying(false)
            ADPreRollUtil.setAdPlayed(false)
            lastVodDetailInfo = vo
            lastVodIndex = vodIndex
            lastVodFlag = vodFlag
            lastVodKey = vodKey
            lastClipFlag = clipFlag
            playbackKey = vodKey
            // A null VOD still updates the last* fields and hides the progress bar, but the player
            // is not updated.
            vo?.let {
                binding.vodPlayerView
                    .update(
                        it,
                        vodIndex,
                        vodFlag,
                        vodKey,
                        clipFlag
                    )
            }
            customProgressBar.hide()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = DataBindingUtil.setContentView(this, LayoutRes.activity_vod_detail)

        // Stays visible until an info view delivers an item or calls hideProgressBar.
        customProgressBar = CustomProgressBar(this).apply {
            show()
        }

        isFreeCode = intent.getBooleanExtra("FREE_CODE", false)

        broadcastId = intent.getStringExtra("BROADCAST_ID")
        contentId = intent.getStringExtra("CONTENT_ID")
        // Defaults to 1 when DETAIL_CODE is absent; the vodDetailViewType observer below chooses
        // the info view from this value.
        viewModel.changeVodDetailViewType(intent.getIntExtra("DETAIL_CODE", 1))
        viewModel.changeIsNowFree(isFreeCode)

        // 콘텐츠아이디와 브로드캐스트아이디가 같은지
        isSameId = broadcastId == contentId

        if (contentId == null) {
            PlayerHolder.currentPlayer?.setCopyRight_BLOCK_Visibility(View.VISIBLE)
        }

        with(binding.adViewContainer) {
            // Banner is created and added here but loaded only through loadAd().
            bannerView = LorreraBannerView(this@VodDetailActivity).setBannerUnitId("YOUR_BANNER_UNIT_ID")

            addView(bannerView)

            bannerView?.setAdListener(object: iBannerCallback {
                override fun onAdClicked() {}

                override fun onLoadedAdInfo(result: Boolean, message: String?) {
                    LogUtil.print("lorrera test", "result: $result / $message")
                    // The container is shown only in portrait, outside PiP, with a live banner and
                    // a successful load; otherwise it is hidden.
                    visibility = if (this@VodDetailActivity.resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE
                        && viewModel.isPipMode.value != true
                        && bannerView != null
                        && result) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
            })
        }

        // 저장소 사용권한 체크
        storagePermission = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            if (isGranted) {
                startDownload()
            } else {
                // When the system would show a rationale, the storage-specific text is shown;
                // otherwise the generic permission-request text is shown.
                if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    DialogUtil.showAlertDialog(
                        this@VodDetailActivity,
                        getString(StringRes.text_permission_storage)
                    )
                } else {
                    DialogUtil.showAlertDialog(
                        this@VodDetailActivity,
                        getString(StringRes.text_permission_request)
                    )
                }
            }
        }
       // Registered only on Android 13 and later, the same versions on which showQualityDialog
       // launches it.
       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            notificationPermission = registerForActivityResult(
                ActivityResultContracts.RequestPermission()
            ) { isGranted: Boolean? ->
                if (isGranted!!) {
                    startDownload()
                } else {
                    if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                        DialogUtil.showAlertDialog(
                            this@VodDetailActivity,
                            getString(StringRes.text_permission_notification)
                        )
                    } else {
                        DialogUtil.showAlertDialog(
                            this@VodDetailActivity,
                            getString(StringRes.text_permission_notification_request)
                        )
                    }
                }
            }
        }

        // 재생과 다운로드를 위한 프로그레스바 초기화
        binding.vodPlayerView.setVodProgressbarInterface(progressBarListener)

        // 캐스팅 매니저
        try {
            // Any exception in this Cast setup is logged and these CastManager fields are left as
            // they were.
            CastManager.mCastContext= CastContext.getSharedInstance(this,CastManager.castExecutor).result
            CastManager.mCastSession= CastManager.mCastContext?.sessionManager?.currentCastSession
            // Registered here and removed in onDestroy with the same listener object.
            CastManager.setListener(listener = castSessionListener)

        } catch (e: Exception) {
            LogUtil.print(TAG, e.toString())
        }
        //PIP 조작 호출 리시버 등록
        ContextCompat.registerReceiver(this, pipControlReceiver, IntentFilter("pip_control"),
            ContextCompat.RECEIVER_NOT_EXPORTED)

        viewModel.vodDetailViewType.observe(this) { vodDetailViewType ->
            when (vodDetailViewType) {
                // Type 18 shows the movie view and hides the banner container.
                18 -> {
                    FirebaseAnalytics.getInstance(this)
                        .setCurrentScreen(this, "영화상세", null)
                    binding.movieInfoView.visibility = View.VISIBLE
                    binding.movieInfoView.setOnVodListItemChangeListener(vodListItemListener)
                    binding.movieInfoView.binding.vodDetailViewModel = viewModel

                    binding.adViewContainer.visibility = View.GONE
                }

                14 -> {
                    FirebaseAnalytics.getInstance(this)
                        .setCurrentScreen(this, "해외시리즈상세", null)
                    binding.foreignInfoView.setOnVodListItemChangeListener(vodListItemListener)
                    binding.foreignInfoView.setOnNoItemListener(object : OnNoItemListener {
                        override fun onNoItem() {
                            finish()
                        }
                    })
                    binding.foreignInfoView.visibility = View.VISIBLE
                    // Type 14 needs both IDs non-null before the foreign data request starts.
                    binding.foreignInfoView.setFragmentManager(
                        supportFragmentManager,
                        broadcastId!!, contentId!!
                    )
                    binding.foreignInfoView.requestForeignData()
                    binding.foreignInfoView.binding.vodDetailViewModel = viewModel

                    // The banner container stays hidden for type 14 as well.
                    binding.adViewContainer.visibility = View.GONE
                }

                // Types 1 to 4 share vodInfoView, which is the only view given the download-button
                // and progress-bar listeners.
                1, 2, 3, 4 -> {
                    FirebaseAnalytics.getInstance(this)
                        .setCurrentScreen(this, "다시보기상세", null)
                    binding.vodInfoView.initInfoView(
                        supportFragmentManager,
                        isFreeCode, vodDetailViewType!!, broadcastId, contentId
                    )
                    binding.vodInfoView.setOnVodListItemChangeListener(vodListItemListener)
                    binding.vodInfoView.setVodProgressbarInterface(progressBarListener)
                    binding.vodInfoView.setOnNoItemListener(object : OnNoItemListener {
                        override fun onNoItem() {
                            finish()
                        }
                    })

                    //다운로드 버튼 리스너
                    binding.vodInfoView.setOnDownloadButtonListener(object :
                        OnDownloadButtonListener {
                        override fun onDownloadButtonClick(vo: VodDetailInfoVo?) {
                            vo?.let {
                                showQualityDialog(it)
                            }
                        }
                    })

                    binding.vodInfoView.visibility = View.VISIBLE
                    binding.vodInfoView.binding.vodDetailViewModel = viewModel
                    // The continuous-play switch follows the view model for as long as the
                    // activity observes it.
                    viewModel.continuousPlay.observe(this){
                        binding.vodInfoView.changeContinuousSwitchValue(it!!)
                    }
                }

                else -> {
                    // Other types only log the screen; no info view is made visible.
                    FirebaseAnalytics.getInstance(this)
                        .setCurrentScreen(this, "다시보기상세", null)
                }
            }
        }
        viewModel.isPipAvailable.observe(this) { isAvailable ->
            LogUtil.print("PIP_RESULT", "PIP 가능? : $isAvailable")
            // Read by onPause to decide between entering PiP and pausing playback.
            pipAvailable = isAvailable
        }
        viewModel.isPipPlaying.observe(this) { isPlaying ->
            if (isPlaying){
                PlayerHolder.playerMediaInterface!!.pause()
            }
            else{
                PlayerHolder.playerMediaInterface!!.start()
            }
            buildPipParams()
        }
        // onPause sets this to true when PiP is available; entering PiP here also marks pipEntered
        // for onBackPressed.
        viewModel.isPipMode.observe(this) { isPip ->
            if (isPip) {
                enterPictureInPictureMode(buildPipParams())
                pipEntered = true
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Each cleanup step sits in one try, so an exception skips the steps after it and is
            // only logged.
            PlayerHolder.currentPlayer?.release()
            CastManager.clearListener(listener = castSessionListener)
            bannerView?.destroyAd()
            bannerView = null
        } catch (e: Exception) {
            LogUtil.print(TAG, "onDestroy", e.toString())
        }
    }

    /**
     * Does nothing once onDestroy has set bannerView to null; exceptions are logged.
     */
    fun loadAd() {
        try {
            bannerView?.loadAd()
        } catch (e: Exception) {
            LogUtil.print(TAG, "lorreraBannerView.loadAd() Exception : ", e.toString())
        }
    }

    /** 항목이 없을경우 호출됨 [OnNoItemListener]  */
    override fun onNoItem() {
        finish()
    }

    /**
     * With PiP available, playback keeps going and the isPipMode observer enters PiP; otherwise
     * the player is paused.
     */
    override fun onPause() {
        super.onPause()
        if (pipAvailable) {
            viewModel.changePipMode(true)
        } else {
            PlayerHolder.currentPlayer?.pause()
        }
    }

    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration
    ) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        // Inside PiP the hold overlay and player controller are hidden, since the window is too
        // small to use them.
        if (isInPictureInPictureMode) {
            PlayerHolder.currentPlayer?.setHoldVisibility(View.GONE)
            PlayerHolder.playerView?.getmPlayerView()?.useController = false
        } else {
            // Leaving PiP resets the mode flag; the controller comes back only when the screen is
            // not held, otherwise the hold overlay is shown.
            viewModel.changePipMode(false)
            if(PlayerHolder.currentPlayer != null && !PlayerHolder.currentPlayer!!.isScreenHold()) {
                PlayerHolder.playerView?.getmPlayerView()?.useController = true
            } else {
                PlayerHolder.currentPlayer?.setHoldVisibility(View.VISIBLE)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // Request code 9028 reloads whichever info view is visible, checked in the order
                // vod, movie, foreign, so only the first visible one is reloaded.
                9028 -> try {
                    if (binding.vodInfoView.visibility == View.VISIBLE) {
                        binding.vodInfoView.resumeVodInfo()
                    } else if (binding.movieInfoView.visibility == View.VISIBLE) {
                        binding.movieInfoView.requestData(contentId)
                    } else if (binding.foreignInfoView.visibility == View.VISIBLE) {
                        binding.foreignInfoView.reloadItem()
                    }
                } catch (e: Exception) {
                    LogUtil.print(TAG, "onResume()", e.toString())
                }

                5959 -> {
                    // Request code 5959 re-runs update() with the stored vodDetailInfo; nothing
                    // happens if update() has not stored one yet.
                    update(vodDetailInfo)
                }
                // Request code 4959 acts only when RESULTCODE is "0"; PURCHASETYPE "DOWN" requests
                // a download for ITEMID, and any other value requests play info for ITEMID.
                4959 -> if (data?.getStringExtra("RESULTCODE") == "0") {
                    if (data!!.getStringExtra("PURCHASETYPE") == "DOWN") {
                        //구매해서 다운 할때는 다운요청으로 변경
                        VodPlayerUtil.requestDownload(
                            this@VodDetailActivity,
                            vodInfo!!, data.getStringExtra("ITEMID")
                        )
                    } else {
                        VodPlayerUtil.requestPlayInfo(
                            this@VodDetailActivity,
                            vodDetailInfo!!.vodInfo!!.broadcastId,
                            data.getStringExtra("ITEMID")!!
                        )
                    }
                }

                // Request code 156 checks the two views independently, so either or both may
                // resume.
                156 -> {
                    if (binding.vodInfoView.visibility == View.VISIBLE) {
                        binding.vodInfoView.resumeVodInfo()
                    }

                    if (binding.foreignInfoView.visibility == View.VISIBLE) {
                        binding.foreignInfoView.resumeVodInfo()
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // Open detail overlays close first, vod before foreign, so back dismisses them before
        // leaving the screen.
        if(binding.vodInfoView.detailView.visibility == View.VISIBLE){
            binding.vodInfoView.detailView.visibility = View.GONE
        } else if(binding.foreignInfoView.foreignDetailView.visibility == View.VISIBLE){
            binding.foreignInfoView.foreignDetailView.visibility = View.GONE
        } else {
            // After PiP has been entered, back in portrait brings the task with a launcher base
            // intent to the front and then finishes this activity.
            if (pipEntered && resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
                bringLauncherTaskToFront(applicationContext)
                finish()
            } else {
                super.onBackPressed()
            }
        }
    }

    public override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        when (newConfig.orientation) {
            Configuration.ORIENTATION_PORTRAIT ->{
                // On return to portrait the banner container comes back only for view type 1;
                // landscape always hides it.
                if(viewModel.vodDetailViewType.value == 1){
                    binding.adViewContainer.visibility = View.VISIBLE
                }
            }
            Configuration.ORIENTATION_LANDSCAPE -> binding.adViewContainer.visibility = View.GONE
        }
    }

    private val castSessionListener = object: SessionManagerListener<CastSession> {
        private fun onApplicationConnected( castSession: CastSession) {
            LogUtil.print(TAG, "SessionManagerListener", "onApplicationConnected")

            CastManager.mCastSession = castSession

            invalidateOptionsMenu()
        }

        override fun onSessionEnded(session: CastSession,error: Int) {
            LogUtil.print(TAG, "SessionManagerListener", "onSessionEnded")
            // Ending a session clears the Cast item and forgets the session only if it is the one
            // stored, then refreshes the menu.
            CastManager.clearItem()

            if (session == CastManager.mCastSession) {
                CastManager.mCastSession = null
            }
            invalidateOptionsMenu()

            // Once casting ends, local playback resumes with the last item. A VOD resumes only
            // when lastVodDetailInfo has been set; with a free code, clipFlag is forced to true.
            when(binding.vodPlayerView.currentVodType){
                0 ->{
                    lastVodDetailInfo?.let {
                        binding.vodPlayerView
                            .update(
                                it,
                                lastVodIndex,
                                lastVodFlag,
                                lastVodKey,
                                if(isFreeCode) true else lastClipFlag
                            )
                    }
                }
                // Clip types 1 to 3 replay the last clip with the shared playbackKey; other types
                // do nothing.
                1, 2, 3 ->{
                    binding.vodPlayerView.updateClip(
                        lastClipDetail, lastPreview,
                        lastClipIndex, playbackKey, lastClipFlag
                    )
                }
                else -> {}
            }
        }
        override fun onSessionEnding(p0: CastSession) {}
        override fun onSessionResumeFailed(p0: CastSession, p1: Int) {}
        override fun onSessionSuspended(p0: CastSession, p1: Int) {}
        // Stores the resumed session and refreshes the menu, then onApplicationConnected sets the
        // same session again.
        override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) {
            LogUtil.print(TAG, "SessionManagerListener", "onSessionResumed : Connected with "+session.castDevice?.friendlyName)
            CastManager.mCastSession = session
            invalidateOptionsMenu()
            onApplicationConnected(session)
        }
        override fun onSessionResuming(p0: CastSession, p1: String) {}
        override fun onSessionStartFailed(p0: CastSession, p1: Int) {}
        override fun onSessionStarted(castSession: CastSession,sessionId: String) {
            LogUtil.print(TAG, "SessionManagerListener", "onSessionStarted : Connected with "+castSession.castDevice?.friendlyName)
            CastManager.clearItem()
            CastManager.mCastSession = castSession
            invalidateOptionsMenu()
            onApplicationConnected(castSession)

            // Casting starts only when update() has stored vodDetailInfo and the mapper returns
            // info; it sends the local play URL and current position so the receiver continues
            // from the same point.
            vodDetailInfo?.let {vo->
                val castPlaybackInfo =  CastPlaybackMapper.toCastPlaybackInfo(vo)
                castPlaybackInfo?.let {
                    CastManager.startCast(
                        castPlaybackInfo,
                        PlayerHolder.playerMediaInterface!!.playURL,
                        false,
                        PlayerHolder.playerMediaInterface!!.currentPosition,
                        this@VodDetailActivity
                    )
                }
            }

        }
    }

    override fun onStop() {
        super.onStop()
        // Stopping while still in PiP finishes the activity instead of keeping it alive in the
        // background.
        if (isInPictureInPictureMode) {
            finish()
        } else {
            // Clearing pipAvailable makes the next onResume take the reload path unless the view
            // model reports PiP availability again.
            pipAvailable = false
            PlayerHolder.currentPlayer?.stop()
            if (PlayerHolder.currentPlayer?.isScreenHold() == true) {
                // Releases a held screen so the player is not left in hold state when the activity
                // returns.
                PlayerHolder.playerMediaInterface!!.toggleScreenHold(false)
            }
            binding.vodPlayerView.removeGoogleAdPlayerView()
        }
    }

    override fun onResume() {
        super.onResume()

        BackgroundTask(applicationContext).execute()
        // The reload below is skipped while PiP is available, so PiP playback is not restarted.
        if (!pipAvailable) {
            if (PlayerHolder.currentPlayer != null) {
                // Replays the last item only when the player is not casting; the VOD replay always
                // passes true as clipFlag.
                if (PlayerHolder.currentPlayer?.isCasting()?.not()!!) {
                    when (binding.vodPlayerView.currentVodType) {
                        0 -> vodListItemListener.onVodItemChanged(
                            lastVodDetailInfo,
                            lastVodIndex,
                            lastVodFlag,
                            lastVodKey,
                            true
                        )
                        1, 2, 3 -> vodListItemListener.onClipItemChanged(
                            lastClipDetail,
                            lastPreview,
                            lastClipIndex, playbackKey, lastClipFlag
                        )
                    }
                }
            }
            // Type 18 re-requests movie data only when a non-casting player exists; type 14 always
            // resumes the foreign view.
            when (viewModel.vodDetailViewType.value) {
                18 -> {
                    if (PlayerHolder.currentPlayer != null
                        && PlayerHolder.currentPlayer?.isCasting()?.not()!!) {
                        binding.movieInfoView.requestData(contentId)
                    }
                }
                14 -> binding.foreignInfoView.resumeVodInfo()
            }
        }
    }

    /**
     * Lets the player view and vodInfoView drive the shared progress bar.
     */
    private val progressBarListener = object : VodProgressbarInterface {
        // 로딩 프로그레스바
        override fun showProgressBar() {
            customProgressBar.show()
        }

        override fun hideProgressBar() {
            customProgressBar.hide()
        }
    }
    /**
     * Retrofit interface for GET App/VodInfo; the second call adds isFree, and Retrofit leaves out
     * any query parameter passed as null.
     */
    interface ProgramDetailInfoRequest {
        @GET("App/VodInfo")
        fun requestVodInfo(@Query("broadcastid") broadcastId: String?): Call<VodDetailInfoVo>

        @GET("App/VodInfo")
        fun requestFreeVodInfo(
            @Query("broadcastid") broadcastId: String?,
            @Query("isFree") isFree: String?
        ): Call<VodDetailInfoVo>
    }

    /** Vod정보 최신화  */
    fun update(item: VodDetailInfoVo?) {
        if (item == null) return

        // Read before the try, so item.vodInfo must be non-null or the exception reaches the
        // caller.
        val preview = item.vodInfo!!.preview

        try {
            // Only types 18, 14 and 1 refresh an info view; the other types only log the screen.
            when (viewModel.vodDetailViewType.value) {
                18 -> {
                    FirebaseAnalytics.getInstance(this)
                        .setCurrentScreen(this, "영화상세", null)

                    binding.movieInfoView
                        .update(broadcastId!!, preview!!)
                }
                14 -> {
                    FirebaseAnalytics.getInstance(this)
                        .setCurrentScreen(this, "해외시리즈상세", null)
                    binding.foreignInfoView.update(
                        broadcastId,
                        item.vodInfo!!.contentNumber
                    )
                }
                1 -> {
                    FirebaseAnalytics.getInstance(this)
                        .setCurrentScreen(this, "다시보기상세", null)
                    binding.vodInfoView.update(item)
                }
                else -> FirebaseAnalytics.getInstance(this)
                    .setCurrentScreen(this, "다시보기상세", null)
            }

            // Stored before the player update so cast start and later activity results see the new
            // item even if a later step throws.
            vodDetailInfo = item
            vodInfo = item.vodInfo

            vodInfo!!.let {
                // Stays at its initial value when logged out or when encryption throws; otherwise
                // it holds the encrypted user ID assigned to broadDate below.
                var userId = ""
                try {
                    if (LoginManager.checkLoginStatus(applicationContext)) userId =
                        Crypto.encrypt(
                            LoginManager.KEY_ENCTYPE,
                            LoginManager.userId
                        )
                } catch (e: Exception) {
                    LogUtil.print(TAG, "update userId : " + e.message)
                }
                it.broadDate = userId
                // Characters 5 through 12 of contentId become notiId: "ABCDE12345678XYZ" gives
                // "12345678", which is 12345678; a shorter ID or non-digits throw and skip the
                // player update.
                it.notiId = contentId!!.substring(5, 13).toInt()
                it.downloadDate = Utils.getTimeUtils().time_yyyyMMddHHmm
            }

            // The player gets index -1, vodFlag set to isFreeCode and clipFlag true.
            binding.vodPlayerView
                .update(
                    vodDetailInfo!!,
                    -1,
                    isFreeCode,
                    playbackKey,
                    true
                )
        } catch (e: Exception) {
            LogUtil.print(TAG, "update", "e =  " + e)
        }
    }

    companion object {
        private const val TAG = "VodDetailActivity"

        /**
         * 시작 액티비티가 존재하는 태스크를 찾아서 그 태스크를 화면에 띄웁니다.
         */
        @SuppressLint("ObsoleteSdkInt")
        private fun bringLauncherTaskToFront(context: Context) {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val appTasks = am.appTasks
            for (appTask in appTasks) {
                val baseIntent = appTask.taskInfo.baseIntent
                // categories can be null when the base intent has none, hence the null check
                // before contains.
                val categories = baseIntent.categories
                if (categories != null && categories.contains(Intent.CATEGORY_LAUNCHER)) {
                    appTask.moveToFront()
                    break
                }
            }
        }
    }
}
