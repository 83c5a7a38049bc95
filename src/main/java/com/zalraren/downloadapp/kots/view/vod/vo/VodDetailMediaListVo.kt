/*
 * Describes one entry of the detail response's MediaList, parcelable so the list can be passed
 * along with its parent object.
 */
package com.zalraren.downloadapp.kots.view.vod.vo

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every parameter has a default, so a missing JSON key leaves speed at 0 and each string field
 * null rather than failing.
 */
@Parcelize
data class VodDetailMediaListVo(
    @SerializedName("ItemId")
    var itemId: String? = null,
    @SerializedName("Speed")
    var speed: Int = 0,
    @SerializedName("IconTypeID")
    var iconTypeID: String? = null,
    @SerializedName("ItemTypeName")
    var itemTypeName: String? = null,
    @SerializedName("IconType")
    var iconType: String? = null,
    @SerializedName("FlaSum")
    var flaSum: String? = null
) : Parcelable
