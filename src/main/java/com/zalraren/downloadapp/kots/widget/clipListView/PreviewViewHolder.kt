/*
 * Shows one preview entry in a RecyclerView row: the selection highlight, the age badge, the
 * number, the broadcast date, the title, the preview text and a thumbnail. The title's line limit
 * depends on whether preview text exists. The limit read from the layout at construction is put
 * back at the start of each `bind` before the rule applies. Clicks send the holder's current
 * adapter position to the listener given at construction.
 */
package com.zalraren.downloadapp.kots.widget.clipListView

import ads.util.TextFormatter
import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PreviewHolderBinding
import app.resources.DrawableResources
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.zalraren.downloadapp.kots.widget.newClipListView.PreviewVo
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

class PreviewViewHolder(
    private val binding: PreviewHolderBinding,
    var mContext: Context,
    itemClickListener: VodListItemClickListener.OnItemClickEventListener
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * This is read once from the inflated layout, before any `bind` can change it, so it always
     * holds the layout's own value.
     */
    private val defaultTitleMaxLines = binding.previewTitleTextview.maxLines

    init {
        binding.root.setOnClickListener { view ->
            handleItemClick(this, itemClickListener, view)
        }
    }

    fun bind(previewData: PreviewVo, isSelected: Boolean) {
        // 선택된 아이템 표시
        if (isSelected) {
            binding.previewThumbnailImageview.foreground =
                ContextCompat.getDrawable(mContext, DrawableResources.bg_episode_item_selected)
        } else {
            binding.previewThumbnailImageview.foreground = null
        }

        // 시청 연령 19라서 뷰 보이기
        if (previewData.targetAge == 19) {
            binding.previewAdultImage.isVisible = true
        } else {
            binding.previewAdultImage.isVisible = false
        }

        // 프리뷰 회차, 방영일자, 제목, 내용
        binding.previewTitleTextview.maxLines = defaultTitleMaxLines
        // The reset just above is needed for reuse. Say item A has preview "abc" and item B has a
        // null preview. A sets `maxLines` to 1. When the holder is rebound to B, the reset puts
        // back the layout default; without it, B's title would stay on one line.
        previewData.preview?.let {
            // A null or empty preview keeps the title's default line limit.
            if (previewData.preview != "") {
                // 데이터 있을경우 타이틀만 한줄로 처리
                binding.previewTitleTextview.maxLines = 1
            }
        }
        binding.previewNumberTextview.text = TextFormatter.numberToText(previewData.contentNumber)
        // Dashes become dots, so "yyyy-MM-dd" shows as "yyyy.MM.dd". A null date gives null text.
        binding.previewBroadDataTextview.text = previewData.broadDate?.replace('-', '.')
        binding.previewTitleTextview.text = TextFormatter.htmlTextContainsNewLine(previewData.contentTitle)
        // An empty preview blanks the content view without calling the formatter.
        binding.previewContentTextview.text = if(previewData.preview == "") "" else TextFormatter.htmlTextContainsNewLine(previewData.preview)
        Glide.with(mContext)
            .load(previewData.previewImg)
            .placeholder(DrawableResources.default_thum_main)
            .transition(DrawableTransitionOptions.withCrossFade())
            .format(DecodeFormat.PREFER_RGB_565)
            .dontAnimate()
            .into(binding.previewThumbnailImageview)
    }

    companion object {
        // 아이템 클릭 이벤트
        private fun handleItemClick(
            holder: PreviewViewHolder,
            itemClickListener: VodListItemClickListener.OnItemClickEventListener,
            view: View?
        ) {
            // `NO_POSITION` comes up when the holder is not bound to a settled item. Such clicks
            // are dropped, so the listener never gets an invalid index.
            val itemPosition = holder.bindingAdapterPosition
            if (itemPosition != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(view, itemPosition)
            }
        }
    }
}
