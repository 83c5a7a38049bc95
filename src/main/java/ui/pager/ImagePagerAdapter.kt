/*
 * Supplies ViewPager2 with a fixed number of intro pages and creates each page as an
 * IntroPageFragment for its position.
 */
package ui.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class ImagePagerAdapter(
    fragmentManager: FragmentManager, lifecycle: Lifecycle, private val pageCount: Int
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun createFragment(position: Int): Fragment {
        return IntroPageFragment.newInstance(position)
    }

    /**
     * The count comes from the caller; a position beyond IntroPageFragment's three images would
     * fail when its page is created.
     */
    override fun getItemCount(): Int {
        return pageCount
    }

}
