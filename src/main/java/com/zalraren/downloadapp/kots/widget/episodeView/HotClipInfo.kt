/*
 * Holds a Gson-mapped "TotalCount" and a "CList" of HotClipVo items, Parcelable for passing
 * between Android components.
 */
package com.zalraren.downloadapp.kots.widget.episodeView

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
class HotClipInfo (
    @SerializedName("TotalCount") var TotalCount : Int                  = 0,
    @SerializedName("CList")      var CList : ArrayList<HotClipVo>?     = null,
) : Parcelable
