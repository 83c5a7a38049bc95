/*
 * Displays one intro image per pager page. newInstance stores the page position in the arguments,
 * and onCreateView reads it lazily to pick the drawable from the fixed list.
 */
package ui.pager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.ViewTutorialBinding
import app.resources.DrawableResources
import com.zalraren.downloadapp.kots.view.common.BaseFragment

/**
 * ViewPager 화면 이동을 위한  Fragment 입니다
 * Pager fragment 에 얻는 데이터는 리소스 데이터 입니다
 */
class IntroPageFragment : BaseFragment() {

    companion object {
        private val introImages = listOf(
            DrawableResources.intro_01, DrawableResources.intro_02, DrawableResources.intro_03
        )

        fun newInstance(position: Int): IntroPageFragment {
            val fragment = IntroPageFragment()
            // The position goes in the arguments bundle so it survives when the system recreates
            // the fragment.
            fragment.arguments = Bundle().apply { putInt("position", position) }
            return fragment
        }
    }

    private var binding: ViewTutorialBinding? = null

    /**
     * Throws if read before onCreateView sets binding.
     */
    private val requireBinding: ViewTutorialBinding
        get() = requireNotNull(binding)

    private val position: Int by lazy {
        // A missing argument falls back to page 0.
        arguments?.getInt("position") ?: 0
    }

    /**
     * onCreateView(...) : 레이아웃을 등록합니다.
     * */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = ViewTutorialBinding.inflate(inflater, container, false)

        requireBinding.run {
            // Positions 0 to 2 map to intro_01 through intro_03.
            image.setImageResource(introImages[position])
        }

        return requireBinding.root
    }
}
