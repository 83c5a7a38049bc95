/*
 * Shows paged talk entries in a RecyclerView. The paging library supplies TalkVo items, and the
 * diff callback decides which rows changed. Every TalkViewHolder it creates gets the same four
 * constructor settings, so all rows share one report, padding, admin and listener setup.
 */
package com.zalraren.downloadapp.kots.view.onAir.talk

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import app.databinding.TalkItemHolderBinding
import app.log.Logger
import app.resources.LayoutIds

class TalkAdapter(
    private val reportEnabled: Boolean,
    private val datePaddingEnd: Int,
    private val adminMode: Boolean,
    private val eventListener: TalkUserEventListener
) : PagingDataAdapter<TalkVo, TalkViewHolder>(TalkDiffCallback) {

    /**
     * Rows are matched by seqNo and redrawn only when == finds a difference, so a changed entry
     * with the same seqNo updates in place.
     */
    object TalkDiffCallback : DiffUtil.ItemCallback<TalkVo>() {
        override fun areItemsTheSame(oldItem: TalkVo, newItem: TalkVo): Boolean {
            return oldItem.seqNo == newItem.seqNo
        }
        override fun areContentsTheSame(oldItem: TalkVo, newItem: TalkVo): Boolean {
            return oldItem == newItem
        }
    }

    override fun onBindViewHolder(holder: TalkViewHolder, position: Int) {
        // getItem can return null for a placeholder; setCommentData then leaves the row untouched.
        val item = getItem(position)
        Logger.print(TalkAdapter::class.java.simpleName, "onBindViewHolder", item.toString())
        holder.setCommentData(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TalkViewHolder {
        val binding: TalkItemHolderBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                LayoutIds.holder_talk_item,
                parent,
                false
            )
        return TalkViewHolder(binding, reportEnabled, datePaddingEnd, adminMode, eventListener)
    }
}
