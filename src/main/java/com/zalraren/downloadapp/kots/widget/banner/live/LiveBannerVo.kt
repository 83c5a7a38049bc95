/*
 * Top-level parcelable Gson model of a live banner: two division strings and a nested Info, all
 * nullable.
 */
package com.zalraren.downloadapp.kots.widget.banner.live

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class LiveBannerVo (
    @SerializedName("Division") var Division:String?=null,
    @SerializedName("DivisionType") var DivisionType:String?=null,
    @SerializedName("Info") var Info:Info?=null
):Parcelable{
}
