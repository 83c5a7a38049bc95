/*
 * Holds one ranked search keyword entry that Gson fills from the JSON keys Rank, ScriptText,
 * SearchText and SearchCnt, and that can travel between Android components as a Parcelable.
 */
package com.zalraren.downloadapp.kots.widget.search

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class SearchHitVo(
        @SerializedName("Rank")
        var rank: Int = 0,
        @SerializedName("ScriptText")
        var starKeyword: String? = null,
        @SerializedName("SearchText")
        var keyword: String? = null,
        @SerializedName("SearchCnt")
        var searchCnt: Int = 0
    ) : Parcelable
