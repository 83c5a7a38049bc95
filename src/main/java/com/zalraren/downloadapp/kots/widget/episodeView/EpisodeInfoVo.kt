/*
 * Holds an episode result that Gson fills from the TotalCount, List and ContList keys, and it is
 * Parcelable so it can travel in Bundles and Intents.
 */
package com.zalraren.downloadapp.kots.widget.episodeView

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class EpisodeInfoVo(
    @SerializedName("TotalCount")
    var totalCount: Int = 0,
    @SerializedName("List")
    var list: ArrayList<EpisodeVo>? = null,
    @SerializedName("ContList")
    var contList: ArrayList<EpisodeVo>? = null
): Parcelable
