/*
 * Holds playback details read from JSON with capitalized keys, such as media and caption URLs, a
 * default image and timing values, and can be passed between Android components as a Parcelable.
 */
package com.zalraren.downloadapp.kots.widget.videoPlayer.vo

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel code from these constructor properties; since every field
 * defaults to null, JSON keys that are absent stay null.
 */
@Parcelize
data class MbicPlayURLInfoVo(
    @SerializedName("Msg") var msg: String? = null,
    @SerializedName("ChannelID") var channelID: Int? = null,
    @SerializedName("MediaTime") var mediaTime: Int? = null,
    @SerializedName("Duration") var duration: Int? = null,
    @SerializedName("MediaURL") var mediaURL: String? = null,
    @SerializedName("DefaultImage") var defaultImage: String? = null,
    @SerializedName("CaptionURL") var captionURL: String? = null,
    @SerializedName("BroadcastId") var broadcastId: String? = null
) : Parcelable
