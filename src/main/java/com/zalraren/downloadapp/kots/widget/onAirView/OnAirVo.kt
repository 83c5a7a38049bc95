/*
 * Holds a Gson-mapped on-air schedule response: a server time string and three nullable lists of
 * broadcast entries for TV, the 24-hour channel and radio. Both the response and each entry are
 * Parcelable through the Parcelize plugin, so they can be placed in Bundles or Intents and rebuilt
 * from them.
 */
package com.zalraren.downloadapp.kots.widget.onAirView

import ads.util.TextFormatter
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class OnAirVo(
    @SerializedName("ServerTime") var serverTime: String? = null,
    @SerializedName("TVList") var tvOnairList: ArrayList<OnAirInfo>? = null,
    @SerializedName("CH24List") var ch24OnairList: ArrayList<OnAirInfo>? = null,
    @SerializedName("RadioList") var radioOnairList: ArrayList<OnAirInfo>? = null,
) : Parcelable {
    /**
     * Each entry keeps its fields as nullable strings, apart from the nullable integer percentTime
     * and the two schedule fields, which default to empty strings.
     */
    @Parcelize
    data class OnAirInfo(
        @SerializedName("Type") var type: String? = null,
        @SerializedName("TalkID") var talkID: String? = null,
        @SerializedName("ScheduleCode") var scheduleCode: String? = null,
        @SerializedName("FullStartTime") var fullStartTime: String? = null,
        @SerializedName("FullEndTime") var fullEndTime: String? = null,
        @SerializedName("MediaCode") var mediaCode: String? = null,
        @SerializedName("TypeTitle") var typeTitle: String? = null,
        @SerializedName("HomepageURL") var homepageURL: String? = null,
        @SerializedName("StartTime") var startTime: String? = null,
        @SerializedName("EndTime") var endTime: String? = null,
        @SerializedName("OnAirImage") var onAirImage: String? = null,
        @SerializedName("Photo") var photo: String? = null,
        @SerializedName("percentTime") var percentTime: Int? = null,
        @SerializedName("Title") var title: String? = null,
        @SerializedName("TargetAge") val targetAge: String? = null,
        var scheduleDate: String = "",
        var scheduleDay: String = ""
    ) : Parcelable {
        /**
         * Runs whenever the primary constructor runs, including when Parcelize rebuilds an entry
         * from a Parcel, so the image link goes through TextFormatter.replaceHttpToHttps; it may
         * still be null here, since that parameter defaults to null.
         */
        init {
            onAirImage = TextFormatter.replaceHttpToHttps(onAirImage)
        }
    }
}
