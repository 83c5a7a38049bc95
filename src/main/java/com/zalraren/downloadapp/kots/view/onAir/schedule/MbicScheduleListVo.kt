/*
 * Holds one date's schedule as nullable, mutable values that Gson fills from JSON and that the
 * Parcelize plugin makes Parcelable. The outer object pairs a date string with its entries, and
 * each nested entry mirrors one JSON record.
 */
package com.zalraren.downloadapp.kots.view.onAir.schedule

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * These two properties carry no SerializedName, so Gson matches them by their exact property
 * names. The list stays null, not empty, when its key is absent.
 */
@Parcelize
data class MbicScheduleListVo(
    var dataDate: String? = null,
    var mBicScheduleList: ArrayList<MbicScheduleVo>? = null,
): Parcelable {
    /**
     * Every property is a constructor parameter, so Parcelize writes and restores all of them.
     * Each annotation pins the JSON key, so renaming a property keeps parsing intact. Times and
     * flags stay raw strings, while percentTime and TalkID are numbers.
     */
    @Parcelize
    data class MbicScheduleVo(
        @SerializedName("IsToday")
        var IsToday: String? = null,
        @SerializedName("ChCode")
        var ChCode: String? = null,
        @SerializedName("ProgramID")
        var ProgramID: String? = null,
        @SerializedName("ContentID")
        var ContentID: String? = null,
        @SerializedName("ProgramTitle")
        var ProgramTitle: String? = null,
        @SerializedName("ContentTitle")
        var ContentTitle: String? = null,
        @SerializedName("ContentNumber")
        var ContentNumber: String? = null,
        @SerializedName("TargetAge")
        var TargetAge: String? = null,
        @SerializedName("StartTime")
        var StartTime: String? = null,
        @SerializedName("EndTime")
        var EndTime: String? = null,
        @SerializedName("HomepageURL")
        var HomepageURL: String? = null,
        @SerializedName("OnAir")
        var OnAir: String? = null,
        @SerializedName("PlayTime")
        var PlayTime: String? = null,
        @SerializedName("percentTime")
        var percentTime: Int? = null,
        @SerializedName("IsOnAirNow")
        var IsOnAirNow: String? = null,
        @SerializedName("Photo")
        var Photo: String? = null,
        @SerializedName("OnAirImage")
        var OnAirImage: String? = null,
        @SerializedName("ChannelTitle")
        var ChannelTitle: String? = null,
        @SerializedName("TalkID")
        var TalkID: Int? = null,
    ):Parcelable
}
