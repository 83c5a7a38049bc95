/*
 * Shows the category page in the shared web detail fragment by fixing its layout and target URL,
 * and records banner ad visibility in slot 1 of the per-tab table.
 */
package app.ui.category

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import app.resources.LayoutIds
import com.zalraren.downloadapp.kots.MainActivity
import com.zalraren.downloadapp.kots.view.common.web.VodDetailWebFragment

/**
 * 카테고리 탭 전용 Fragment.
 *
 * VodDetailWebFragment를 상속해 카테고리 페이지를 표시합니다.
 */
@StabilityInferred(parameters = 1)
class CategoryWebFragment : VodDetailWebFragment() {

    override val layoutRes: Int get() = LayoutIds.fragment_web

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is called after super.onCreate, so the inherited setup runs first.
        setTargetUrl("https://m.broadcaster.example/wiz/app/v6/category")
    }

    /** 카테고리 탭(인덱스 1) 광고 상태를 Companion에 기록합니다. */
    override fun setBannerAdVisible(visible: Boolean) {
        MainActivity.bannerAdVisiblePerTab[1] = visible
    }

    private companion object {
        @Deprecated("더 이상 사용되지 않습니다.")
        const val TAB_INDEX = 1
    }
}
