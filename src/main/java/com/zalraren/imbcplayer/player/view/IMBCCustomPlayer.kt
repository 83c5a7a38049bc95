/*
 * Hosts a media3 PlayerView under live, VOD and ad controller overlays, a cast screen, a preview,
 * guide and error views and a Compose brightness/volume panel, and turns touch gestures into
 * volume, brightness and controller-toggle actions. The binding and the three controllers are
 * built in the constructor; each controller writes its events into a shared flow that callers
 * collect. The view model exists only after the view is attached to a tree that has a
 * ViewModelStoreOwner. On attach it is fetched, its state is collected in the lifecycle owner's
 * scope, and observers drive most visibility changes. Most public methods only forward to the view
 * model through safe calls, so calls made before that first attach are silently dropped.
 */
package com.zalraren.imbcplayer.player.view

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.OptIn
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.PlayerView
import app.databinding2.CustomPlayerBinding
import app.player.controller.AdControllerView
import app.player.controller.LiveControllerView
import app.player.controller.VodControllerView
import app.player.state.BlockStatus
import app.player.state.ControlPanelState
import app.player.state.OverlayState
import app.player.state.PlayerPanelState
import app.player.state.PrerollControllerData
import app.res.DrawableIds
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.gms.cast.framework.CastButtonFactory
import com.zalraren.imbcplayer.player.model.PlayerType
import com.zalraren.imbcplayer.player.viewmodel.GestureEvent
import com.zalraren.imbcplayer.player.viewmodel.IMBCCustomPlayerViewModel
import com.zalraren.imbcplayer.player.viewmodel.IMBCCustomPlayerViewModelFactory
import kotlin.math.abs
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

@OptIn(UnstableApi::class)
class IMBCCustomPlayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Stays null until loadViewModel finds a ViewModelStoreOwner on attach; every use goes through
     * ?. so nothing happens before then.
     */
    private var viewModel: IMBCCustomPlayerViewModel? = null

    /**
     * All three controllers are assigned in initControllers from init, so they are ready once the
     * constructor returns.
     */
    private lateinit var onairController: LiveControllerView
    internal lateinit var vodController: VodControllerView
    internal lateinit var adController: AdControllerView

    /**
     * Reset on ACTION_DOWN and moved forward on every move event once dragging, so each drag step
     * is measured from the previous event rather than from the gesture start.
     */
    private var lastTouchY = 0f
    /**
     * Becomes true only after the vertical move passes the slop threshold; it decides whether the
     * gesture ends as a tap or as a drag end.
     */
    private var isDragging = false

    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * Scales the system touch slop; with a slop of 24 px a move must exceed 36 px before a drag
     * starts.
     */
    private val dragSensitivity = 1.5f

    private var gestureListener: GestureListener? = null
    private var playerEventListener: PlayerEventListener? = null
    /**
     * Holds the parent coroutine of all view model collectors so a later attach can cancel them
     * together.
     */
    private var observeJob: Job? = null

    /**
     * With no replay, a collector only sees events emitted after it subscribes; the single extra
     * buffer slot lets one event wait for a slow collector.
     */
    private val onairControllerEvents = MutableSharedFlow<PlayerPanelState>(
        replay = 0,
        extraBufferCapacity = 1
    )
    val onairPlayerEventFlow: SharedFlow<PlayerPanelState> = onairControllerEvents.asSharedFlow()

    private val vodControllerEvents = MutableSharedFlow<ControlPanelState>(
        replay = 0,
        extraBufferCapacity = 1
    )
    val vodPlayerEventFlow: SharedFlow<ControlPanelState> = vodControllerEvents.asSharedFlow()

    private val adControllerEvents = MutableSharedFlow<OverlayState>(
        replay = 0,
        extraBufferCapacity = 1
    )
    val adPlayerEventFlow: SharedFlow<OverlayState> = adControllerEvents.asSharedFlow()
    /**
     * Lazy, so the system service is looked up only on the first volume read or write.
     */
    private val audioManager by lazy { context.getSystemService(Context.AUDIO_SERVICE) as AudioManager }
    private val maxVolume by lazy { audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) }

    private var _binding: CustomPlayerBinding? = null
    /**
     * Throws if read while _binding is null; _binding is set in init and never cleared here.
     */
    internal val binding get() = requireNotNull(_binding)

    init {
        // Attaching to this FrameLayout makes the inflated layout this view's only content.
        _binding = CustomPlayerBinding.inflate(LayoutInflater.from(context), this, true)

        // The controllers are created before bindClickListeners, and both run only after the
        // binding exists because they read it.
        initControllers()
        bindClickListeners()
    }

    private fun initControllers() {
        // The lock button in the controller locks the screen; only playerScreenLockOnButton
        // unlocks it again.
        onairController = LiveControllerView(
            context = context,
            eventFlow = onairControllerEvents,
            onScreenLockClick = { setLockScreen(true) },
        )

        vodController = VodControllerView(
            context = context,
            eventFlow = vodControllerEvents,
            onRewindClick = { viewModel?.onRewindClick() },
            onFastForwardClick = { viewModel?.onFastForwardClick() },
            onScreenLockClick = { setLockScreen(true) },
        )

        adController = AdControllerView(
            context = context,
            eventFlow = adControllerEvents,
        )
    }

    /**
     * Maps touch callbacks to view model calls; a drag with any other control type just hides the
     * brightness/volume panel.
     */
    private fun setupGestureListener() {
        gestureListener = object : GestureListener {
            override fun onDrag(type: ControlType, moveAmount: Float) {
                when (type) {
                    ControlType.VOLUME -> viewModel?.adjustVolume(moveAmount)
                    ControlType.BRIGHTNESS -> viewModel?.adjustBrightness(moveAmount)
                    else -> viewModel?.hideBrightnessVolumeController()
                }
            }

            // A tap first hides the brightness/volume panel and then shows or hides the
            // controller.
            override fun onTap() {
                viewModel?.hideBrightnessVolumeController()
                viewModel?.toggleController()
            }

            override fun onDragStart(type: ControlType) {
                viewModel?.onGesture(event = GestureEvent.Start(type = type))
            }

            override fun onDragEnd() {
                viewModel?.onGesture(event = GestureEvent.Stop)
            }
        }
    }

    /**
     * Lets the view model read and write brightness through the host listener and volume through
     * AudioManager. Brightness reads as 0.5 when no listener is set. Runs on every attach and does
     * nothing while viewModel is null.
     */
    private fun bindViewModelCallbacks() {
        viewModel?.onBrightnessChange = { brightness -> playerEventListener?.onBrightnessChanged(level = brightness) }
        viewModel?.getCurrentBrightness = { playerEventListener?.getCurrentBrightness() ?: 0.5f }
        viewModel?.onVolumeChange = { volume -> setVolume(volume = volume) }
        viewModel?.getCurrentVolume = { getCurrentVolume() }
    }

    private fun bindClickListeners() {
        with(binding) {
            playerPreviewBackButton.setOnClickListener { playerEventListener?.onBackPressed() }

            playerScreenLockOnButton.setOnClickListener { setLockScreen(false) }

            // Connects the cast button in the cast screen to the Cast framework's route chooser.
            CastButtonFactory.setUpMediaRouteButton(context, playerCastView.castViewCastButton)
            playerCastView.castViewBackButton.setOnClickListener { playerEventListener?.onBackPressed() }
            setupGestureListener()
        }
    }

    /**
     * Runs once per view instance; without an owner the field stays null and the next attach tries
     * again. ViewModelProvider hands back the instance already stored in that owner, so it
     * outlives this view.
     */
    private fun loadViewModel() {
        if (viewModel != null) return
        val owner = findViewTreeViewModelStoreOwner() ?: return
        val application = context.applicationContext as Application

        viewModel = ViewModelProvider(
            owner, IMBCCustomPlayerViewModelFactory(application)
        )[IMBCCustomPlayerViewModel::class.java]
    }

    private fun setLockScreen(isLock: Boolean) {
        viewModel?.setLockScreen(isLock)
    }

    /**
     * Turns a 0..1 fraction into a stream index by truncation; with maxVolume 15, 0.5 becomes 7.
     * FLAG_SHOW_UI is not passed, so the system volume panel is not requested.
     */
    private fun setVolume(volume: Float) {
        val newVolume = (volume * maxVolume).toInt()
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE)
    }

    /**
     * Reports the music stream as a fraction of its maximum; index 7 of 15 gives about 0.467.
     */
    private fun getCurrentVolume(): Float =
            audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat() / maxVolume

    /**
     * Replaces the Compose content on each attach so the panel is bound to the current view model.
     */
    private fun bindBrightnessVolumeContent() {
        viewModel?.let { vm ->
            binding.composeBrightnessVolumeController.setContent {
                BrightnessVolumeContent(viewModel = vm)()
            }
        }
    }

    private fun observeViewModel() {
        val vm = viewModel ?: return
        val owner = findViewTreeLifecycleOwner() ?: return

        // These collectors run in the lifecycle owner's scope, so they end when that owner is
        // destroyed, not when this view detaches.
        // A later attach replaces the collectors started by an earlier one.
        observeJob?.cancel()
        observeJob = owner.lifecycleScope.launch {
            // Each collector runs in its own child coroutine so one long-running collection does
            // not hold up the others, and cancelling observeJob stops all of them.
            launch { observeAdSkipSeconds(vm) }
            launch { observeMidrollInfo(vm) }
            launch { observeFastForwardCount(vm) }
            launch { observeRewindCount(vm.rewCount) }
            launch { observeShutterVisible(vm) }
            launch { CastViewVisibleObserver(vm, this@IMBCCustomPlayer)() }
            launch { PreviewVisibleObserver(vm, this@IMBCCustomPlayer)() }
            launch { ControllerVisibleObserver(vm, this@IMBCCustomPlayer)() }
            launch { LockScreenObserver(vm, this@IMBCCustomPlayer)() }
        }
    }

    /**
     * Applies the shared error placeholder, then lets the caller add per-call options before the
     * request is sent into the target view.
     */
    private fun loadImageInto(
        imageView: ImageView,
        imageUrl: String?,
        configureBuilder: (RequestBuilder<Drawable>) -> RequestBuilder<Drawable>,
    ) {
        // While detached, the load is skipped and is not retried on a later attach.
        if (!isAttachedToWindow) return

        try {
            configureBuilder(
                Glide.with(this)
                    .load(imageUrl)
                    .error(DrawableIds.bg_mbc_default)
            ).into(imageView)
        } catch (e: IllegalArgumentException) {
            // Glide rejects loads for a destroyed host; the image is skipped then.
        }
    }

    fun setPlayerEventListener(listener: PlayerEventListener?) {
        playerEventListener = listener
    }

    /**
     * Read by setupControllerFor for ad player types, so it must be set before setupPlayer is
     * called with an ad type.
     */
    fun setPrerollControllerData(data: PrerollControllerData?) {
        viewModel?.prerollControllerData = data
    }

    /**
     * The type is stored first because controller visibility and the hide*Button methods branch on
     * it. The layout is then cleared, and only the controller for the new type is set up.
     */
    fun setupPlayer(type: PlayerType, title: String?) {
        viewModel?.playerType = type

        clearPlayerLayout()
        setupControllerFor(type = type, title = title)
    }

    /**
     * The supplied callback becomes the error screen's retry action, and the code is shown as the
     * reason.
     */
    fun showPlayErrorView(code: String, onBackButtonClick: () -> Unit) {
        with(binding.composePlayerErrorView) {
            isVisible = true
            setContent {
                PlayFailScreen(reason = code, onRetry = onBackButtonClick)()
            }
        }
    }

    /**
     * Live and VOD types also ask the view model to show the controller; ad types only set up the
     * ad overlay; other types leave the cleared layout as it is.
     */
    private fun setupControllerFor(type: PlayerType, title: String?) {
        when (type) {
            PlayerType.ONAIR, PlayerType.MBIC -> {
                onairController.setupController(
                    container = binding.playerControllerContainer,
                    playerType = type,
                    title = title
                )

                viewModel?.showController()
            }

            PlayerType.VOD, PlayerType.VOD_FREE -> {
                vodController.setupController(
                    container = binding.playerVodControllerContainer,
                    playerType = type,
                    title = title
                )

                viewModel?.showController()
            }

            PlayerType.AD_PREROLL, PlayerType.AD_MIDROLL -> {
                adController.setupController(
                    container = binding.playerAdControllerContainer,
                    playerType = type,
                    data = viewModel?.prerollControllerData
                )
            }

            else -> Unit
        }
    }

    fun updateMidrollControllerUI(remainAdTime: String, nextProgramTitle: String) {
        viewModel?.updateMidrollControllerUI(remainAdTime = remainAdTime, nextProgramTitle = nextProgramTitle)
    }

    fun updateAdSkipUI(seconds: Int) {
        viewModel?.updateAdSkipUI(seconds)
    }

    /**
     * Container views are hidden directly, while the brightness/volume panel, lock state and
     * controller are reset through the view model. The shutter and preview are not touched here.
     */
    fun clearPlayerLayout() {
        with(binding) {
            playerControllerContainer.visibility = View.GONE
            playerVodControllerContainer.visibility = View.GONE
            playerAdControllerContainer.visibility = View.GONE
            playerCastView.root.visibility = View.GONE
            composePlayerGuideView.visibility = View.GONE
            composePlayerErrorView.visibility = View.GONE
        }

        viewModel?.hideBrightnessVolumeController()
        viewModel?.updateLockScreenState(false)
        viewModel?.hideController()
    }

    /**
     * Routes to the controller matching the stored player type; ad types and an unset type are
     * ignored.
     */
    internal fun setControllerVisible(isVisible: Boolean) {
        when (viewModel?.playerType) {
            PlayerType.ONAIR, PlayerType.MBIC -> {
                if (isVisible) onairController.showController() else onairController.hideController()
            }

            PlayerType.VOD, PlayerType.VOD_FREE -> {
                if (isVisible) vodController.showController() else vodController.hideController()
            }

            else -> Unit
        }
    }

    /**
     * Ok shows nothing and leaves the guide view in whatever state it was.
     */
    fun showGuideView(message: BlockStatus, onBackButtonClick: () -> Unit) {
        if (message == BlockStatus.Ok) return

        with(binding.composePlayerGuideView) {
            isVisible = true
            setContent {
                PlayerGuideContent(
                    message = message,
                    onBackButtonClick = { onBackButtonClick() }
                )
            }
        }
    }

    /**
     * The preview image skips both the memory and disk caches and is shown without animation.
     */
    fun setupPreviewUI(
        imageUrl: String?,
        previewTitle: String?,
        onClick: () -> Unit
    ) {
        viewModel?.showPreview()

        with(binding) {
            loadImageInto(playerPreviewImageView, imageUrl) { request ->
                request.dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
            }

            playerPreviewProgramTitle.text = previewTitle

            // Each call installs a new listener with its own throttle clock, replacing the
            // previous one; after onClick runs, the preview is hidden.
            setThrottledClickListener(v = playerPreviewPlayButton, throttleMs = 2000L) {
                onClick.invoke()
                viewModel?.hidePreview()
            }
        }
    }

    fun hidePreviewUI() {
        viewModel?.hidePreview()
    }

    /**
     * Entering picture-in-picture hides both the lock overlay and the controller. Leaving it
     * brings back the lock overlay if the screen is still locked, and otherwise shows the
     * controller.
     */
    fun updateControllerUIForPipMode(isPip: Boolean) {
        if (isPip) {
            setScreenLockLayoutVisible(isLocked = false)
            viewModel?.hideController()
        } else {
            val isLocked = viewModel?.isLockScreen?.value ?: false
            if (isLocked) setScreenLockLayoutVisible(isLocked = true)
            else viewModel?.showController()
        }
    }

    fun hideControllerUI() {
        viewModel?.hideController()
    }

    fun getPlayerView(): PlayerView = binding.imbcPlayerView

    /**
     * Does nothing until setupPlayer has stored a live or VOD type.
     */
    fun hideListButton() {
        when (viewModel?.playerType) {
            PlayerType.ONAIR, PlayerType.MBIC -> onairController.hideListButton()
            PlayerType.VOD, PlayerType.VOD_FREE -> vodController.hideListButton()
            else -> Unit
        }
    }

    /**
     * Only the live controller has a schedule button.
     */
    fun hideScheduleButton() {
        when (viewModel?.playerType) {
            PlayerType.ONAIR, PlayerType.MBIC -> onairController.hideScheduleButton()
            else -> Unit
        }
    }

    fun hideSettingButton() {
        when (viewModel?.playerType) {
            PlayerType.ONAIR, PlayerType.MBIC -> onairController.hideSettingButton()
            PlayerType.VOD, PlayerType.VOD_FREE -> vodController.hideSettingButton()
            else -> Unit
        }
    }

    /**
     * Locks the screen through the view model, so onTouchEvent ignores gestures while the cast
     * screen is shown.
     */
    fun showChromecastPlayingLayout(castDeviceName: String, thumbnailURL: String) {
        viewModel?.updateLockScreenState(isLocked = true)
        viewModel?.showCastView()

        with(binding.playerCastView) {
            // The thumbnail is sized to the view's current width and height and cross-fades in,
            // bypassing both caches.
            loadImageInto(castBackgroundImage, thumbnailURL) { request ->
                request.skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .override(castBackgroundImage.width, castBackgroundImage.height)
                    .transition(DrawableTransitionOptions.withCrossFade())
            }

            // Formats with the default locale.
            val deviceName = String.format("%s에서 재생 중", castDeviceName)
            castDeviceTextview.text = deviceName
        }
    }

    fun hideChromecastPlayingLayout() {
        viewModel?.hideCastView()
    }

    internal fun setScreenLockLayoutVisible(isLocked: Boolean) {
        binding.playerScreenLockOnLayout.visibility = if (isLocked) View.VISIBLE else View.GONE
    }

    /**
     * While the shutter view is visible, onTouchEvent consumes every touch without acting on it.
     */
    fun closePlayerViewShutter() {
        viewModel?.closeShutter()
    }

    fun openPlayerViewShutter() {
        viewModel?.openShutter()
    }

    /**
     * loadViewModel must run first, because the observer and binding steps return early or do
     * nothing while viewModel is null.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        loadViewModel()
        observeViewModel()
        bindBrightnessVolumeContent()
        bindViewModelCallbacks()
    }

    /**
     * The checks run in order: shutter, ad playback, then lock. Any of them consumes the touch
     * without acting, so nothing beneath this view receives it either.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val shutterVisible = binding.playerShutterView.visibility == View.VISIBLE
        if (shutterVisible) return true

        val isAdPlayer = viewModel?.isAdPlayer() ?: false
        if (isAdPlayer) return true

        val locked = viewModel?.isLockScreen?.value ?: false
        if (locked) return true

        if (event == null) return super.onTouchEvent(event)

        return when (event.actionMasked) {
            // Returning true on DOWN keeps the later MOVE and UP events of the gesture coming to
            // this view.
            MotionEvent.ACTION_DOWN -> {
                lastTouchY = event.y
                isDragging = false
                true
            }

            MotionEvent.ACTION_MOVE -> {
                val deltaY = event.y - lastTouchY
                // Vertical drags on the left half change the volume, on the right half the brightness.
                val isLeftSide = event.x < width / 2f

                // The side is read from the current move event. A drag starts only on the first
                // move whose distance from the down point exceeds the scaled slop.
                if (!isDragging && abs(deltaY) > touchSlop * dragSensitivity) {
                    isDragging = true
                    val controlType = if (isLeftSide) ControlType.VOLUME else ControlType.BRIGHTNESS
                    gestureListener?.onDragStart(type = controlType)
                }

                if (isDragging) {
                    viewModel?.hideController()

                    val controlType = if (isLeftSide) ControlType.VOLUME else ControlType.BRIGHTNESS
                    // Moving up gives a positive amount normalised by view height; on a 1000 px
                    // tall view, a 50 px upward step gives +0.05. The first step includes the
                    // whole distance since the down event, because lastTouchY is only advanced
                    // while dragging.
                    gestureListener?.onDrag(type = controlType, moveAmount = -deltaY / height)
                    lastTouchY = event.y
                }
                true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // An up that never passed the drag threshold counts as a tap; a cancel never does.
                if (!isDragging) {
                    // An UP without a drag counts as a tap, and a CANCEL without a drag does
                    // nothing.
                    if (event.actionMasked == MotionEvent.ACTION_UP) gestureListener?.onTap()
                } else gestureListener?.onDragEnd()
                true
            }

            else -> super.onTouchEvent(event)
        }
    }

    /**
     * Receives gestures already classified by onTouchEvent; the class's own implementation is
     * created in setupGestureListener.
     */
    interface GestureListener {
        fun onTap()

        fun onDragStart(type: ControlType)

        fun onDrag(type: ControlType, moveAmount: Float)

        fun onDragEnd()
    }

    /**
     * Implemented by the host: back presses from the preview and cast screens, and brightness
     * reads and writes requested by the view model.
     */
    interface PlayerEventListener {
        fun onBackPressed()

        fun onBrightnessChanged(level: Float)

        fun getCurrentBrightness(): Float
    }

    /**
     * lastTime lives in the listener's closure and starts at 0, so the first click always runs.
     * With clicks at t, t+1500 and t+2100 ms and a 2000 ms throttle, the second is ignored and the
     * third runs. It uses the wall clock.
     */
    private fun setThrottledClickListener(v: View, throttleMs: Long, action: () -> Unit) {
        var lastTime = 0L
        v.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - lastTime > throttleMs) {
                lastTime = now
                action()
            }
        }
    }
}
