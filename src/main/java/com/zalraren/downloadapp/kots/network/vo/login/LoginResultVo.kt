/*
 * Parcelable login response read by Gson, holding the result and name fields, both nullable and
 * null by default.
 */
package com.zalraren.downloadapp.kots.network.vo.login

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class LoginResultVo (
    @SerializedName("result")
    val result: String? = null,
    @SerializedName("name")
    val name: String? = null,
): Parcelable
