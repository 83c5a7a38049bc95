/*
 * Carries broadcast details read from JSON by the keys in each SerializedName, made Parcelable so
 * it can travel between Android components.
 */
package com.zalraren.downloadapp.kots.widget.videoPlayer.vo

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every field stays a nullable raw String, so values such as IsOnAir or BroadDate are not parsed
 * into booleans or dates here.
 */
@Parcelize
data class SMRInfoVo (
    @SerializedName("Section")
    var section : String? = null,
    @SerializedName("IsOnAir")
    var isOnAir : String? = null,
    @SerializedName("SMR_Code")
    var SMR_Code : String? = null,
    @SerializedName("ProgramBroadcastID")
    var programBroadcastID : String? = null,
    @SerializedName("BroadDate")
    var broadDate : String? = null,
    @SerializedName("ContentNumber")
    var contentNumber : String? = null,
) : Parcelable
