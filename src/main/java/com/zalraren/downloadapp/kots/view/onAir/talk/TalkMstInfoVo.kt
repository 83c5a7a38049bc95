/*
 * Holds the settings of a talk board as one immutable value that Gson builds from JSON and Android
 * can pass between components. Each property is filled from the JSON key named in its annotation.
 * Renaming a property therefore leaves parsing intact, but changing a key string breaks it.
 * @Parcelize generates the Parcelable code for every constructor property.
 */
package com.zalraren.downloadapp.kots.view.onAir.talk

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Gson sets these properties by reflection and does not call the constructor. A key missing from
 * the JSON therefore leaves its non-null property holding null, and maxPage, thumWidth and
 * thumHeight read as 0.
 */
@Parcelize
data class TalkMstInfoVo(@SerializedName("class_code") val classCode: String,
                         @SerializedName("sub_class_code") val subClassCode: String,
                         @SerializedName("program_code") val programCode: String,
                         @SerializedName("subject") val subject: String,
                         @SerializedName("period_yn") val periodYN: String,
                         @SerializedName("list_type") val listType: String,
                         @SerializedName("st_date") val stDate: String,
                         @SerializedName("fc_color") val fcColor: String,
                         @SerializedName("ed_date") val edDate: String,
                         @SerializedName("comment") val comment: String,
                         @SerializedName("max_page") val maxPage: Int,
                         @SerializedName("top_html") val topHtml: String,
                         @SerializedName("bottom_html") val bottomHtml: String,
                         @SerializedName("tb_color") val tbColor: String,
                         @SerializedName("tb_width") val tbWidth: String,
                         @SerializedName("emoticon_yn") val emoticonYN: String,
                         @SerializedName("id_name") val idName: String,
                         @SerializedName("text_color_yn") val textColorYN: String,
                         @SerializedName("thum_width") val thumWidth: Int,
                         @SerializedName("thum_height") val thumHeight: Int,
                         @SerializedName("recommend_yn") val recommentYN: String,
                         @SerializedName("comment_name") val commentName: String,
                         @SerializedName("block_yn") val blockYN: String

): Parcelable
