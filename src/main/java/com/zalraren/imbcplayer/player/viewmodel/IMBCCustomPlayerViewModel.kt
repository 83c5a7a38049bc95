/*
 * Holds the player screen's UI state as StateFlows and changes it in response to user input.
 * Controller visibility has a 5-second auto-hide timer, and the brightness/volume overlay hides
 * 1.5 seconds after a gesture stops. Fast-forward and rewind taps seek through PlayerManager in
 * steps of 10000 and count quick repeated taps. Brightness and volume reach the device only
 * through callbacks that the host assigns. Each timer is a coroutine Job in viewModelScope; it is
 * cancelled before being relaunched, so at most one of each kind is pending, and onCleared cancels
 * all of them.
 */
package com.zalraren.imbcplayer.player.viewmodel

import android.app.Application
import android.os.SystemClock
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.player.state.BrightnessVolumeControllerUiState
import app.player.state.PrerollControllerData
import com.zalraren.imbcplayer.player.manager.PlayerManager
import com.zalraren.imbcplayer.player.model.PlayerType
import com.zalraren.imbcplayer.player.view.ControlType
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class IMBCCustomPlayerViewModel(application: Application) : AndroidViewModel(application) {

    private val _controllerVisible = MutableStateFlow(false)
    val isControllerVisible: StateFlow<Boolean> = _controllerVisible.asStateFlow()

    private val _lockScreen = MutableStateFlow(false)
    val isLockScreen: StateFlow<Boolean> = _lockScreen.asStateFlow()

    private val _previewVisible = MutableStateFlow(false)
    val isPreviewVisible: StateFlow<Boolean> = _previewVisible.asStateFlow()

    private val _castViewVisible = MutableStateFlow(false)
    val isCastViewVisible: StateFlow<Boolean> = _castViewVisible.asStateFlow()

    private val _shutterVisible = MutableStateFlow(true)
    val isShutterVisible: StateFlow<Boolean> = _shutterVisible.asStateFlow()

    /**
     * Holds -1 until updateAdSkipUI stores a value.
     */
    private val _adSkipSeconds = MutableStateFlow(-1)
    val adSkipSeconds: StateFlow<Int> = _adSkipSeconds.asStateFlow()

    /**
     * Null until updateMidrollControllerUI stores the pair of remaining ad time (first) and next
     * program title (second).
     */
    private val _midrollInfo = MutableStateFlow<Pair<String, String>?>(null)
    val midrollInfo: StateFlow<Pair<String, String>?> = _midrollInfo.asStateFlow()

    private val _brightnessVolumeUiState = MutableStateFlow(
        BrightnessVolumeControllerUiState()
    )

    val brightnessVolumeControllerUiState: StateFlow<BrightnessVolumeControllerUiState> =
        _brightnessVolumeUiState.asStateFlow()

    private val _ffwdCount = MutableStateFlow(0)
    val ffwdCount: StateFlow<Int> = _ffwdCount.asStateFlow()

    private val _rewCount = MutableStateFlow(0)
    val rewCount: StateFlow<Int> = _rewCount.asStateFlow()

    /**
     * The pending auto-hide jobs for the controller and for the brightness/volume overlay.
     */
    private var hideTimerJob : Job? = null
    private var gestureJob : Job? = null

    /**
     * The host assigns these callbacks. If the getters are unset, the adjust methods fall back to
     * the 0.5 defaults; if the setters are unset, the new value only updates the overlay state.
     */
    var onBrightnessChange: ((Float) -> Unit)? = null
    var getCurrentBrightness: (() -> Float)? = null
    var onVolumeChange: ((Float) -> Unit)? = null
    var getCurrentVolume: (() -> Float)? = null
    var prerollControllerData: PrerollControllerData? = null

    private var lastFastForwardTime = 0L  // 마지막 fastForward 클릭 시간
    private var lastRewindTime = 0L       // 마지막 rewind 클릭 시간
    private var fastForwardJob: Job? = null  // fastForward 카운트 제거용 지연 작업
    private var rewindJob: Job? = null       // rewind 카운트 제거용 지연 작업

    var playerType: PlayerType = PlayerType.NONE

    companion object {
        private const val BRIGHTNESS_DEFAULT = 0.5f
        private const val VOLUME_DEFAULT = 0.5f
    }

    private fun seekForward() {
        // Clamps at the duration. For example, position 95000 with duration 100000 gives 105000,
        // so the seek goes to 100000.
        val newPosition = PlayerManager.getPosition() + 10000
        PlayerManager.seekTo(
            if (newPosition > PlayerManager.getDuration()) PlayerManager.getDuration() else newPosition
        )
    }

    private fun seekBackward() {
        // Clamps at zero. For example, position 4000 gives -6000, so the seek goes to 0.
        val newPosition = PlayerManager.getPosition() - 10000
        PlayerManager.seekTo(
            if (newPosition < 0) 0 else newPosition
        )
    }

    private fun startControllerHideTimer() {
        // Cancelling first restarts the full 5000 countdown on every call instead of letting an
        // older timer hide the controller early.
        hideTimerJob?.cancel()
        hideTimerJob = viewModelScope.launch {
            delay(5000)
            hideController()
        }
    }

    private fun cancelControllerHideTimer() {
        hideTimerJob?.cancel()
        hideTimerJob = null
    }

    fun adjustBrightness(amount: Float) {
        // Brightness is read fresh on every call, unlike volume, which uses the cached
        // currentVolume.
        val brightness = getCurrentBrightness?.invoke() ?: BRIGHTNESS_DEFAULT

        // Keeps the value within 0 to 1. For example, 0.9 plus 0.2 becomes 1.0.
        val newBrightness = (brightness + amount).coerceIn(0f, 1f)
        onBrightnessChange?.invoke(newBrightness)

        // Sets only type and progress; visibility is switched on by GestureEvent.Start.
        _brightnessVolumeUiState.update { uiState ->
            uiState.copy(type = ControlType.BRIGHTNESS, progress = newBrightness)
        }
    }

    /**
     * Cached volume that adjustVolume builds on. It is refreshed from getCurrentVolume only when a
     * VOLUME gesture starts, so outside changes between gestures are not seen.
     */
    private var currentVolume = VOLUME_DEFAULT

    fun adjustVolume(amount: Float) {
        val newVolume = (currentVolume + amount).coerceIn(0f, 1f)
        currentVolume = newVolume
        onVolumeChange?.invoke(newVolume)

        _brightnessVolumeUiState.update { uiState ->
            uiState.copy(type = ControlType.VOLUME, progress = newVolume)
        }
    }

    fun closeShutter() {
        _shutterVisible.value = true
    }

    fun hideBrightnessVolumeController() {
        _brightnessVolumeUiState.update { uiState ->
            uiState.copy(visible = false, type = ControlType.NONE)
        }
    }

    fun hideCastView() {
        _castViewVisible.value = false
    }

    fun hideController() {
        _controllerVisible.value = false
        // Cancelling also stops a pending hide from firing after a later show.
        cancelControllerHideTimer()
    }

    fun hidePreview() {
        _previewVisible.value = false
    }

    fun isAdPlayer(): Boolean {
        return PlayerType.isAd(playerType)
    }

    override fun onCleared() {
        super.onCleared()
        hideTimerJob?.cancel()
        gestureJob?.cancel()
        fastForwardJob?.cancel()
        rewindJob?.cancel()
    }

    fun onFastForwardClick() {
        val now = SystemClock.elapsedRealtime()
        // Taps less than 800 apart keep counting; a longer gap restarts at 1. For example, taps at
        // 0, 500 and 1200 give counts 1, 2 and 3, while a gap of 900 resets the count to 1.
        if (now - lastFastForwardTime < 800) {
            _ffwdCount.value = _ffwdCount.value + 1
        } else {
            _ffwdCount.value = 1
        }
        lastFastForwardTime = now

        // The count drops to 0 1000 after the last tap, because each new tap restarts this job.
        fastForwardJob?.cancel()
        fastForwardJob = viewModelScope.launch {
            delay(1000)
            _ffwdCount.value = 0
        }
        // Every tap seeks, whatever the count, so three quick taps move the position by 30000.
        seekForward()
    }

    fun onGesture(event: GestureEvent) {
        when (event) {
            is GestureEvent.Start -> {
                if (event.type == ControlType.VOLUME) {
                    // Resyncs the cached volume before the drag starts adjusting it.
                    currentVolume = getCurrentVolume?.invoke() ?: VOLUME_DEFAULT
                }
                // Cancels a hide scheduled by an earlier Stop, so a new drag within 1500 keeps the
                // overlay visible.
                gestureJob?.cancel()
                _brightnessVolumeUiState.update { uiState ->
                    uiState.copy(visible = true, type = event.type)
                }
            }

            GestureEvent.Stop -> {
                gestureJob?.cancel()
                gestureJob = viewModelScope.launch {
                    delay(1500)
                    hideBrightnessVolumeController()
                }
            }
        }
    }

    fun onRewindClick() {
        val now = SystemClock.elapsedRealtime()
        // Uses the same 800 tap window and 1000 reset as fast-forward.
        if (now - lastRewindTime < 800) {
            _rewCount.value = _rewCount.value + 1
        } else {
            _rewCount.value = 1
        }
        lastRewindTime = now
        rewindJob?.cancel()
        rewindJob = viewModelScope.launch {
            delay(1000)
            _rewCount.value = 0
        }
        seekBackward()
    }

    fun openShutter() {
        _shutterVisible.value = false
    }

    fun setLockScreen(isLock: Boolean) {
        // The lock state is stored first. Unlocking then shows the controller and starts its hide
        // timer, while locking hides it and cancels the timer.
        updateLockScreenState(isLock)
        if (!isLock) {
            showController()
        } else {
            hideController()
        }
    }

    fun showCastView() {
        _castViewVisible.value = true
    }

    fun showController() {
        _controllerVisible.value = true
        startControllerHideTimer()
    }

    fun showPreview() {
        _previewVisible.value = true
    }

    fun toggleController() {
        // 컨트롤러 상태 토글 (보이기/숨기기 전환)
        _controllerVisible.value = !_controllerVisible.value

        // 컨트롤러가 현재 보이는 상태라면 숨김 타이머 시작
        if (_controllerVisible.value){
            // Starts the hide timer only when the toggle made the controller visible; hiding
            // cancels the timer instead.
            startControllerHideTimer()
        } else {
            cancelControllerHideTimer()
        }
    }

    fun updateAdSkipUI(secondsLeft : Int){
        _adSkipSeconds.value = secondsLeft
    }

    fun updateLockScreenState(isLocked: Boolean) {
        _lockScreen.value = isLocked
    }

    fun updateMidrollControllerUI(remainAdTime: String, nextProgramTitle: String) {
        _midrollInfo.value = Pair(remainAdTime, nextProgramTitle)
    }

}
