/*
 * Holds one content entry whose fields Gson maps from JSON keys such as "ContentId" and
 * "TargetAge", and which can be passed between Android components as a Parcelable. Other code
 * works with it through VodBaseListItem, which sees its content id as the media id.
 */
package com.zalraren.downloadapp.kots.widget.newClipListView

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.zalraren.downloadapp.kots.view.vod.player.VodBaseListItem

import kotlinx.parcelize.Parcelize

@Parcelize
data class SpecialVo(
    @SerializedName("ProgramId")
    var programId: String? = null,
    @SerializedName("ContentId")
    var contentId: String? = null,
    @SerializedName("ProgramTitle")
    var programTitle: String? = null,
    @SerializedName("ContentTitle")
    var contentTitle : String? = null,
    @SerializedName("ContentNumber")
    var contentNumber: String? = null,
    @SerializedName("BroadDate")
    var broadDate : String? = null,
    @SerializedName("ContentImg")
    var contentImg : String? = null,
    @SerializedName("VodItemId")
    var vodItemId : String? = null,
    @SerializedName("TargetAge")
    var targetAge : String? = null,
    @SerializedName("CategoryName")
    var categoryName : String? = null,
    @SerializedName("Duration")
    var duration : String? = null
) : Parcelable,VodBaseListItem {

    /**
     * This runs only when the object is constructed, including through copy(); assigning the var
     * afterwards can still set targetAge back to null.
     */
    init {
        // A missing target age is treated as "0"
        this.targetAge = targetAge ?: "0"
    }

    /**
     * The media id is the content id, so it is null whenever contentId is null.
     */
    override val mediaId: String? get() {
        return contentId
    }

    /**
     * This is plain string equality, and the argument cannot be null, so an entry with a null
     * contentId never matches.
     */
    override fun isEqualContentId(contentId: String): Boolean {
        return this.contentId == contentId
    }
}
