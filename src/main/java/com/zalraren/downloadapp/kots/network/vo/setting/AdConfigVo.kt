/*
 * Maps the UseOpeningAd and UseEndingAd flags from a Gson-parsed settings response, both
 * defaulting to false, and is parcelable.
 */
package com.zalraren.downloadapp.kots.network.vo.setting

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AdConfigVo(
    @SerializedName("UseOpeningAd")
    var useOpeningAd: Boolean = false,

    @SerializedName("UseEndingAd")
    var useEndingAd: Boolean = false
) : Parcelable
