/*
 * Holds the banner image view found in an inflated page and passes each bound banner to its update
 * method.
 */
package com.zalraren.downloadapp.widget.banner.live;

import app.resources.ViewIds;

import app.log.Logger;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalraren.downloadapp.kots.widget.banner.live.LiveBannerVo;

class LiveBannerScrollViewHolder extends RecyclerView.ViewHolder {
    private final LiveBannerImageView liveBannerImageView;

    public LiveBannerScrollViewHolder(@NonNull View itemView) {
        super(itemView);
        liveBannerImageView = itemView.findViewById(ViewIds.liveBannerImageView);
    }

    /**
     * Runs on every bind; as holders are reused, update swaps in this item's image and click
     * listener.
     */
    public void initializeView(LiveBannerVo item) {
        Logger.INSTANCE.print(getClass().getSimpleName(), "initializeView", "item = " + item);
        liveBannerImageView.update(item);
    }
}
