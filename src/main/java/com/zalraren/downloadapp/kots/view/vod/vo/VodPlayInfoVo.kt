/*
 * Carries a play-info response as raw strings: Gson fills the fields, and @Parcelize makes the
 * object passable between Android components.
 */
package com.zalraren.downloadapp.kots.view.vod.vo

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Message and Msg are separate keys and both are kept, while the YN flags and PlayTime stay
 * unparsed strings, so callers must interpret them themselves.
 */
@Parcelize
data class VodPlayInfoVo(
    @SerializedName("Message")
    var message: String? = null,
    @SerializedName("Msg")
    var msg: String? = null,
    @SerializedName("ItemType")
    var itemType: String? = null,
    @SerializedName("IsAdYN")
    var isAdYN: String? = null,
    @SerializedName("PayedYN")
    var payedYN: String? = null,
    @SerializedName("PlayTime")
    var playTime: String? = null,
    @SerializedName("MediaURL")
    var mediaURL: String? = null,
) : Parcelable
