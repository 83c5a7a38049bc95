/*
 * Puts a media3 PlayerControlView for VOD playback into a container and attaches the shared
 * PlayerManager.exoPlayer to it. It then binds ControllerVodBinding to that view's inner root
 * layout. setupController rebuilds the view and binding on every call. It wires clicks either to
 * ControlPanelState events on eventFlow or to the rewind, fast-forward and screen-lock callbacks.
 * Show and hide toggle the container holding the control view. The count methods display ten times
 * the given count.
 */
package app.player.controller

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.media3.ui.PlayerControlView
import app.databinding2.ControllerVodBinding
import app.player.state.ControlPanelState
import app.res.LayoutIds
import app.res.StringIds
import app.res.ViewIds
import com.google.android.gms.cast.framework.CastButtonFactory
import com.zalraren.imbcplayer.player.manager.PlayerManager
import com.zalraren.imbcplayer.player.model.PlayerType
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * VOD 전용 컨트롤러 UI
 * @param context 컨텍스트
 * @param eventFlow 이벤트 발행용 플로우
 * @param onRewindClick 되감기 클릭 콜백
 * @param onFastForwardClick 빨리감기 클릭 콜백
 * @param onScreenLockClick 화면 잠금 클릭 콜백
 */
class VodControllerView(
    private val context: Context,
    private val eventFlow: MutableSharedFlow<ControlPanelState>,
    private val onRewindClick: () -> Unit,
    private val onFastForwardClick: () -> Unit,
    private val onScreenLockClick: () -> Unit,
) {
    /**
     * Both stay null until setupController runs, and each call replaces both of them.
     */
    private var binding: ControllerVodBinding? = null
    private var controllerView: PlayerControlView? = null

    /**
     * 컨트롤러 설정
     * @param container 부모 컨테이너
     * @param playerType 재생 타입
     * @param title VOD 제목
     */
    fun setupController(
        container: ViewGroup,
        playerType: PlayerType,
        title: String?
    ) {
        // Clearing the container first means repeated setup leaves a single controller and drops
        // any other children.
        container.removeAllViews()
        // attachToRoot is false because addView below adds the view. The cast throws if the
        // layout's root is not a PlayerControlView.
        controllerView = LayoutInflater.from(context).inflate(LayoutIds.view_vod_control, container, false) as PlayerControlView
        controllerView?.setPlayer(PlayerManager.exoPlayer)
        container.addView(controllerView)

        // The !! throws a NullPointerException if the inflated layout lacks this root id.
        binding = controllerView?.findViewById<ViewGroup>(ViewIds.controller_vod_root_layout)!!
            .let { ControllerVodBinding.bind(it) }

        binding?.let { b ->
            b.controllerVodTitleTextview.text = title
            // Only VOD shows the setting and cast buttons. Any other type hides both.
            if (playerType === PlayerType.VOD) {
                // Connects the cast button to the Cast framework's media route selection.
                CastButtonFactory.setUpMediaRouteButton(context, b.controllerVodCastButton)
                b.controllerVodSettingButton.visibility = View.VISIBLE
                b.controllerVodCastButton.visibility = View.VISIBLE
                b.controllerVodSettingButton.setOnClickListener { eventFlow.tryEmit(ControlPanelState.Hidden) }
            } else {
                b.controllerVodSettingButton.visibility = View.GONE
                b.controllerVodCastButton.visibility = View.GONE
            }
            // Back and list go through eventFlow, while rewind, fast-forward and screen lock use
            // the constructor callbacks.
            b.controllerVodBackButton.setOnClickListener { eventFlow.tryEmit(ControlPanelState.Opening) }
            b.controllerVodRew.setOnClickListener { onRewindClick() }
            b.controllerVodFfwd.setOnClickListener { onFastForwardClick() }
            b.controllerVodListButton.setOnClickListener { eventFlow.tryEmit(ControlPanelState.Closing) }
            b.controllerVodScreenLockOffButton.setOnClickListener { onScreenLockClick() }
        }
    }

    /**
     * 컨트롤러 표시
     */
    fun showController() {
        // Changes the container passed to setupController rather than the control view itself.
        // Before setup it does nothing.
        getControllerParent()?.visibility = View.VISIBLE
    }

    /**
     * 컨트롤러 숨기기
     */
    fun hideController() {
        getControllerParent()?.visibility = View.GONE
    }

    /**
     * 되감기 횟수 업데이트
     * @param rewindCount 되감기 횟수
     */
    fun updateRewindCount(rewindCount: Int) {
        binding?.let { b ->
            if (rewindCount > 0) {
                b.controllerVodRewAmountTextview.visibility = View.VISIBLE
                // The string gets count times ten, so a count of 3 formats with 30.
                b.controllerVodRewAmountTextview.text = context.resources.getString(StringIds.rew_amount, rewindCount * 10)
            } else {
                // INVISIBLE keeps the label's layout space so neighbouring views do not shift.
                b.controllerVodRewAmountTextview.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * 빨리감기 횟수 업데이트
     * @param fastForwardCount 빨리감기 횟수
     */
    fun updateFastForwardCount(fastForwardCount: Int) {
        binding?.let { b ->
            if (fastForwardCount > 0) {
                b.controllerVodFfwdAmountTextview.visibility = View.VISIBLE
                b.controllerVodFfwdAmountTextview.text = context.resources.getString(StringIds.ffwd_amount, fastForwardCount * 10)
            } else {
                b.controllerVodFfwdAmountTextview.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * 목록 버튼 숨기기
     */
    fun hideListButton() {
        // Lasts until the next setupController, which inflates a fresh view with the layout's
        // default visibility.
        binding?.controllerVodListButton?.visibility = View.GONE
    }

    /**
     * 설정 버튼 숨기기
     */
    fun hideSettingButton() {
        binding?.controllerVodSettingButton?.visibility = View.GONE
    }

    /**
     * 컨트롤러 부모 가져오기
     * @return 컨트롤러 부모 View
     */
    private fun getControllerParent(): View? {
        // Returns null before setup, or when the parent is not a View.
        return controllerView?.parent as? View
    }
}
