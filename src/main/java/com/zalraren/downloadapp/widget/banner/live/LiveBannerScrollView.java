/*
 * Horizontal pager of banners with a dot indicator. The constructor inflates the layout into this
 * frame, connects a ViewPager2 to an adapter over an initially empty list and attaches a
 * TabLayoutMediator so the tab strip gets one tab per page. update then shows or hides the whole
 * view and pushes a new banner list into the adapter.
 */
package com.zalraren.downloadapp.widget.banner.live;

import app.resources.ViewIds;
import app.resources.LayoutIds;

import app.log.Logger;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.zalraren.downloadapp.kots.widget.banner.live.LiveBannerVo;

import java.util.ArrayList;
import java.util.List;

public class LiveBannerScrollView extends FrameLayout {
    private List<LiveBannerVo> datalist = new ArrayList<>();
    private LiveBannerScrollViewAdapter adapter;
    public Context mContext;
    private ViewPager2 pager;
    TabLayout dotTab;

    public LiveBannerScrollView(@NonNull Context context) {
        this(context, null);
    }

    public LiveBannerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;

        initializeView();
    }

    private void initializeView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(LayoutIds.view_live_banner_scroll, this);

        pager = view.findViewById(ViewIds.banner_pager);
        pager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);

        adapter = new LiveBannerScrollViewAdapter(mContext, datalist);
        pager.setAdapter(adapter);

        dotTab = findViewById(ViewIds.dot_tab_layout);
        // The empty strategy leaves tabs unlabeled, so they act only as page dots; attach keeps
        // the tab count in step with the adapter.
        new TabLayoutMediator(dotTab,pager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
            }
        }).attach();
    }

    public void update(List<LiveBannerVo> list) {
        Logger.INSTANCE.print(getClass().getSimpleName(), "update", "list = " + list.size());

        // An empty list hides the view and returns before the adapter, so the banners shown before
        // stay in it.
        if (list.size() <= 0) {
            setVisibility(GONE);
            return;
        } else {
            if (getVisibility() != VISIBLE) {
                setVisibility(VISIBLE);
            }
        }
        // The adapter keeps the list it was built with and copies these items into it, so from
        // here datalist and the adapter's list are different objects.
        datalist = list;
        adapter.udateItems(list);
    }
}
