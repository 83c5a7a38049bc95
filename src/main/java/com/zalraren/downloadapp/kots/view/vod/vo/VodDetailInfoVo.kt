/*
 * Holds one parsed VOD detail response, with Gson mapping the capitalised JSON keys onto fields
 * and @Parcelize letting it travel through Android bundles.
 */
package com.zalraren.downloadapp.kots.view.vod.vo

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.zalraren.downloadapp.kots.view.vod.player.VodBaseInfo
import com.zalraren.downloadapp.kots.widget.vodDetail.VodVo
import kotlinx.parcelize.Parcelize

/**
 * isPlaySeemless has no SerializedName, so Gson reads the key under its field name, and it stays
 * false when that key is absent.
 */
@Parcelize
data class VodDetailInfoVo(
    @SerializedName("VodInfo")
    var vodInfo: VodVo? = null,
    @SerializedName("MediaList")
    var mediaList: ArrayList<VodDetailMediaListVo>? = null,
    var isPlaySeemless: Boolean = false
) : Parcelable, VodBaseInfo
