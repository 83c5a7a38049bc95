/*
 * Shows two tabs, "TV" and "Mbic Live", each backed by its own list fragment in a non-swipeable
 * pager. The activity calls update with the selected item and the full response. update switches
 * the pager to page 1 for type "NVOD" and to page 0 otherwise, then passes each fragment its own
 * list. The fragments are created in initializeView before the adapter, because the adapter's
 * array captures the fragment references when it is constructed.
 */
package com.zalraren.downloadapp.view.onAir;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.zalraren.downloadapp.R;
import com.zalraren.downloadapp.utils.log.Logger;
import com.zalraren.downloadapp.view.common.BaseActivity;
import com.zalraren.downloadapp.view.onAir.list.OnAirListFragment;
import com.zalraren.downloadapp.widget.onAirView.OnAirVo;
import com.zalraren.downloadapp.widget.viewPager.CustomViewPager;

public class OnAirBottomView extends FrameLayout {

    private TabLayout tabLayout;
    private CustomViewPager viewPager;

    private OnAirPagerAdapter pagerAdapter;

    private OnAirListFragment tvFragment;
    private OnAirListFragment liveFragment;

    private OnAirVo onAirData;
    private OnAirVo.OnAirItem selectedItem;

    private final long lastUpdated = 0;

    public OnAirBottomView(Context context) {
        this(context, null);
    }

    public OnAirBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeView();
    }

    /**
     * Only stores the item; the next update call overwrites it.
     */
    public void initOnAirInfo(OnAirVo.OnAirItem item) {
        selectedItem = item;
    }

    public void initializeView() {

        try {

            // Any exception during setup is logged and rethrown.
            View baseView = LayoutInflater.from(getContext()).inflate(R.layout.view_onair_bottom, this);

            // If the context chain holds no BaseActivity, the cast or the later
            // getSupportFragmentManager call fails. The catch then rethrows that failure as
            // IllegalStateException.
            BaseActivity activity = findBaseActivity(getContext());
            tvFragment = new OnAirListFragment();
            liveFragment = new OnAirListFragment();

            pagerAdapter = new OnAirPagerAdapter(activity.getSupportFragmentManager());
            tabLayout = (TabLayout)baseView.findViewById(R.id.onAirBottomTab);

            //Tab 사이 구분선 지정
            LinearLayout hardWorkView = (LinearLayout) tabLayout.getChildAt(0);
            hardWorkView.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

            GradientDrawable shape = new GradientDrawable();    //선 지정
            shape.setColor(ContextCompat.getColor(getContext(), R.color.spanish_gray)); //색지정
            shape.setSize(1, 1);   //(너비, 높이)

            int floatDivider = (int)getResources().getDimension(R.dimen.tablayout_divider_height);
            hardWorkView.setDividerPadding(floatDivider);   //세로사이즈 지정, 패딩값(위, 아래) dimen파일에서 수치지정
            hardWorkView.setDividerDrawable(shape);     //선 지정

            viewPager = (CustomViewPager)baseView.findViewById(R.id.onAirBottomViewPager);

            tabLayout.addTab(tabLayout.newTab());

            viewPager.setAdapter(pagerAdapter);

            // With paging disabled, the page changes only through tab selection. The tabs take
            // their titles from getPageTitle.
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            viewPager.setPagingEnabled(false);
            tabLayout.setupWithViewPager(viewPager);


            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    viewPager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

        } catch(Exception e) {
            Logger.print(OnAirBottomView.class.getName(), "", "initializeView failed = " + e);
            throw new IllegalStateException(e);
        }

    }

    private static BaseActivity findBaseActivity(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof BaseActivity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (BaseActivity) context;
    }


    public void update(OnAirVo.OnAirItem selectedItem, OnAirVo onAirVo) {
        onAirData = onAirVo;
        this.selectedItem = selectedItem;

        // "NVOD" maps to page 1 ("Mbic Live"); every other type maps to page 0 ("TV"). A null type
        // throws NullPointerException. Both fragments are refreshed whichever page is shown.
        if(selectedItem.getType().equals("NVOD")){
            viewPager.setCurrentItem(1);
        }else{
            viewPager.setCurrentItem(0);
        }

        tvFragment.update(onAirData.getTvOnairList(), selectedItem);
        liveFragment.update(onAirData.getCh24OnairList(), selectedItem);
    }



    public class OnAirPagerAdapter extends FragmentStatePagerAdapter {

        private final String[] titles = { "TV", "Mbic Live" };
        /**
         * Evaluated when the adapter is built, so the fragment fields must already be set at that
         * moment.
         */
        private final Fragment[] fragments = { tvFragment, liveFragment };

        public OnAirPagerAdapter(FragmentManager fm) {
            // Only the current page's fragment reaches the resumed state; the other fragment stays
            // at most started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            // Gives 2, so getItem and getPageTitle only receive position 0 or 1.
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            Logger.print(OnAirPagerAdapter.class.getName(), "",  "OnAirBottomAdapter getItem = " + fragments[position].toString());
            // The same two fragment instances are returned on every call, and update refreshes
            // exactly these instances.
            return fragments[position];
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

    }


}
