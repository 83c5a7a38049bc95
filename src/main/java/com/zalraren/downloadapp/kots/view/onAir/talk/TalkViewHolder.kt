/*
 * Draws one talk entry and passes its row actions on to the shared TalkUserEventListener.
 * setCommentData binds the entry and this holder to the layout, builds the comment text and sets
 * the delete area and the date padding. The action methods take the entry as an argument and hold
 * no state of their own.
 */
package com.zalraren.downloadapp.kots.view.onAir.talk

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.databinding.TalkItemHolderBinding
import login.LoginManager
import app.resources.StringResIds

class TalkViewHolder(
    private val binding: TalkItemHolderBinding,
    private val reportEnabled: Boolean,
    private val datePaddingEnd: Int,
    private val adminMode: Boolean,
    private val eventListener: TalkUserEventListener
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Read once from the inflated layout, before any bind changes it, so a recycled row can get
     * its original right padding back.
     */
    private val defaultDatePaddingRight = binding.date.paddingRight

    /**
     * Reads LoginManager.userId on each call, so the result follows the current login.
     */
    private val TalkVo.isOwnTalk get() = usrId == LoginManager.userId
    private val TalkVo.isPriorityTalk get() = priorityNo == "1"

    fun setCommentData(vo: TalkVo?) {
        vo?.also {
            binding.talkdata = it
            binding.holder = this

            // The red span runs from the start length to the length after the prefix, so when
            // disabled isn't "1" the range is empty. Example: a disabled entry gets its
            // 5-character prefix colored over 0..5. INCLUSIVE_EXCLUSIVE keeps the comment appended
            // after it uncolored.
            val text = SpannableStringBuilder().apply {
                val rangeFrom = length
                append(if (it.disabled == "1") "[숨김] " else "")
                setSpan(ForegroundColorSpan(Color.RED), rangeFrom, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                append(if (it.blocked) {
                    binding.comment.context.getString(StringResIds.text_blocked_talk)
                } else {
                    it.comment
                })
            }
            binding.comment.text = text

            with (binding.flDelete) {
                // Admins and the entry's author see the delete area. Both padding branches run on
                // every bind because rows are recycled and must undo what the previous entry set.
                visibility = if (adminMode || it.usrId == LoginManager.userId) View.VISIBLE else View.GONE

                // 컨테이너가 GONE 인 경우 오른쪽 padding 지정
                if (visibility == View.GONE) {
                    binding.date.apply {
                        setPadding(
                            binding.date.paddingLeft,
                            binding.date.paddingTop,
                            datePaddingEnd,
                            binding.date.paddingBottom
                        )
                    }
                } else {
                    binding.date.setPadding(
                        binding.date.paddingLeft,
                        binding.date.paddingTop,
                        defaultDatePaddingRight,
                        binding.date.paddingBottom
                    )
                }
            }
        }
    }

    /**
     * Reporting needs all three: not the user's own entry, not a priority entry, and reporting
     * turned on for this adapter.
     */
    fun isReportAvailable(talkData: TalkVo): Boolean =
        !talkData.isOwnTalk && !talkData.isPriorityTalk && reportEnabled

    fun reportTalkComment(talkData: TalkVo) {
        eventListener.reportTalk(talkData)
    }

    fun blockTalkComment(talkData: TalkVo) {
        // The blocked flag chooses unblockTalk or blockTalk, so the same control undoes its own
        // action.
        if (talkData.blocked) {
            eventListener.unblockTalk(talkData)
        } else {
            eventListener.blockTalk(talkData)
        }
    }

    fun deleteTalkComment(talkData: TalkVo) {
        eventListener.deleteTalk(talkData)
    }
}
