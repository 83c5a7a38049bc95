/*
 * Shows one hot clip in a RecyclerView row. `bind` sets the selection highlight, the age badge,
 * the number, the title and a Glide thumbnail. The click handler, set once at construction, sends
 * the row's current adapter position to the listener passed in. Holders are reused, so `bind` sets
 * each of these views on every call.
 */
package com.zalraren.downloadapp.kots.widget.clipListView

import ads.util.TextFormatter
import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.HotClipHolderBinding
import app.resources.DrawableResources
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.zalraren.downloadapp.kots.widget.episodeView.HotClipVo
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

class HotClipViewHolder(
    private val binding: HotClipHolderBinding,
    var mContext: Context,
    itemClickListener: VodListItemClickListener.OnItemClickEventListener
) : RecyclerView.ViewHolder(binding.root) {

    init {
        // The listener is set once per holder, not once per `bind`, and the position is looked up
        // only when a click happens, so it always names the item bound at that moment.
        binding.root.setOnClickListener { view ->
            handleItemClick(this, itemClickListener, view)
        }
    }

    fun bind(hotClipData: HotClipVo, isSelected: Boolean) {
        if (isSelected) {
            binding.hotClipThumbNailImageview.foreground =
                ContextCompat.getDrawable(mContext, DrawableResources.bg_episode_item_selected)
        } else {
            // This must be cleared on reuse, or a row once shown as selected would keep the
            // highlight for later items.
            binding.hotClipThumbNailImageview.foreground = null
        }

        // `targetAge` is compared as text, so only the exact string "19" shows the badge.
        if (hotClipData.targetAge == "19") {
            binding.hotClipAdultImage.visibility = View.VISIBLE
        } else {
            binding.hotClipAdultImage.visibility = View.GONE
        }

        binding.hotClipNumberTextview.text =
            TextFormatter.numberToText(hotClipData.contentNumber)
        binding.hotClipTitleTextview.text =
            TextFormatter.parseHtmlForTitle(hotClipData.clipTitle)
        // Glide drops any earlier request on this view before starting, so a reused row cannot
        // show an old image. RGB_565 uses half the bitmap memory of ARGB_8888, and `dontAnimate`
        // keeps animated images still.
        Glide.with(mContext)
            .load(hotClipData.clipImg)
            .placeholder(DrawableResources.default_thum_main)
            .transition(DrawableTransitionOptions.withCrossFade())
            .format(DecodeFormat.PREFER_RGB_565)
            .dontAnimate()
            .into(binding.hotClipThumbNailImageview)
    }

    companion object {
        // 아이템 클릭 이벤트
        private fun handleItemClick(
            holder: HotClipViewHolder,
            itemClickListener: VodListItemClickListener.OnItemClickEventListener,
            view: View?
        ) {
            val itemPosition = holder.bindingAdapterPosition
            // While the data set changes, `bindingAdapterPosition` can be `NO_POSITION`, and that
            // click is dropped.
            if (itemPosition != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(view, itemPosition)
            }
        }
    }
}
