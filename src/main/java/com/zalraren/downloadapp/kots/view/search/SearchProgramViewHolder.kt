/*
 * Binds one SearchProgramVo.ProgramInfo search result into a HolderSearchResultBinding row and
 * opens the program detail screen when the row is tapped. setProgramInfo stores the item and calls
 * bindData, which fills the title, date, channel and thumbnail and attaches the click listener. A
 * tap then goes through onClickListener to openProgramDetail, which reads the same stored item.
 */
package com.zalraren.downloadapp.kots.view.search

import android.content.Context
import android.text.Html
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.databinding.HolderSearchResultBinding
import app.resources.DrawableResources
import app.resources.StringResIds
import ads.util.IntentNavigator
import com.bumptech.glide.Glide
import com.zalraren.downloadapp.kots.network.vo.search.SearchProgramVo
import com.zalraren.downloadapp.widget.vodDetail.VodDetailEnum
import com.zalraren.downloadapp.utils.TimeUtils
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

class SearchProgramViewHolder(
    val context: Context,
    val binding: HolderSearchResultBinding
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Set only by setProgramInfo, and read by bindData and the click path, so a holder must
     * receive an item before it is bound or clicked.
     */
    private lateinit var programInfo: SearchProgramVo.ProgramInfo

    private fun getChannelName(programCode: String): String {
        // Maps a production code to a channel label, e.g. "401" gives "MBC every1"; any code other
        // than the three listed falls back to "MBC".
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
        openProgramDetail(this)
    }

    fun setProgramInfo(programVo : SearchProgramVo.ProgramInfo) {
        programInfo = programVo
        bindData()
    }

    private fun bindData() {
        // The title may contain HTML markup, and converting it then calling toString keeps only
        // the plain text for display.
        binding.tvHtmlTitle.text = Html.fromHtml(programInfo.programTitle, Html.FROM_HTML_MODE_LEGACY).toString()
        binding.tvHtmlTitle.maxLines = 2
        binding.tvSearchResultDate.text = if(programInfo.contentBroadDate != null) TimeUtils.getTimeUtils().makeSearchResultDate(programInfo.contentBroadDate, true) else programInfo.date
        if (programInfo.contentBroadDate != null) binding.tvSearchResultDate.text = TimeUtils.getTimeUtils().makeSearchResultDate(programInfo.contentBroadDate, true)
        // When productionInfo is null, the channel text is cleared.
        binding.tvSearchResultChannel.text = if (programInfo.productionInfo != null) getChannelName(programInfo.productionInfo!!) else ""
        // This is re-registered on each bind, and the method reference reads programInfo at tap
        // time, so a recycled holder opens the item it currently shows.
        binding.clContainer.setOnClickListener(::onClickListener)
        Glide.with(context)
            .load(programInfo.programPicture)
            .override(binding.ivSearchResultImg.width, binding.ivSearchResultImg.height)
            .placeholder(DrawableResources.default_thum_vod_drama_list)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(binding.ivSearchResultImg)

    }

    private fun openProgramDetail(holder: SearchProgramViewHolder) {
        // Without a programCode the detail screen is not opened, and the user sees the error_vod
        // message instead.
        if( holder.programInfo.programCode != null) {
            val programCode = holder.programInfo.programCode!!
            IntentNavigator.startVodProgramDetail(
                context = holder.context,
                programId = programCode,
                programType = VodDetailEnum.VOD.displayName
            )
        } else {
            Toast.makeText(context, context.resources.getString(StringResIds.error_vod), Toast.LENGTH_SHORT).show()
        }
    }

}
