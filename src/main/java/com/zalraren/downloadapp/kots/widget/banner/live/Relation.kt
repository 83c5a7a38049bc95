/*
 * Parcelable Gson model nested in Info, holding ten nullable String fields read from capitalized
 * JSON keys such as ActionType and LinkURL. Fields whose keys are absent stay null, and being
 * Parcelable, it can travel inside an Info through a Bundle or Intent.
 */
package com.zalraren.downloadapp.kots.widget.banner.live

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class Relation(

    @SerializedName("ActionType") var actionType:String?=null,
    @SerializedName("BID") var BID:String?=null,
    @SerializedName("ContentNumber") var contentNumber:String?=null,
    @SerializedName("ContentImage") var contentImage:String?=null,
    @SerializedName("TalkID") var talkID:String?=null,
    @SerializedName("Keyword") var keyword:String?=null,
    @SerializedName("LinkType") var linkType:String?=null,
    @SerializedName("LinkURL")  var linkURL:String?=null,
    @SerializedName("NoticeMsg") var noticeMsg:String?=null,
    @SerializedName("ScheduleCode") var scheduleCode:String?=null
):Parcelable{
}
