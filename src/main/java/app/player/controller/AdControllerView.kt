package app.player.controller

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding2.ControllerAdBinding
import app.player.state.PrerollControllerData
import app.res.ColorIds
import com.zalraren.imbcplayer.player.model.PlayerType
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * 광고 전용 컨트롤러 UI
 * @param context 컨텍스트
 * @param eventFlow 이벤트 발행용 플로우
 */
class AdControllerView(
    private val context: Context,
    private val eventFlow: MutableSharedFlow<app.player.state.OverlayState>
) {
    /**
     * Created on the first setupController call and reused afterwards. While it is null, every
     * other method here does nothing.
     */
    private var binding: ControllerAdBinding? = null

    /**
     * 컨트롤러 설정
     * @param container 부모 컨테이너
     * @param playerType 재생 타입
     * @param data 프리롤 데이터
     */
    fun setupController(
        container: View,
        playerType: PlayerType,
        data: PrerollControllerData?
    ) {
        if (binding == null) {
            // Inflates only once. If the container is not a ViewGroup, the method returns with
            // binding still null and nothing is shown.
            binding = ControllerAdBinding.inflate(
                LayoutInflater.from(context),
                container as? ViewGroup ?: return
            )
        }

        binding?.let { b ->
            b.root.visibility = View.VISIBLE
            // Preroll hides the next-program row and the remaining time. INVISIBLE on the
            // remaining time keeps its layout space, while GONE on the next-program row removes
            // it.
            if (playerType === PlayerType.AD_PREROLL) {
                b.controllerAdNextImage.visibility = View.GONE
                b.controllerAdNextProgramText.visibility = View.GONE
                b.controllerAdRemainTimeText.visibility = View.INVISIBLE
                if (data != null) {
                    setDetailColor(data.fromAd)
                    // The detail button is disabled only when a link is missing or empty, and
                    // enabled otherwise.
                    b.controllerAdDetailText.isEnabled =
                        !(data.detailLink == null || data.detailLink.isEmpty())
                }
                // tryEmit does not suspend and its result is ignored, so an event the flow cannot
                // take is dropped.
                b.controllerAdDetailText.setOnClickListener { eventFlow.tryEmit(app.player.state.OverlayState.Shown) }
            } else {
                // Outside preroll, the skip button stays invisible and the detail text is always
                // white and enabled.
                b.controllerAdSkipText.visibility = View.INVISIBLE
                b.controllerAdDetailText.isEnabled = true
                b.controllerAdDetailText.setTextColor(context.resources.getColor(ColorIds.white, null))
                b.controllerAdDetailText.setOnClickListener { eventFlow.tryEmit(app.player.state.OverlayState.Loading) }
            }
            b.controllerAdBackButton.setOnClickListener { eventFlow.tryEmit(app.player.state.OverlayState.Dismissed) }
            b.controllerAdSkipText.setOnClickListener { eventFlow.tryEmit(app.player.state.OverlayState.Failed) }
        }
    }

    /**
     * 광고 횟수 표시
     * @param totalAdCount 전체 광고 수
     * @param currentAdPosition 현재 광고 순서
     */
    fun setAdCount(totalAdCount: Int, currentAdPosition: Int) {
        binding?.let { b ->
            b.controllerAdCountText.visibility = View.VISIBLE
            // For example, position 2 of 3 ads shows "광고 2 / 3".
            b.controllerAdCountText.text = "광고 $currentAdPosition / $totalAdCount"
        }
    }

    /**
     * 스킵 버튼 UI 업데이트
     * @param currentTime 현재 재생 시간
     * @param data 프리롤 컨트롤러 데이터
     */
    fun updateAdSkipUI(currentTime: Int, data: PrerollControllerData?) {
        binding?.let { b ->
            val offSetTime = data?.offsetADTime ?: return
            // An offset of zero or less means the ad cannot be skipped.
            if (offSetTime <= 0) {
                b.controllerAdSkipText.visibility = View.INVISIBLE
            } else {
                b.controllerAdSkipText.visibility = View.VISIBLE
                // For example, with an offset of 5 and a current time of 2, this shows "3초 후 Skip
                // >>" and is disabled. From time 5 on it shows "Skip >>" and is clickable.
                if (currentTime < offSetTime) {
                    b.controllerAdSkipText.text = "${offSetTime - currentTime}초 후 Skip >>"
                    b.controllerAdSkipText.isEnabled = false
                } else {
                    b.controllerAdSkipText.text = "Skip >>"
                    b.controllerAdSkipText.isEnabled = true
                }
            }
        }
    }

    /**
     * 미드롤 컨트롤러 UI 업데이트
     * @param remainAdTime 남은 광고 시간
     * @param nextProgramTitle 다음 프로그램
     */
    fun updateMidrollControllerUI(remainAdTime: String, nextProgramTitle: String) {
        binding?.let { b ->
            if (remainAdTime.isEmpty()) {
                b.controllerAdRemainTimeText.visibility = View.INVISIBLE
            } else {
                b.controllerAdRemainTimeText.visibility = View.VISIBLE
                b.controllerAdRemainTimeText.text = remainAdTime
            }
            // An empty title hides both the arrow image and the title text, and they no longer
            // take up space.
            if (nextProgramTitle.isEmpty()) {
                b.controllerAdNextImage.visibility = View.GONE
                b.controllerAdNextProgramText.visibility = View.GONE
            } else {
                b.controllerAdNextImage.visibility = View.VISIBLE
                b.controllerAdNextProgramText.visibility = View.VISIBLE
                b.controllerAdNextProgramText.text = nextProgramTitle
            }
        }
    }

    /**
     * 상세보기 버튼 색상 설정
     * @param fromAd 광고 출처
     */
    private fun setDetailColor(fromAd: String?) {
        binding?.let { b ->
            if (fromAd == "LORRERA") {
                b.controllerAdDetailText.setTextColor(
                    context.resources.getColor(ColorIds.ad_count_text, null)
                )
            } else {
                b.controllerAdDetailText.setTextColor(
                    context.resources.getColor(ColorIds.white, null)
                )
            }
        }
    }
}
