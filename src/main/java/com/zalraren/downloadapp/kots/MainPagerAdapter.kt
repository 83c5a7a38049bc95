/*
 * Supplies the main ViewPager2 with a fixed set of tab fragments. Positions map as follows: 0
 * home, 1 category, 2 search and 3 menu, with any other position giving home. Fragments are
 * created on demand by position. NUM_PAGES also sizes MainActivity's banner array and offscreen
 * limit, so these stay in step with the tab count.
 */
package com.zalraren.downloadapp.kots

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.ui.category.CategoryWebFragment
import home.HomeFragment
import com.zalraren.downloadapp.kots.view.menu.MenuFragment
import com.zalraren.downloadapp.kots.view.search.SearchFragment

class MainPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {
        override fun getItemCount(): Int {
            return NUM_PAGES
        }

        /**
         * Each call builds a new fragment, and FragmentStateAdapter decides when a position needs
         * one.
         */
        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> HomeFragment()
                2 -> SearchFragment()
                1 -> CategoryWebFragment()
                3 -> MenuFragment()
                else -> HomeFragment()
            }
        }

        companion object {
            val NUM_PAGES: Int = 4
        }
    }
