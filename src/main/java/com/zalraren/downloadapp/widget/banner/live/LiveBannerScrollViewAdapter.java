/*
 * Adapter behind the banner pager: each page inflates the banner image layout and binds one
 * LiveBannerVo by position through LiveBannerScrollViewHolder. The backing list is the one given
 * to the constructor, and udateItems refills that same list object in place.
 */
package com.zalraren.downloadapp.widget.banner.live;

import app.resources.LayoutIds;

import app.log.Logger;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalraren.downloadapp.kots.widget.banner.live.LiveBannerVo;

import java.util.List;

public class LiveBannerScrollViewAdapter extends RecyclerView.Adapter<LiveBannerScrollViewHolder> {
    private static final String TAG = "LiveBannerScrollViewAdapter";
    /**
     * The scroll view's initial list; never reassigned, only cleared and refilled.
     */
    private final List<LiveBannerVo> sliderItems;
    private final Context mContext;

    public LiveBannerScrollViewAdapter(Context context, List<LiveBannerVo> sliderItems) {
        this.mContext = context;
        this.sliderItems = sliderItems;
    }

    @NonNull
    @Override
    public LiveBannerScrollViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.holder_live_banner_imageview, parent, false);
        Logger.INSTANCE.print(getClass().getSimpleName(), "onCreateViewHolder", "view = " + v);

        return new LiveBannerScrollViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull LiveBannerScrollViewHolder holder, int position) {

        Logger.INSTANCE.print(getClass().getSimpleName(), "onBindViewHolder", "position = " + position);

        holder.initializeView(sliderItems.get(position));
    }

    @Override
    public int getItemCount() {
        return sliderItems.size();
    }

    /**
     * Clears, then copies the new items and calls notifyDataSetChanged, which rebinds every page
     * and lets the tab mediator rebuild its dots; two items give pages 0 and 1.
     */
    public void udateItems(List<LiveBannerVo> items) {
        if (!sliderItems.isEmpty()) {
            sliderItems.clear();
        }

        if (sliderItems != null) {
            sliderItems.addAll(items);
        }
        Logger.INSTANCE.print(getClass().getSimpleName(), "update", "sliderItems = " + sliderItems.size());
        notifyDataSetChanged();
    }
}
