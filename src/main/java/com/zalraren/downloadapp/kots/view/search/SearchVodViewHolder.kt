/*
 * Binds a search result item for a single VOD entry into a HolderSearchResultBinding row and
 * starts the VOD player when the row is tapped. setProgramInfo stores the item and runs bindData.
 * A tap goes through onClickListener to openVodPlayer, which maps the item's programExCode to a
 * VodDetailEnum and turns that into a VodPlayerType. It then passes that type's code, with the
 * program and document ids, to IntentNavigator.
 */
package com.zalraren.downloadapp.kots.view.search

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.databinding.HolderSearchResultBinding
import app.resources.DrawableResources
import app.resources.StringResIds
import ads.util.IntentNavigator
import ads.util.TextFormatter
import com.bumptech.glide.Glide
import com.zalraren.downloadapp.kots.network.vo.search.SearchProgramVo
import com.zalraren.downloadapp.kots.view.vod.player.VodPlayerType
import com.zalraren.downloadapp.widget.vodDetail.VodDetailEnum
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

class SearchVodViewHolder(
    val context: Context,
    val binding: HolderSearchResultBinding
) : RecyclerView.ViewHolder(binding.root) {
    private lateinit var programInfo: SearchProgramVo.ProgramInfo

    private fun getChannelName(programCode: String): String {
        return when (programCode) {
            "400" -> {
                "MBC Drama"
            }

            "401" -> {
                "MBC every1"
            }

            "402" -> {
                "MBC MUSIC"
            }

            else -> {
                "MBC"
            }
        }
    }

    private fun onClickListener(view: View) {
        openVodPlayer(this)
    }

    fun setProgramInfo(programVo : SearchProgramVo.ProgramInfo) {
        programInfo = programVo
        bindData()
    }

    private fun bindData() {
        // programTitle and adCnt are force-unwrapped, so binding an item where either is null
        // throws NullPointerException.
        binding.tvHtmlTitle.setHtmlText(programInfo.programTitle!!,0)
        binding.tvSearchResultChannel.text = getChannelName(programInfo.adCnt!!)
        binding.tvSearchResultCnt.text = TextFormatter.noZeroContentNum(programInfo.contentNumber)
        binding.clContainer.setOnClickListener(::onClickListener)
        binding.tvSearchResultDate.text = programInfo.date
        // contentPicture is preferred and programPicture is used only when contentPicture is null;
        // a failed load shows the same default thumbnail as the placeholder.
        Glide.with(context)
            .load(if (programInfo.contentPicture == null) programInfo.programPicture else programInfo.contentPicture)
            .override(binding.ivSearchResultImg.width, binding.ivSearchResultImg.height)
            .placeholder(DrawableResources.default_thum_vod_drama_list)
            .error(DrawableResources.default_thum_vod_drama_list)
            .transition(DrawableTransitionOptions.withCrossFade())
            .fitCenter()
            .into(binding.ivSearchResultImg)
    }

    private fun openVodPlayer(holder: SearchVodViewHolder) {
        val enumList : MutableList<VodDetailEnum> = VodDetailEnum.entries.toMutableList()
        // Compares codeNum as text, so a codeNum of 3 matches a programExCode of "3" but not "03";
        // no match, or a null programExCode, leaves vodDetailEnum null.
        val vodDetailEnum : VodDetailEnum? = enumList.find { it.codeNum.toString() == holder.programInfo.programExCode }
        val player : VodPlayerType = VodDetailEnum.toVodPlayerType(vodDetailEnum)
        // Both ids are required for playback; if either is null, the error_vod toast is shown and
        // the player is not started.
        if ((holder.programInfo.programCode != null) && (holder.programInfo.docId != null)) {
            val programCode = holder.programInfo.programCode!!
            val docId = holder.programInfo.docId!!
            IntentNavigator.startVodPlayer(
                context = holder.context,
                programId = programCode,
                contentsId = docId,
                contentType = player.code
            )
        } else {
            Toast.makeText(context, context.resources.getString(StringResIds.error_vod), Toast.LENGTH_SHORT).show()
        }
    }

}
