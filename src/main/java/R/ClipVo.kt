/*
 * Holds one clip record that Gson fills from JSON, with each @SerializedName key mapped to its
 * Kotlin field. The record is exposed to list code through VodBaseListItem, and clipId serves as
 * both its media id and the value matched against content ids.
 */
package R

import com.google.gson.annotations.SerializedName
import com.zalraren.downloadapp.kots.view.vod.player.VodBaseListItem

data class ClipVo(
    @SerializedName("ClipId") val clipId: String,
    @SerializedName("ClipTitle") val clipTitle: String,
    @SerializedName("ClipImg") val clipImg: String,
    @SerializedName("StartTime") val startTime: String,
    @SerializedName("EndTime") val endTime: String,
    @SerializedName("ReadCount") val readCount: Int,
    @SerializedName("ProgramTitle") val programTitle: String?,
    @SerializedName("ContentNumber") val contentNumber: String,
    @SerializedName("PlayTime") val playTime: Int,
    @SerializedName("PlayTimeStr") val playTimeStr: String?,
    @SerializedName("RegDate") val regDate: String?,
    @SerializedName("ProgramId") val programId: String?,
    @SerializedName("ContentId") val contentId: String?,
    @SerializedName("TargetAge") val targetAge: Int?,
    @SerializedName("SubCategoryID") val subCategoryId: Int,
    @SerializedName("CategoryName") val categoryName: String?,
    @SerializedName("Preview") val preview: String?,
    @SerializedName("BroadDate") val broadDate: String?,
    @SerializedName("rownum") val rownum: Int,
    @SerializedName("ClipCnt") val clipCnt: Int
) : VodBaseListItem {
    /**
     * The parameter named contentId shadows the contentId field, so this compares the argument
     * with clipId and never with the field.
     */
    override fun isEqualContentId(contentId: String): Boolean = contentId == clipId
    /**
     * The media id is also clipId, so matching and media lookups use one key.
     */
    override val mediaId: String get() = clipId
}
