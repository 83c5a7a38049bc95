/*
 * Holds one schedule entry as Gson maps it from JSON, and @Parcelize lets it pass between Android
 * components; the type nests, with ScheduleDay and a list of further ScheduleVo entries.
 */
package com.zalraren.downloadapp.kots.view.onAir.schedule

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every property has a default, so an instance can be built empty and any absent JSON field stays
 * null or false.
 */
@Parcelize
data class ScheduleVo (
    @SerializedName("ScheduleDay")
    var scheduleDay: String? = null,
    @SerializedName("list")
    var list: ArrayList<ScheduleVo>? = null,
    @SerializedName("Type")
    var type: String? = null,
    @SerializedName("ScheduleCode")
    var scheduleCode: String? = null,
    @SerializedName("MediaCode")
    var mediaCode: String? = null,
    @SerializedName("TypeTitle")
    var typeTitle: String? = null,
    @SerializedName("Title")
    var title: String? = null,
    @SerializedName("HomepageURL")
    var homepageURL: String? = null,
    @SerializedName("StartTime")
    var startTime: String? = null,
    @SerializedName("EndTime")
    var endTime: String? = null,
    @SerializedName("Photo")
    var photo: String? = null,
    @SerializedName("percentTime")
    var percentTime: String? = null,
    @SerializedName("OnAirImage")
    var onAirImage: String? = null,
    @SerializedName("IsOnAirNow")
    var isOnAirNow: String? = null,
    var isHeader: Boolean = false,
) : Parcelable
