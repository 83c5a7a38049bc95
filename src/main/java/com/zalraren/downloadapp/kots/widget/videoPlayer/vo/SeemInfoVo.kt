/*
 * Carries content ID, media time and view date strings, which Gson maps from JSON and Android
 * passes between components as a Parcelable.
 */
package com.zalraren.downloadapp.kots.widget.videoPlayer.vo

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Every field defaults to null, so a JSON key that is absent leaves its field null.
 */
@Parcelize
data class SeemInfoVo(
    @SerializedName("Uno")
    var Uno: String? = null,

    @SerializedName("ContentId")
    var contentId: String? = null,

    @SerializedName("MediaTime")
    var mediaTime: String? = null,

    @SerializedName("ViewDate")
    var viewDate: String? = null,
): Parcelable
