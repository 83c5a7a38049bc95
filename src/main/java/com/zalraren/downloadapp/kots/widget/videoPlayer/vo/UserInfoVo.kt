/*
 * Carries user ID, age, gender, IP and program broadcast ID as strings, which Gson maps from the
 * named JSON keys and Android passes as a Parcelable.
 */
package com.zalraren.downloadapp.kots.widget.videoPlayer.vo

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Every field, age included, is a nullable string that defaults to null.
 */
@Parcelize
data class UserInfoVo(
    @SerializedName("Uno")
    var Uno: String? = null,

    @SerializedName("UserId")
    var userId: String? = null,

    @SerializedName("Age")
    var age: String? = null,

    @SerializedName("ProgramBroadcastID")
    var programBroadcastID: String? = null,

    @SerializedName("Gender")
    var gender: String? = null,

    @SerializedName("UserIp")
    var userIp: String? = null,
): Parcelable
