/*
 * Holds a Parcelable mid-roll ad result that Gson can fill from JSON keys and that can also be
 * built from ad-server results. addAds turns one AdServerResultInfoVo.Ads into an Ads entry
 * through addAdserverAds, which fills nested Skip and TrackingUrl objects the same way, then
 * appends the entry and records fromAd. When the object is built through its constructor, the init
 * block makes ads non-null, which addAds relies on. mCurrentAdPosition and mTotalADCount are plain
 * counters with no logic in this file.
 */
package com.zalraren.downloadapp.kots.widget.videoPlayer.ad

import app.log.Logger

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class AdResultInfoMidRollVo(
    @SerializedName("response") var response: String? = null,
    @SerializedName("ads") var ads: ArrayList<Ads>? = null,
    var fromAd: String? = null,
    var mCurrentAdPosition: Int = 0,
    var mTotalADCount: Int = 0
) : Parcelable {
    init {
        // The ad list starts out empty when none was passed in
        ads = ads ?: ArrayList()
    }

    @Parcelize
    data class Ads(
        @SerializedName("content_url") var contentUrl: String? = null,
        @SerializedName("duration") var duration: String? = null,
        @SerializedName("house") var house: String? = null,
        @SerializedName("tracking_url") var trackingUrl: TrackingUrl? = null,
        @SerializedName("skip") var skip: Skip? = null,
        @SerializedName("remind_banner") var remindBanner: RemindBanner? = null,
        @SerializedName("impression") var impression: String? = null,
        @SerializedName("detailClickUrl") var detailClickUrl: String? = null,
        @SerializedName("detailClickTracking") var detailClickTracking: String? = null,
        @SerializedName("skipClickTracking") var skipClickTracking: String? = null,
        @SerializedName("progress") var progress: List<String>? = null,
        @SerializedName("offset") var offset: List<String>? = null
    ) : Parcelable {
        /**
         * Overwrites this instance's fields from a server ad and returns the same instance, so it
         * can be chained after Ads(). The detail and skip click fields are cleared and house is
         * set to "0" whatever the input. remindBanner is not touched, so it keeps its prior value.
         */
        fun addAdserverAds(ads: AdServerResultInfoVo.Ads): Ads {
            // A missing or empty impression list leaves impression unchanged, otherwise only the
            // first URL is kept.
            if (!ads.impression.isNullOrEmpty()) {
                // The emptiness check above means get(0) cannot throw here.
                impression = ads.impression?.get(0)
            }
            detailClickUrl = null
            detailClickTracking = null
            skipClickTracking = null
            contentUrl = ads.contentUrl
            duration = ads.duration
            house = "0"
            // A missing skip or offset leaves offset null.
            skip = Skip().addSkip(ads.skip?.offset?.toString())
            // A null server tracking object leaves trackingUrl null; otherwise a fresh TrackingUrl
            // is filled from it.
            trackingUrl = ads.trackingUrl?.let { TrackingUrl().addAdserverTrackingUrl(it) }
            // One URL and one offset per progress entry, at the same index; no progress list
            // leaves both null.
            progress = ads.progress?.map { it.url.orEmpty() }
            // A null offset becomes an empty string rather than being dropped, so an entry with
            // offset 5 and one with none give ["5", ""] and the list stays aligned with progress.
            offset = ads.progress?.map { it.offset?.toString().orEmpty() }
            Logger.print("this.trackingurl : $trackingUrl")
            return this
        }
    }

    @Parcelize
    data class TrackingUrl(
        @SerializedName("impression") var impression: String? = null,
        @SerializedName("start") var start: String? = null,
        @SerializedName("firstQuartile") var firstQuartile: String? = null,
        @SerializedName("mid_point") var mid_point: String? = null,
        @SerializedName("thirdQuartile") var thirdQuartile: String? = null,
        @SerializedName("progress") var progress: String? = null,
        @SerializedName("complete") var complete: String? = null,
        @SerializedName("skip") var skip: String? = null,
        @SerializedName("click") var click: String? = null,
        @SerializedName("thirtySeconds") var thirtySeconds: String? = null,
        @SerializedName("fifteenSeconds") var fifteenSeconds: String? = null
    ) : Parcelable {
        /**
         * Each list-valued field keeps only its first URL, and getOrNull(0) turns an empty list
         * into null instead of throwing. impression, progress and thirtySeconds are never set
         * here, so they keep their prior values, which are null on a fresh instance.
         */
        fun addAdserverTrackingUrl(trackingUrl: AdServerResultInfoVo.TrackingUrl): TrackingUrl {
            start = trackingUrl.start?.getOrNull(0)
            firstQuartile = trackingUrl.firstQuartile?.getOrNull(0)
            mid_point = trackingUrl.mid_point?.getOrNull(0)
            thirdQuartile = trackingUrl.thirdQuartile?.getOrNull(0)
            complete = trackingUrl.complete?.getOrNull(0)
            skip = trackingUrl.skip?.getOrNull(0)
            // click is a single URL, kept whole, and stays null when absent.
            click = trackingUrl.click
            fifteenSeconds = trackingUrl.fifteenSeconds?.getOrNull(0)
            return this
        }
    }

    @Parcelize
    data class Skip(
        @SerializedName("offset") var offset: String? = null
    ) : Parcelable {
        /**
         * Stores the value as is, null included, and returns this for chaining.
         */
        fun addSkip(data: String?): Skip {
            offset = data
            return this
        }
    }

    /**
     * Filled only by Gson from the remind_banner key; nothing in this file builds or changes one.
     */
    @Parcelize
    data class RemindBanner(
        @SerializedName("use") var use: String? = null,
        @SerializedName("banner_url") var banner_url: String? = null,
        @SerializedName("imp") var imp: String? = null,
        @SerializedName("click") var click: String? = null,
        @SerializedName("duration") var duration: String? = null,
        @SerializedName("display_sec") var display_sec: String? = null
    ) : Parcelable {
    }

    /**
     * Each call appends one new entry, so passing the same server ad twice adds two equal entries.
     * fromAd is overwritten on every call, so it reflects only the last one. The non-null
     * assertion holds only while ads has not been set to null after construction.
     */
    fun addAds(adAdserver: AdServerResultInfoVo.Ads, fromAd: String?)
    {
        val newAd = AdResultInfoMidRollVo.Ads().addAdserverAds(adAdserver)
        ads!!.add(newAd)
        this.fromAd = fromAd
    }
}
