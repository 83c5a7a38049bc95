/*
 * Wraps one page of preview results: TotalCount gives the total, and ContList stays null when the
 * response omits it.
 */
package com.zalraren.downloadapp.kots.widget.episodeView

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.zalraren.downloadapp.kots.widget.newClipListView.PreviewVo

import kotlinx.parcelize.Parcelize

@Parcelize
data class PreviewInfoVo(
    @SerializedName("TotalCount") var totalCount: Int = 0,
    @SerializedName("ContList") var contList: ArrayList<PreviewVo>? = null
) : Parcelable
