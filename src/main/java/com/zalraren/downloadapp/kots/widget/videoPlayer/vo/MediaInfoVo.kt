/*
 * Holds one media item's playback, programme, schedule and caption details as Gson reads them from
 * JSON, with each property tied to its JSON key through @SerializedName. It can also be passed
 * between Android components as a Parcelable. Every property is a nullable var, and flags such as
 * isLogin, isPay and isOnAir are kept as text, so callers compare strings rather than booleans.
 */
package com.zalraren.downloadapp.kots.widget.videoPlayer.vo

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes and restores every constructor property, so SMRInfoVo must be a type it can
 * parcel. Because every parameter defaults to null, Kotlin generates a no-argument constructor for
 * Gson, and keys missing from the JSON stay null. Key matching is case-sensitive, so the
 * lower-case "isOnAir" key must appear exactly as written.
 */
@Parcelize
data class MediaInfoVo(
    @SerializedName(value = "MediaURL")
    var mediaURL: String? = null,
    @SerializedName(value = "IsLogin")
    var isLogin: String? = null,
    @SerializedName(value = "IsPay")
    var isPay: String? = null,
    @SerializedName(value = "OnAirType")
    var onAirType: String? = null,
    @SerializedName(value = "SMRInfo")
    var SMRInfo: SMRInfoVo? = null,
    @SerializedName(value = "BroadcastId")
    var broadcastId: String? = null,
    @SerializedName(value = "ProgramBroadcastId")
    var programBroadcastId: String? = null,
    @SerializedName(value = "ProgramTitle")
    var programTitle: String? = null,
    @SerializedName(value = "ContentNumber")
    var contentNumber: String? = null,
    @SerializedName(value = "Title")
    var title: String? = null,
    @SerializedName(value = "Picture")
    var picture: String? = null,
    @SerializedName(value = "SMRCode")
    var SMRCode: String? = null,
    @SerializedName(value = "BroadDate")
    var broadDate: String? = null,
    @SerializedName(value = "ItemType")
    var itemType: String? = null,
    @SerializedName(value = "IsSponsor")
    var isSponsor: String? = null,
    @SerializedName(value = "Section")
    var section: String? = null,
    @SerializedName(value = "isOnAir")
    var isOnAir: String? = null,
    @SerializedName(value = "StartTime")
    var startTime: String? = null,
    @SerializedName(value = "EndTime")
    var endTime: String? = null,
    @SerializedName(value = "IssueContent")
    var issueContent: String? = null,
    @SerializedName(value = "CaptionURL")
    var captionURL: String? = null,
    @SerializedName(value = "TargetAge")
    var targetAge: String? = null
): Parcelable
