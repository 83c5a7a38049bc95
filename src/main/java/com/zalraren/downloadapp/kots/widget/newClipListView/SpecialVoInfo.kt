/*
 * Pairs a TotalCount number with a nullable ContList of SpecialVo entries, mapped from JSON by
 * Gson and parcelable together.
 */
package com.zalraren.downloadapp.kots.widget.newClipListView

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class SpecialVoInfo(
    @SerializedName("TotalCount")
    var TotalCount: Int= 0,
    @SerializedName("ContList")
    var ContList: ArrayList<SpecialVo>? = null,
) : Parcelable
