/*
 * Holds a play response with a message, a default image, nested media and ad objects, an ad flag
 * string, a channel ID and a media URL, each nullable and defaulting to null.
 */
package com.zalraren.downloadapp.kots.widget.videoPlayer.vo

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code, so MediaInfoVo and AdInfoVo must themselves be
 * parcelable.
 */
@Parcelize
data class OnAirPlayInfoVo(
    @SerializedName("Msg")
    var msg: String? = null,
    @SerializedName("DefaultImage")
    var defaultImage: String? = null,
    @SerializedName("MediaInfo")
    var mediaInfo: MediaInfoVo? = null,
    @SerializedName("AdInfo")
    var adInfoVo: AdInfoVo? = null,
    @SerializedName("IsAdYN")
    var isAdYN: String? = null,
    @SerializedName("ChannelID")
    var channelID: String? = null,
    @SerializedName("MediaURL")
    var mediaURL: String? = null

) : Parcelable
