/*
 * Holds a response whose JSON keys TotalCount and List map through Gson onto a count and a list of
 * nested entries, each with channel, title, picture, time strings and several integers. Both
 * classes are Parcelable, so they can be passed in a Bundle or Intent.
 */
package com.zalraren.downloadapp.kots.widget.onAirView

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every constructor parameter has a default, so Kotlin emits a no-argument constructor and keys
 * missing from the JSON stay null.
 */
@Parcelize
data class MbicVo(
    @SerializedName(value = "TotalCount")
    var totalMbicListLength: Int? = null,
    @SerializedName(value = "List")
    var mBicDataList: List<MbicData>? = null
) : Parcelable {
    /**
     * The nested class has its own generated parcel code, which the outer list uses to write and
     * read each element.
     */
    @Parcelize
    data class MbicData(
        @SerializedName(value = "ChannelId")
        var channelId: String? = null,
        @SerializedName(value = "ChannelName")
        var channelName: String? = null,
        @SerializedName(value = "Title")
        var title: String? = null,
        @SerializedName(value = "Picture")
        var picture: String? = null,
        @SerializedName(value = "TargetAge")
        var targetAge: Int? = null,
        @SerializedName(value = "StartTime")
        var startTime: String? = null,
        @SerializedName(value = "EndTime")
        var endTime: String? = null,
        @SerializedName(value = "Rate")
        var rate: Int? = null,
        @SerializedName(value = "OrderNum")
        var orderNum: Int? = null,
        @SerializedName(value = "PC")
        var pc: Int? = null,
        @SerializedName(value = "M")
        var m: Int? = null,
        @SerializedName(value = "A")
        var a: Int? = null,
        @SerializedName(value = "Sunwi")
        var sunwi: Int? = null,
        @SerializedName(value = "TalkID")
        var talkID: String? = null
    ) : Parcelable
}
