/*
 * Holds one VOD series entry that Gson fills from capitalized JSON keys such as "ProgramTitle",
 * and that can be passed between Android components as a Parcelable. When the primary constructor
 * runs, the init block normalizes three fields: the image address goes through
 * TextFormatter.replaceHttpToHttps, a missing preview gets fixed placeholder text, and a missing
 * subtitle becomes an empty string.
 */
package com.zalraren.downloadapp.kots.view.vodTab.vo

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import ads.util.TextFormatter
import kotlinx.parcelize.Parcelize

class VodSeriesVo {
    @Parcelize
    data class SeriesInfo(
        @SerializedName("MovieCategoryId")
        var movieCategoryId: String? = null,

        @SerializedName("ProgramId")
        var programId: String? = null,

        @SerializedName("Monthly")
        var monthly: String? = null,

        @SerializedName("SubCategoryId")
        var subCategoryId: String? = null,

        @SerializedName("SubCategoryNm")
        var subCategoryNm: String? = null,

        @SerializedName("ProgramTitle")
        var programTitle: String? = null,

        @SerializedName("ProgramImg")
        var programImg: String,

        @SerializedName("StartDate")
        var startDate: String? = null,

        @SerializedName("EndDate")
        var endDate: String? = null,

        @SerializedName("Preview")
        var preview: String? = null,

        @SerializedName("TargetAge")
        var targetAge : Int = 0,

        @SerializedName("DisplayId")
        var displayId : Int = 0,

        // 자막
        @SerializedName("SubTitle")
        var subTitle : String? = null,
    ) : Parcelable {
        init {
            this.programImg = "${TextFormatter.replaceHttpToHttps(programImg)}"
            // Only null is replaced; an empty preview string is kept as it is.
            this.preview = preview ?: "프로그램 소개가 없습니다."
            // Readers of subTitle get an empty string rather than null whenever this block has
            // run.
            this.subTitle = subTitle ?: ""
        }
    }
}
