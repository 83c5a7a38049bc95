/*
 * Maps a Gson-parsed State and ReturnMsg pair into two nullable strings, parcelable for passing
 * between Android components.
 */
package com.zalraren.downloadapp.kots.network.vo.wiz

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class DormantCheckVo(
    @SerializedName("State")
    var state: String? = null,

    @SerializedName("ReturnMsg")
    var message: String? = null
) : Parcelable
