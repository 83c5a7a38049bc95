/*
 * Holds a video ad response as Parcelable, Gson-mapped objects, and converts the ad server's types
 * into them. The nested Ads, TrackingUrl and Progress each have a builder-style method that copies
 * fields from the matching AdServerResultInfoVo type into the receiver and returns that same
 * receiver, so a call can be chained onto a fresh instance. Ads.addAdserverAds drives the
 * conversion: it copies impressions, hands tracking URLs to TrackingUrl.addAdserverTrackingUrl and
 * each progress entry to Progress.convertAdserverProgress, then sorts progress by offset. The init
 * blocks make the list fields non-null, and the methods append to those lists rather than replace
 * them, so converting twice into one instance doubles the entries.
 */
package com.zalraren.downloadapp.kots.widget.videoPlayer.ad

import android.os.Parcelable
import app.log.Logger
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The wrapped adData keeps the ad server's own type, and the nested classes below are the
 * converted form built from its parts.
 */
@Parcelize
data class AdResultInfoVo(
    var adData: AdServerResultInfoVo
) : Parcelable {

    @Parcelize
    data class Skip(
        @SerializedName("offset")
        var offset: String? = null
    ): Parcelable {
        /**
         * Overwrites offset in place and returns this same Skip, so a null argument leaves offset
         * null.
         */
        fun addSkip(data: String?): Skip {
            this.offset = data
            return this
        }
    }

    @Parcelize
    data class Ads(
        @SerializedName("content_url")
        var contentUrl: String? = null,
        @SerializedName("duration")
        var duration: String? = null,
        @SerializedName("house")
        var house: String? = null,
        @SerializedName("tracking_url")
        var trackingUrl: TrackingUrl? = null,
        @SerializedName("skip")
        var skip: Skip? = null,
        @SerializedName("remind_banner")
        var remindBanner: RemindBanner? = null,
        @SerializedName("impression")
        var impression: ArrayList<String>? = null,
        @SerializedName("detailClickUrl")
        var detailClickUrl: String? = null,
        @SerializedName("detailClickTracking")
        var detailClickTracking: String? = null,
        @SerializedName("skipClickTracking")
        var skipClickTracking: String? = null,
        @SerializedName("progress")
        var progress: ArrayList<Progress>? = null,
    ) : Parcelable {
        // The lists start out empty when the constructor was given none
        init {
            impression = impression ?: ArrayList()
            progress = progress ?: ArrayList()
        }

        /**
         * Mutates and returns this, not a copy. The click fields are reset to null and house is
         * set to "0" whatever the source holds, while remindBanner is left untouched.
         */
        fun addAdserverAds(ads: AdServerResultInfoVo.Ads): Ads {
            // A null or empty source list adds nothing, and this check is what keeps the !! on the
            // next line from throwing.
            if (!ads.impression.isNullOrEmpty()) {
                for(item in ads.impression!!) {
                    this.impression?.add(item)
                }
            }
            this.detailClickUrl = null
            this.detailClickTracking = null
            this.skipClickTracking = null
            this.contentUrl = ads.contentUrl
            this.duration = ads.duration
            this.house = "0"
            // A missing skip block or offset leaves offset null.
            this.skip = Skip().addSkip(ads.skip?.offset?.toString())
            // A null source trackingUrl sets this field to null as well, replacing any value it
            // held before.
            this.trackingUrl = ads.trackingUrl?.let { TrackingUrl().addAdserverTrackingUrl(it) }
            if (!ads.progress.isNullOrEmpty()) {
                for(item in ads.progress!!) {
                    Logger.print("ads.progress : $item")
                    // Each source entry becomes a new Progress, appended after any entries already
                    // in the list.
                    this.progress?.add(Progress().convertAdserverProgress(item))
                }
            }
            // sortBy is stable and orders null offsets before all others. For example, offsets 30,
            // null, 10 become null, 10, 30. A list of one or zero entries is left as it is.
            if(this.progress != null) {
                if (this.progress!!.size > 1) {
                    this.progress?.sortBy { it.offset }
                }
            }
            return this
        }
    }

    @Parcelize
    data class TrackingUrl(
        @SerializedName("impression")
        var impression: String? = null,
        @SerializedName("start")
        var start: ArrayList<String>? = null,
        @SerializedName("firstQuartile")
        var firstQuartile: ArrayList<String>? = null,
        @SerializedName("mid_point")
        var mid_point: ArrayList<String>? = null,
        @SerializedName("thirdQuartile")
        var thirdQuartile: ArrayList<String>? = null,
        @SerializedName("progress")
        var progress: String? = null,
        @SerializedName("complete")
        var complete: ArrayList<String>? = null,
        @SerializedName("skip")
        var skip: ArrayList<String>? = null,
        @SerializedName("click")
        var click: String? = null,
        @SerializedName("thirtySeconds")
        var thirtySeconds: ArrayList<String>? = null,
        @SerializedName("fifteenSeconds")
        var fifteenSeconds: ArrayList<String>? = null,
        @SerializedName("clickTracking")
        var clickTracking: ArrayList<String>? = null,
    ) : Parcelable {
        // The lists start out empty when the constructor was given none
        init {
            start = start ?: ArrayList()
            firstQuartile = firstQuartile ?: ArrayList()
            mid_point = mid_point ?: ArrayList()
            thirdQuartile = thirdQuartile ?: ArrayList()
            complete = complete ?: ArrayList()
            fifteenSeconds = fifteenSeconds ?: ArrayList()
            thirtySeconds = thirtySeconds ?: ArrayList()
            skip = skip ?: ArrayList()
            clickTracking = clickTracking ?: ArrayList()
        }

        /**
         * Appends every non-empty source list onto the matching list here, and copies click over
         * as it is. The impression, progress and thirtySeconds fields are not touched by this
         * method.
         */
        fun addAdserverTrackingUrl(trackingUrl: AdServerResultInfoVo.TrackingUrl): TrackingUrl {
            try {
                if(!trackingUrl.start.isNullOrEmpty()) {
                    for(item in trackingUrl.start!!) {
                        this.start?.add(item)
                    }
                }
                if(!trackingUrl.firstQuartile.isNullOrEmpty()) {
                    for(item in trackingUrl.firstQuartile!!) {
                        this.firstQuartile?.add(item)
                    }
                }
                if(!trackingUrl.mid_point.isNullOrEmpty()) {
                    for(item in trackingUrl.mid_point!!) {
                        this.mid_point?.add(item)
                    }
                }
                if(!trackingUrl.thirdQuartile.isNullOrEmpty()) {
                    for(item in trackingUrl.thirdQuartile!!) {
                        this.thirdQuartile?.add(item)
                    }
                }
                if(!trackingUrl.complete.isNullOrEmpty()) {
                    for(item in trackingUrl.complete!!) {
                        this.complete?.add(item)
                    }
                }
                if(!trackingUrl.skip.isNullOrEmpty()) {
                    for(item in trackingUrl.skip!!) {
                        this.skip?.add(item)
                    }
                }
                if(!trackingUrl.fifteenSeconds.isNullOrEmpty()) {
                    for(item in trackingUrl.fifteenSeconds!!) {
                        this.fifteenSeconds?.add(item)
                    }
                }
                if(!trackingUrl.clickTracking.isNullOrEmpty()) {
                    for(item in trackingUrl.clickTracking!!) {
                        this.clickTracking?.add(item)
                    }
                }
                // A null click from the ad server stays null here.
                this.click = trackingUrl.click
            } catch (e: Exception) {
                // An exception stops the copying partway. Lists appended before it keep their new
                // entries, click may stay unset, and this is still returned.
                Logger.print("error : $e")
            }
            return this
        }
    }

    @Parcelize
    data class Progress(
        @SerializedName("offset")
        var offset: Int? = null,
        @SerializedName("url")
        var url: String? = null
    ) : Parcelable {
        /**
         * Overwrites both fields, nulls included, and returns this, so the caller can use a new
         * Progress() directly.
         */
        fun convertAdserverProgress(progress: AdServerResultInfoVo.Progress): Progress {
            this.url = progress.url
            this.offset = progress.offset
            return this
        }
    }

    /**
     * A plain holder with no conversion method of its own. The banner fields are all kept as
     * strings, display_sec and duration included.
     */
    @Parcelize
    data class RemindBanner(
        @SerializedName("use")
        var use: String? = null,
        @SerializedName("banner_url")
        var banner_url: String? = null,
        @SerializedName("imp")
        var imp: String? = null,
        @SerializedName("click")
        var click: String? = null,
        @SerializedName("duration")
        var duration: String? = null,
        @SerializedName("display_sec")
        var display_sec: String? = null,
    ) : Parcelable
}
