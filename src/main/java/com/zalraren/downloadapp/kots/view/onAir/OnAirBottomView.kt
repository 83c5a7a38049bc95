/*
 * Builds the bottom half of the on-air screen: a two-page ViewPager2 of channel list fragments,
 * linked to a titled TabLayout with thin dividers between the tabs. All setup runs in init and
 * casts the context to OnAirActivity for the inflater, the fragment manager and the lifecycle, so
 * this view only works inside that activity. Once setViewmodel is called, changes to the current
 * Mbic data switch to tab 1 and changes to the current on-air info switch to tab 0. Tab selection
 * events are only logged.
 */
package com.zalraren.downloadapp.kots.view.onAir

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.zalraren.downloadapp.kots.utils.log.AppLogger
import com.zalraren.downloadapp.kots.view.onAir.channelList.ChannelListFragment
import databinding.ViewOnairBottomBinding
import resources.Dimens
import resources.Layouts
import theme.Colors

class OnAirBottomView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /**
     * Passing true attaches the inflated layout as a child of this FrameLayout.
     */
    private val binding: ViewOnairBottomBinding =
        DataBindingUtil.inflate(
            (context as OnAirActivity).layoutInflater,
            Layouts.view_onair_bottom,
            this,
            true
        )

    /**
     * The mediator reads titles by pager position, so this list needs at least as many entries as
     * getItemCount returns.
     */
    private val tabTitles = listOf("TV", "Mbic Live")

    inner class ChannelPagerAdapter(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {
        // This count must match tabTitles, or the tab title lookup for a page would go out of
        // bounds.
        override fun getItemCount(): Int = 2

        // Each page gets a new ChannelListFragment that learns its page index from "TAB_POSITION",
        // for example 1 for the "Mbic Live" page.
        override fun createFragment(position: Int): Fragment {
            return ChannelListFragment().apply {
                arguments = Bundle().apply {
                    putInt("TAB_POSITION", position)
                }
            }
        }
    }

    init {
        binding.lifecycleOwner = context as OnAirActivity
        setupViewPager()
    }

    private fun setupViewPager() {
        binding.viewpager.apply {
            adapter = ChannelPagerAdapter(
                (context as OnAirActivity).supportFragmentManager,
                (context as OnAirActivity).lifecycle
            )

            // With only two pages, this limit keeps both fragments created while the other page is
            // shown.
            offscreenPageLimit = 2
        }

        // The adapter is set just above, which attach needs because the mediator creates one tab
        // per adapter item.
        TabLayoutMediator(binding.onAirBottomTab, binding.viewpager) { tab, position ->
            tab.text = tabTitles[position]
        }.attach()

        (binding.onAirBottomTab.getChildAt(0) as LinearLayout).apply {
            // Child 0 is taken to be the strip that holds the tab views, and the middle setting
            // draws one divider between the two tabs.
            showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            dividerPadding = resources.getDimension(Dimens.tablayout_divider_height).toInt()

            // divider 스타일 설정
            dividerDrawable = GradientDrawable().apply {
                setColor(ContextCompat.getColor(context, Colors.spanish_gray))
                // A 1×1 drawable makes the divider one pixel wide, and dividerPadding sets its
                // inset at the top and bottom.
                setSize(1, 1)
            }
        }

// 탭 선택 이벤트 로그 출력
        binding.onAirBottomTab.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            // The tab!! assertion throws if the listener is ever given a null tab.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // 탭 선택됐을 때
                AppLogger.print("OnAirBottomView", "onTabSelected", "tab : ${tab!!.position}")
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // 탭 선택 해제됐을 때
                AppLogger.print("OnAirBottomView", "onTabUnselected", "tab : ${tab!!.position}")
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                // 이미 선택된 탭을 다시 선택했을 때
                AppLogger.print("OnAirBottomView", "onTabReselected", "tab : ${tab!!.position}")
            }
        })
    }

    /**
     * Call this after construction, and only once. Each call adds another pair of observers tied
     * to the activity's lifecycle. Selecting a tab also moves the pager because the mediator links
     * them.
     */
    fun setViewmodel(viewmodel: OnAirViewModel) {
        binding.viewmodel = viewmodel
        viewmodel.currentMbicData.observe(context as OnAirActivity) {
            binding.onAirBottomTab.getTabAt(1)?.select()
        }

        viewmodel.currentOnAirInfo.observe(context as OnAirActivity) {
            binding.onAirBottomTab.getTabAt(0)?.select()
        }
    }

    companion object
}
