/*
 * Builds and drives the live-broadcast controller overlay. setupController creates
 * ControllerOnairBinding inside the given container on its first successful call, then fills in
 * the title and shows the setting button only for ONAIR. It also wires click listeners that emit
 * PlayerPanelState values into eventFlow or call onScreenLockClick. The show, hide and
 * button-hiding methods work only on the stored binding and do nothing before that first setup.
 */
package app.player.controller

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding2.ControllerOnairBinding
import app.player.state.PlayerPanelState
import com.zalraren.imbcplayer.player.model.PlayerType
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * 라이브 전용 컨트롤러 UI
 * @param context 컨텍스트
 * @param eventFlow 이벤트 발행용 플로우
 * @param onScreenLockClick 화면 잠금 클릭 콜백
 */
class LiveControllerView(
    private val context: Context,
    private val eventFlow: MutableSharedFlow<PlayerPanelState>,
    private val onScreenLockClick: () -> Unit,
) {
    private var binding: ControllerOnairBinding? = null

    /**
     * 컨트롤러 설정
     * @param container 부모 컨테이너
     * @param playerType 재생 타입
     * @param title 방송 제목
     */
    fun setupController(container: View, playerType: PlayerType, title: String?) {
        // The binding is created only once, so later calls reuse it and only reset the title, the
        // setting button and the listeners; a different container passed later is ignored. If
        // container is not a ViewGroup, the return leaves setupController entirely and binding
        // stays null.
        if (binding == null) {
            binding = ControllerOnairBinding.inflate(
                LayoutInflater.from(context),
                container as? ViewGroup ?: return
            )
        }

        binding?.let { b ->
            b.controllerTitleTextview.text = title
            // Any type other than ONAIR hides the setting button, so a call with another type
            // undoes an earlier ONAIR setup.
            if (playerType === PlayerType.ONAIR) {
                b.controllerSettingButton.visibility = View.VISIBLE
                // tryEmit never suspends; when the flow cannot take the value right away, the
                // click is dropped.
                b.controllerSettingButton.setOnClickListener { eventFlow.tryEmit(PlayerPanelState.Stopped) }
            } else {
                b.controllerSettingButton.visibility = View.GONE
            }
            b.controllerBackButton.setOnClickListener { eventFlow.tryEmit(PlayerPanelState.Idle) }
            b.controllerPause.setOnClickListener { eventFlow.tryEmit(PlayerPanelState.Paused) }
            b.controllerLiveTalkButton.setOnClickListener { eventFlow.tryEmit(PlayerPanelState.Playing) }
            b.controllerScheduleButton.setOnClickListener { eventFlow.tryEmit(PlayerPanelState.Skipped) }
            b.controllerListButton.setOnClickListener { eventFlow.tryEmit(PlayerPanelState.Ended) }
            // Screen lock goes to the callback directly instead of through eventFlow.
            b.controllerScreenLockOffButton.setOnClickListener { onScreenLockClick() }
        }
    }

    /**
     * 컨트롤러 표시
     */
    fun showController() {
        // A null-safe call, so this is a no-op until setupController has succeeded.
        binding?.root?.visibility = View.VISIBLE
    }

    /**
     * 컨트롤러 숨기기
     */
    fun hideController() {
        binding?.root?.visibility = View.GONE
    }

    /**
     * 편성표 버튼 숨기기
     */
    fun hideScheduleButton() {
        binding?.controllerScheduleButton?.visibility = View.GONE
    }

    /**
     * 목록 버튼 숨기기
     */
    fun hideListButton() {
        binding?.controllerListButton?.visibility = View.GONE
    }

    /**
     * 설정 버튼 숨기기
     */
    fun hideSettingButton() {
        binding?.controllerSettingButton?.visibility = View.GONE
    }
}
