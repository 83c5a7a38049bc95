/*
 * Carries a permit flag string and an image URL, which Gson reads from the capitalized JSON keys
 * and which can be passed as a Parcelable.
 */
package com.zalraren.downloadapp.kots.widget.videoPlayer.vo

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class OnAirPermitInfoVo(
    @SerializedName("IsPermit")
    var isPermit: String? = null,
    @SerializedName("ImgUrl")
    var imgUrl: String? = null
) : Parcelable
