/*
 * Holds one talk entry that Gson fills from JSON keys, together with the response's Code and
 * Message fields, and that can be passed between Android components as a Parcelable.
 */
package com.zalraren.downloadapp.kots.view.onAir.talk

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize builds the Parcelable code from every constructor property, blocked included. Because
 * blocked has no SerializedName, Gson matches it to a JSON key named "blocked". Numeric-looking
 * values such as recommendCnt and priorityNo arrive as strings.
 */
@Parcelize
data class TalkVo(
        @SerializedName("Code")
        var Code: String? = null,
        @SerializedName("Message")
        var Message: String? = null,
        @SerializedName("seq_no")
        var seqNo: String,
        @SerializedName("icon_no")
        var iconNo: String? = null,
        @SerializedName("usr_no")
        var usrNo: String? = null,
        @SerializedName("usr_id")
        var usrId: String,
        @SerializedName("usr_nm")
        var usrNm: String? = null,
        @SerializedName("masking_id")
        var maskingId: String? = null,
        @SerializedName("comment")
        var comment: String,
        @SerializedName("reg_date")
        var regDate: String? = null,
        @SerializedName("reg_datetime")
        var regDatetime: String? = null,
        @SerializedName("fc_color")
        var fcColor: String? = null,
        @SerializedName("priority_no")
        var priorityNo: String? = null,
        @SerializedName("recommend_cnt")
        var recommendCnt: String? = null,
        @SerializedName("disabled")
        var disabled : String? = null,

        var blocked : Boolean = false

) : Parcelable
