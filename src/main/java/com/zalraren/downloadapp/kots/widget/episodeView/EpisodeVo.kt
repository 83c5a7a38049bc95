/*
 * Holds one episode entry that Gson maps from keys such as "ContentId", and that can be passed
 * between Android components as a Parcelable. The init block normalizes values at construction.
 * Either given ID ends up in both ID fields, targetAge falls back to "0" and type falls back to 2.
 * equals and hashCode cover all twelve properties, and the VodBaseListItem members identify the
 * entry by contentId.
 */
package com.zalraren.downloadapp.kots.widget.episodeView

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.zalraren.downloadapp.kots.view.vod.player.VodBaseListItem

import kotlinx.parcelize.Parcelize

@Parcelize
data class EpisodeVo (
    @SerializedName("Preview")      var preview : String?       = null,
    @SerializedName("TargetAge")    var targetAge : String?     = null,
    @SerializedName("ContentNumber") var contentNumber : String? = null,
    @SerializedName("BroadcastID")  var broadcastID : String?   = null,
    @SerializedName("ContentId")    var contentId : String?     = null,
    @SerializedName("ContentImg")   var contentImg : String?    = null,
    @SerializedName("BroadDate")    var broadDate : String?     = null,
    @SerializedName("ProgramTitle") var programTitle : String?  = null,
    @SerializedName("ContentTitle") var contentTitle : String?  = null,
    @SerializedName("ProgramId")    var programId : String?     = null,
    @SerializedName("CategoryName") var categoryName : String?  = null,
    var type : Int = -1

) : Parcelable, VodBaseListItem {

    /**
     * broadcastID is filled before contentId, so either given ID ends up in both fields. For
     * example, contentId "A" with broadcastID null gives both "A", and when both are null both
     * stay null.
     */
    init {
        /**
         * BroadcastID와 ContentId 중 비어 있는 쪽을 다른 쪽 값으로 채움
         */
        if (broadcastID == null ) {
            this.broadcastID = contentId
        }

        this.targetAge = this.targetAge ?: "0"
        this.contentId = this.contentId ?: this.broadcastID
        // -1 is the constructor default, so an entry built without a type becomes 2; any other
        // value, 0 included, is kept.
        this.type = if ( this.type == -1) 2 else this.type
    }

    /**
     * Checks the same twelve properties that hashCode uses, on their values after init
     * normalization, so equal entries hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EpisodeVo) return false

        if (preview != other.preview) return false
        if (targetAge != other.targetAge) return false
        if (contentNumber != other.contentNumber) return false
        if (broadcastID != other.broadcastID) return false
        if (contentId != other.contentId) return false
        if (contentImg != other.contentImg) return false
        if (broadDate != other.broadDate) return false
        if (programTitle != other.programTitle) return false
        if (contentTitle != other.contentTitle) return false
        if (programId != other.programId) return false
        if (categoryName != other.categoryName) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        var result = preview?.hashCode() ?: 0
        result = 31 * result + (targetAge?.hashCode() ?: 0)
        result = 31 * result + (contentNumber?.hashCode() ?: 0)
        result = 31 * result + (broadcastID?.hashCode() ?: 0)
        result = 31 * result + (contentId?.hashCode() ?: 0)
        result = 31 * result + (contentImg?.hashCode() ?: 0)
        result = 31 * result + (broadDate?.hashCode() ?: 0)
        result = 31 * result + (programTitle?.hashCode() ?: 0)
        result = 31 * result + (contentTitle?.hashCode() ?: 0)
        result = 31 * result + (programId?.hashCode() ?: 0)
        result = 31 * result + (categoryName?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        return result
    }

    /**
     * A null contentId never matches, because the argument is non-null.
     */
    override fun isEqualContentId(contentId: String): Boolean {
        return this.contentId == contentId
    }

    /**
     * Same value as contentId, so it is null only when neither ID was given.
     */
    override val mediaId: String? get() {
        return contentId
    }
}
