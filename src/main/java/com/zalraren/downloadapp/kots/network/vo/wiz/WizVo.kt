/*
 * Holds one Gson-mapped entry with title, link, image and content strings, and keeps its link type
 * and schedule code non-null.
 */
package com.zalraren.downloadapp.kots.network.vo.wiz

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class WizVo(
    @SerializedName("LinkType")
    var linkType: String? = "MBC",

    @SerializedName("ScheduleCode")
    var scheduleCode: String? = "MBC",

    @SerializedName("Title")
    var title: String? = null,

    @SerializedName("Link")
    var link: String? = null,

    @SerializedName("Image")
    var image: String? = null,

    @SerializedName("Content")
    var content: String? = null
) : Parcelable {

    // A null link type or schedule code falls back to "MBC"
    init {
        // The parameter defaults only apply when an argument is omitted, so a caller passing null
        // explicitly would otherwise keep null here.
        linkType = linkType ?: "MBC"
        scheduleCode = scheduleCode ?: "MBC"
    }
}
