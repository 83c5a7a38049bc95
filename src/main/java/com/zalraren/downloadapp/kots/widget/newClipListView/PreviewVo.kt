/*
 * Holds one preview entry read by Gson from the JSON keys in the annotations. It can be parcelled
 * between Android components and is used through the two Vod interfaces. Every field is nullable
 * and defaults to null, so a missing key leaves null.
 */
package com.zalraren.downloadapp.kots.widget.newClipListView

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.zalraren.downloadapp.kots.view.vod.player.VodBaseInfo
import com.zalraren.downloadapp.kots.view.vod.player.VodBaseListItem
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel writing and CREATOR from the constructor properties.
 */
@Parcelize
data class PreviewVo (

    @SerializedName("ProgramId")
    var programId: String? = null,

    @SerializedName("ContentId")
    var contentId: String? = null,

    @SerializedName("ProgramTitle")
    var programTitle: String? = null,

    @SerializedName("ContentTitle")
    var contentTitle: String? = null,

    @SerializedName("ContentNumber")
    var contentNumber: String? = null,

    @SerializedName("BroadDate")
    var broadDate: String? = null,

    @SerializedName("PreviewImg")
    var previewImg: String? = null,

    @SerializedName("ContentImg")
    var contentImg: String? = null,

    @SerializedName("Preview")
    var preview: String? = null,

    @SerializedName("CategoryName")
    var categoryName: String? = null,

    @SerializedName("TargetAge")
    var targetAge: Int? = null
)
    : Parcelable, VodBaseInfo, VodBaseListItem {

    /**
     * Mirrors contentId, so it is null whenever contentId is.
     */
    override val mediaId: String? get() {
        return contentId
    }

    /**
     * When this entry's contentId is null, it never equals the non-null argument, so the result is
     * false.
     */
    override fun isEqualContentId(contentId: String): Boolean {
        return this.contentId == contentId
    }
}
