/*
 * Shows one special entry in a RecyclerView row: the selection highlight, the age badge, the
 * number, the title and a thumbnail loaded through Glide. The adapter calls `bind` each time the
 * holder is reused, so both outcomes of the selection and age checks are written every time. A
 * click, handled by a listener set once at construction, sends the row's current adapter position
 * on.
 */
package com.zalraren.downloadapp.kots.widget.clipListView

import ads.util.TextFormatter
import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SketchHolderBinding
import app.resources.DrawableResources
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.zalraren.downloadapp.kots.widget.newClipListView.SpecialVo
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

class SketchViewHolder(
    private val binding: SketchHolderBinding,
    var mContext: Context,
    itemClickListener: VodListItemClickListener.OnItemClickEventListener
) : RecyclerView.ViewHolder(binding.root) {

    init {
        // The position is looked up when the click happens, not when the holder is created, so a
        // reused holder reports its present item.
        binding.root.setOnClickListener { view ->
            handleItemClick(this, itemClickListener, view)
        }
    }

    fun bind(sketchData: SpecialVo, isSelected: Boolean) {
        if (isSelected) {
            binding.sketchThumbnailImageview.foreground =
                ContextCompat.getDrawable(mContext, DrawableResources.bg_episode_item_selected)
        } else {
            // A null foreground removes the selection overlay a previous item may have left on
            // this reused view.
            binding.sketchThumbnailImageview.foreground = null
        }

        // 시청 연령 19라서 뷰 보이기
        if (sketchData.targetAge == "19") {
            // `targetAge` must equal the string "19" exactly. Any other value hides the badge on
            // the `else` branch.
            binding.specialAdultImage.isVisible = true
        } else {
            binding.specialAdultImage.isVisible = false
        }

        // 회차, 제목
        binding.sketchDateTextview.text = TextFormatter.numberToText(sketchData.contentNumber)
        // The number goes into the view named for a date, and the title is passed through the HTML
        // title parser before display.
        binding.sketchTitleTextview.text =
            TextFormatter.parseHtmlForTitle(sketchData.contentTitle)

        // The placeholder fills the view until the image loads. Starting `into` on this view drops
        // any request an earlier item left on it.
        Glide.with(mContext)
            .load(sketchData.contentImg)
            .placeholder(DrawableResources.default_thum_main)
            .transition(DrawableTransitionOptions.withCrossFade())
            .format(DecodeFormat.PREFER_RGB_565)
            .dontAnimate()
            .into(binding.sketchThumbnailImageview)
    }

    companion object {
        // 아이템 클릭 이벤트
        private fun handleItemClick(
            holder: SketchViewHolder,
            itemClickListener: VodListItemClickListener.OnItemClickEventListener,
            view: View?
        ) {
            val itemPosition = holder.bindingAdapterPosition
            // Clicks that come while the holder has no valid position are ignored.
            if (itemPosition != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(view, itemPosition)
            }
        }
    }
}
