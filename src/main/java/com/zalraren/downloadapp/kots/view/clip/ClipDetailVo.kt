/*
 * Holds one clip's data, filled by Gson from keys such as "ClipId" and passed between Android
 * components as a Parcelable. When the object is constructed, the init block lets clipTitle and
 * contentTitle stand in for each other. getClipThumbNail works out the thumbnail URL and writes it
 * back into clipImg and contentImg, so calling it changes the object's fields.
 */
package com.zalraren.downloadapp.kots.view.clip

import ads.util.TextFormatter
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.zalraren.downloadapp.kots.view.vod.player.VodBaseInfo
import kotlinx.parcelize.Parcelize

@Parcelize
data class ClipDetailVo(
    var position: Int = 0,              // 클립리스트에서 사용되는 위치정보
    @SerializedName("ClipId")
    var clipId: String? = null,     // 클립아이디
    @SerializedName("ClipTitle")
    var clipTitle: String? = null,    // 클립 타이틀
    @SerializedName("ContentTitle")
    var contentTitle: String? = null,   // 다시보기 타이틀
    @SerializedName("ClipImg")
    var clipImg: String? = null,        // 클립 썸네일 이미지
    @SerializedName("ContentImg")
    var contentImg: String? = null,      // 다시보기 썸네일
    @SerializedName("StartTime")
    var startTime: String? = null,
    @SerializedName("EndTime")
    var endTime: String? = null,
    @SerializedName("ReadCount")
    var readCnt: Int = 0,
    @SerializedName("ProgramTitle")
    var programTitle: String? = null,
    @SerializedName("ContentNumber")
    var contentNum: String? = null,
    @SerializedName("PlayTime")
    var playTime: String? = null,
    @SerializedName("RegDate")
    var regDate: String? = null,
    @SerializedName("ProgramId")
    var programId: String? = null,
    @SerializedName("ContentId")
    var contentId: String? = null,
    @SerializedName("TargetAge")
    var targetAge: Int = 0,
    @SerializedName("Preview")
    var preview: String? = null,
    @SerializedName("BroadDate")
    var broadDate: String? = null,
    @SerializedName("BroadTime")
    var broadTime: String? = null,
    @SerializedName("CategoryName")
    var categoryName: String? = null,

    @SerializedName("BroadWeek")
    var broadWeek: String? = null

) : Parcelable, ClipVoGetterInterface, VodBaseInfo {

    // clipTitle is filled first, then contentTitle. For example, clipTitle null and contentTitle
    // "X" make both "X". clipTitle "Y" and contentTitle null also make both "Y". When both are
    // null, both stay null.
    init {
        clipTitle = if (clipTitle != null) clipTitle else contentTitle
        contentTitle = if (contentTitle != null) contentTitle else clipTitle
    }

    override fun getClipThumbNail(): String? {
        // Passes clipImg through TextFormatter.replaceHttpToHttps and stores the result. When that
        // call yields null, contentImg is used in its place, so the thumbnail can come from the
        // replay image.
        clipImg = TextFormatter.replaceHttpToHttps(clipImg) ?: contentImg
        // contentImg keeps its own value and takes clipImg only when null. The returned
        // thumbnail is clipImg, e.g. contentImg "a", clipImg "b" returns "b".
        contentImg = contentImg ?: clipImg

        return clipImg
    }
}
