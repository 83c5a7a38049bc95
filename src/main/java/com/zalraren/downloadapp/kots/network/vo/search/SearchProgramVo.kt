/*
 * Holds a search response with two lists of program entries and their reported totals, filled from
 * JSON by Gson through the serialized names. Both the response and each entry are Parcelable, so
 * they can be passed between Android components. Each entry normalizes some nullable fields as it
 * is constructed.
 */
package com.zalraren.downloadapp.kots.network.vo.search

import ads.util.TextFormatter
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The total counts come from their own JSON fields, so they can differ from the sizes of the two
 * lists.
 */
@Parcelize
data class SearchProgramVo(
    @SerializedName("nProgramList") val nProgramList: List<ProgramInfo>,
    @SerializedName("nMediaList") val nMediaList: List<ProgramInfo>,
    @SerializedName("nProgramTotalCnt") val totalCnt: Long,
    @SerializedName("nMediaListTotalCount") val mediaTotalCnt: Long
): Parcelable {

    /**
     * Each entry is one search hit; every field is optional, and the last three default to empty
     * strings when omitted from a constructor call.
     */
    @Parcelize
    data class ProgramInfo(
        @SerializedName("Docid") var docId: String?,
        @SerializedName("ProgramCode") var programCode: String?,
        @SerializedName("ProgramTitle") var programTitle: String?,
        @SerializedName("BroadState") var broadState: String?,
        @SerializedName("SubCategoryName") var subCategoryName: String?,
        @SerializedName("CategoryCode") var categoryCode: String?,
        @SerializedName("OutLine") var outLine: String?,
        @SerializedName("StartDate") var startDate: String?,
        @SerializedName("EtcInfo") var productionInfo: String?,
        @SerializedName("EndDate") var endDate: String?,
        @SerializedName("BroadDay") var broadDay: String?,
        @SerializedName("BroadTime") var broadTime: String?,
        @SerializedName("HomepageURL") var homePageUrl: String?,
        @SerializedName("ProgramPicture") var programPicture: String?,
        @SerializedName("ContentPicture") var contentPicture: String?,
        @SerializedName("ContentBroadDate") var contentBroadDate: String?,
        @SerializedName("ContentBroadcastID") var contentBroadId: String?,
        @SerializedName("ContentNumber") var contentNumber: String?,
        @SerializedName("ProgramExCode") var programExCode: String? = "",
        @SerializedName("Date") var date: String? = "",
        @SerializedName("AdCount") var adCnt: String? = ""
    ): Parcelable {
        /**
         * Only the seven fields assigned here get non-null values; the rest, such as programCode
         * and broadState, can stay null.
         */
        init {
            // Fill missing values with defaults and force https on picture URLs
            docId = docId ?: ""
            // A missing title shows this fixed placeholder text instead.
            programTitle = programTitle ?: "Example Channel"
            // The picture keeps whatever the formatter returns, or becomes an empty string when
            // that result is null.
            programPicture = TextFormatter.replaceHttpToHttps(programPicture) ?: ""
            contentPicture = TextFormatter.replaceHttpToHttps(contentPicture) ?: ""
            programExCode = programExCode ?: ""
            date = date ?: ""
            adCnt = adCnt ?: ""
        }
    }
}
