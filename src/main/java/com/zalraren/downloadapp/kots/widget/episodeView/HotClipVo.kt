/*
 * Holds one hot-clip record that Gson fills from JSON, each field taken from the capitalized key
 * named in its SerializedName annotation. It is Parcelable, so a record can be passed between
 * Android components. Every field is a nullable String, including counts and times.
 */
package com.zalraren.downloadapp.kots.widget.episodeView

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class HotClipVo (
        @SerializedName("ClipId") var clipId : String ?= null,
        @SerializedName("ClipTitle") var clipTitle : String ?= null,
        @SerializedName("ClipImg") var clipImg : String ?= null,
        @SerializedName("StartTime") var startTime : String ?= null,
        @SerializedName("EndTime") var endTime : String ?= null,
        @SerializedName("ReadCount") var readCount : String ?= null,
        @SerializedName("ProgramTitle") var programTitle : String ?= null,
        @SerializedName("ContentNumber") var contentNumber : String ?= null,
        @SerializedName("PlayTime") var playTime : String ?= null,
        @SerializedName("RegDate") var regDate : String ?= null,
        @SerializedName("ProgramId") var programId : String ?= null,
        @SerializedName("ContentId") var contentId : String ?= null,
        @SerializedName("TargetAge") var targetAge : String ?= null,
        @SerializedName("CategoryName") var categoryName : String ?= null,
    @SerializedName("SubCategoryID") var subCategoryID : String ?= null,
    @SerializedName("Preview") var preview : String ?= null): Parcelable{

    /**
     * This runs at construction, so a record built without a target age gets "0". For example,
     * HotClipVo() has targetAge "0", while HotClipVo(targetAge = "15") keeps "15".
     */
    init {
        if(targetAge == null)
            targetAge = "0"
    }
}
