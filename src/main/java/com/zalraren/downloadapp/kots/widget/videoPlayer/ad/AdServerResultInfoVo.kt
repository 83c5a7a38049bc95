/*
 * Models an ad server reply as read from JSON through Gson's SerializedName keys, and can be
 * passed between Android components as a Parcelable. The top level holds a response string,
 * optional error and message fields, a list of video ads and a list of text ads. Each video ad
 * nests its tracking URLs, timed progress pings, a skip setting and a reminder banner. Every
 * nested type must stay Parcelable, because Parcelize has to write each property type.
 */
package com.zalraren.downloadapp.kots.widget.videoPlayer.ad

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize builds its reader from the primary constructor, so a restored instance also runs the
 * init fallback below.
 */
@Parcelize
data class AdServerResultInfoVo(
    @SerializedName("response") var response: String,
    @SerializedName("ads") var ads: ArrayList<Ads>? = null,
    @SerializedName("from") var from: String? = null,
    @SerializedName("text_ad") var text_ad:List<Text_Ad>?=null,
    @SerializedName("error") var error: Int? = null,
    @SerializedName("message") var message: String? = null
):Parcelable{

    // Every constructed instance gets an empty ad list when none was passed in.
    init {
        ads = ads ?: arrayListOf()
    }

    /**
     * A single video ad; its duration is kept as a String, unlike the Int durations of banners and
     * text ads.
     */
    @Parcelize
    data class Ads(
        @SerializedName("content_url") var contentUrl: String? = null,
        @SerializedName("duration") var duration: String? = null,
        @SerializedName("house") var house: String? = null,
        @SerializedName("impression") var impression: MutableList<String>? = null,
        @SerializedName("tracking_url") var trackingUrl: TrackingUrl? = null,
        @SerializedName("progress") var progress: MutableList<Progress>? = null,
        @SerializedName("skip") var skip: Skip? = null,
        @SerializedName("remind_banner") var remindBanner: RemindBanner?=null

    ):Parcelable

    /**
     * The JSON key "useable" is read into the property named use.
     */
    @Parcelize
    data class RemindBanner(
        @SerializedName("useable") var use:Int?=null,
        @SerializedName("banner_url") var banner_url:String?=null,
        @SerializedName("imp") var imp:String?=null,
        @SerializedName("click") var click:String?=null,
        @SerializedName("duration") var duration:Int?=null,
        @SerializedName("display_per") var display_per:Int?=null
    ):Parcelable

    /**
     * A text ad carries its own impression and click URLs, apart from video ad tracking.
     */
    @Parcelize
    data class Text_Ad(
        @SerializedName("title") var title:String?=null,
        @SerializedName("imp") var imp:String?=null,
        @SerializedName("click") var click:String?=null,
        @SerializedName("duration") var duration:Int?=null,
        @SerializedName("display_per") var display_per:Int?=null
    ):Parcelable

    /**
     * The offset unit is not defined here.
     */
    @Parcelize
    data class Skip(
       @SerializedName("offset") var offset:Int?=null
    ):Parcelable

    /**
     * Each entry pairs an offset with the URL meant for that point in playback.
     */
    @Parcelize
    data class Progress(
       @SerializedName("offset") var offset:Int?=null,
       @SerializedName("url") var url:String?=null
    ):Parcelable

    /**
     * Each playback milestone maps to a list of URLs, while click is a single URL and
     * clickTracking is a list.
     */
    @Parcelize
    data class TrackingUrl(
        @SerializedName("start") var start: MutableList<String>? = null,
        @SerializedName("firstQuartile") var firstQuartile: MutableList<String>? = null,
        @SerializedName("mid_point") var mid_point: MutableList<String>? = null,
        @SerializedName("thirdQuartile") var thirdQuartile: MutableList<String>? = null,
        @SerializedName("complete") var complete: MutableList<String>? = null,
        @SerializedName("fifteenSeconds") var fifteenSeconds:MutableList<String>?=null,
        @SerializedName("thirtySeconds") var thirtySeconds:MutableList<String>?=null,
        @SerializedName("skip") var skip: MutableList<String>?=null,
        @SerializedName("click") var click:String?=null,
        @SerializedName("clickTracking") var clickTracking:MutableList<String>?=null
    ):Parcelable
}
