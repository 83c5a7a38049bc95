/*
 * Shows one episode in a RecyclerView row. `bind` sets the selection highlight and the age badge.
 * It also sets the number, the broadcast date, the title, the preview text and a thumbnail. When
 * the episode has preview text, the title is cut to one line. The layout's own limit is saved at
 * construction and put back at the start of every `bind`, so the cut never carries over to the
 * next item. Clicks send the holder's current adapter position to the listener.
 */
package com.zalraren.downloadapp.kots.widget.clipListView

import ads.util.TextFormatter
import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.databinding.VodItemBinding
import app.resources.DrawableResources
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.zalraren.downloadapp.kots.widget.episodeView.EpisodeVo
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

class VodViewHolder(
    private val binding: VodItemBinding,
    var mContext: Context,
    itemClickListener: VodListItemClickListener.OnItemClickEventListener
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * This is saved before any `bind` runs, so it holds the layout's `maxLines` and not a value
     * set for an earlier episode.
     */
    private val defaultTitleMaxLines = binding.vodTitleTextview.maxLines

    init {
        binding.root.setOnClickListener { view ->
            handleItemClick(this, itemClickListener, view)
        }
    }

    fun bind(vodData: EpisodeVo, isSelected: Boolean) {
        // 선택된 아이템 표시
        if (isSelected) {
            binding.vodThumbnailImageView.foreground =
                ContextCompat.getDrawable(mContext, DrawableResources.bg_episode_item_selected)
        } else {
            binding.vodThumbnailImageView.foreground = null
        }

        // 시청 연령 19라서 뷰 보이기
        if (vodData.targetAge == "19") {
            binding.vodAdultImageview.isVisible = true
        } else {
            binding.vodAdultImageview.isVisible = false
        }

        // VOD 회차, 방영일자, 제목, 내용
        binding.vodTitleTextview.maxLines = defaultTitleMaxLines
        // Example: episode A has preview "abc", so its title is cut to one line. The holder is
        // then reused for episode B, whose preview is "". The reset above gives B's title the
        // default limit again, and this check leaves it there.
        vodData.preview?.let {
            // A null or empty preview keeps the layout's maxLines.
            if (vodData.preview != "") {
                // 데이터 있을경우 타이틀만 한줄로 처리
                binding.vodTitleTextview.maxLines = 1
            }
        }

        binding.vodNumberTextview.text = TextFormatter.numberToText(vodData.contentNumber)
        // Dashes become dots, so a date like "yyyy-MM-dd" shows as "yyyy.MM.dd". A null
        // `broadDate` leaves the text null.
        binding.vodBroadDateTextview.text = vodData.broadDate?.replace('-', '.')
        binding.vodTitleTextview.text = TextFormatter.parseHtmlForTitle(vodData.contentTitle)
        // Only a null preview becomes "". An empty string still goes through
        // `htmlTextContainsNewLine`, which keeps line breaks that `parseHtmlForTitle` is not asked
        // to keep.
        binding.vodPreviewTextview.text =
            if(vodData.preview == null) "" else TextFormatter.htmlTextContainsNewLine(vodData.preview)

        Glide.with(mContext)
            .load(vodData.contentImg)
            .placeholder(DrawableResources.default_thum_main)
            .transition(DrawableTransitionOptions.withCrossFade())
            .format(DecodeFormat.PREFER_RGB_565)
            .dontAnimate()
            .into(binding.vodThumbnailImageView)
    }

    companion object {
        // 아이템 클릭 이벤트
        private fun handleItemClick(
            holder: VodViewHolder,
            itemClickListener: VodListItemClickListener.OnItemClickEventListener,
            view: View?
        ) {
            val itemPosition = holder.bindingAdapterPosition
            if (itemPosition != RecyclerView.NO_POSITION) {
                // The guard drops clicks made while the position is `NO_POSITION`, so the listener
                // gets only valid adapter indices.
                itemClickListener.onItemClick(view, itemPosition)
            }
        }
    }
}
