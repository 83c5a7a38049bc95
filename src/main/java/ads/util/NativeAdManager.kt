/*
 * Preloads native ads for an ending screen into a pool capped at five and hands them out one at a
 * time. createEndingAd builds the loader on demand and requests enough ads to fill the pool. Each
 * loaded ad goes through onNativeAdLoaded, which pools or destroys it and drops the loader once it
 * is idle. getEndingAd takes the oldest pooled ad and tops the pool up when fewer than two remain.
 * getAdSize is separate: it computes an adaptive banner size from the screen width.
 */
package ads.util

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import app.log.Logger
import app.resources.StringResIds
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

object NativeAdManager {
    // Preloaded native ads, at most 5
    internal val adPool = ArrayList<NativeAd>()
    private var endingAdLoader: AdLoader? = null

    private var endingAd: NativeAd? = null

    /**
     * Only logs ad lifecycle events; the impression log also reports the current pool size.
     */
    class AdEventListener internal constructor() : AdListener() {
        override fun onAdLoaded() {
            super.onAdLoaded()
            Logger.print("AdUtils", "Ad Loaded")
        }

        override fun onAdFailedToLoad(error: LoadAdError) {
            super.onAdFailedToLoad(error)
            Logger.print("AdUtils", "onAdFailedToLoad: ${error.message}")
        }

        override fun onAdOpened() {
            super.onAdOpened()
            Logger.print("AdUtils", "Ad Open")
        }

        override fun onAdClicked() {
            super.onAdClicked()
            Logger.print("AdUtils", "Ad Clicked")
        }

        override fun onAdClosed() {
            super.onAdClosed()
            Logger.print("AdUtils", "Ad Closed")
        }

        override fun onAdImpression() {
            super.onAdImpression()
            Logger.print("AdUtils", "Ad Impressed")
            Logger.print("AdUtils", "${adPool.size} more ads left")
        }
    }

    private fun rebuildLoader(context: Context) {
        Logger.print("AdUtils", "AdLoader rebuild")
        val videoOptions = VideoOptions.Builder().build()
        val adOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions).build()

        endingAdLoader = AdLoader.Builder(context, context.getString(StringResIds.ad_mob_id_ending))
            .forNativeAd { ad: NativeAd ->
                onNativeAdLoaded(ad)
            }.withAdListener(AdEventListener()).withNativeAdOptions(adOptions).build()
    }

    /**
     * Ads that arrive when the pool already holds five are destroyed instead of kept.
     */
    private fun onNativeAdLoaded(nativeAd: NativeAd) {
        if (adPool.size < 5) {
            adPool.add(nativeAd)
        } else {
            nativeAd.destroy()
        }

        // Clearing the loader once it is idle makes the next createEndingAd build a fresh one.
        if (endingAdLoader?.isLoading != true) {
            endingAdLoader = null
        }

        Logger.print("AdUtils", "Ad Added : ${adPool.size}")
    }

    fun clear() {
        adPool.forEach {
            it.destroy()
        }
        adPool.clear()
    }

    fun createEndingAd(context: Context) {
        if (endingAdLoader == null) {
            rebuildLoader(context)
        }
        // Skips a new request while one is in flight. With 3 ads pooled, 5 - 3 = 2 ads are
        // requested.
        if (endingAdLoader?.isLoading != true) {
            Logger.print("AdUtils", "Request ${5 - adPool.size} ads")
            endingAdLoader?.loadAds(
                AdRequest.Builder().build(), 5 - adPool.size
            )
        }
    }

    fun getAdSize(activity: Activity): AdSize {
        val display = activity.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val density = outMetrics.density

        var adWidthPixels = outMetrics.widthPixels.toFloat()
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }

        // Converts pixels to dp; for example, 1080 px at density 2.625 gives 411 dp.
        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
    }


    fun getEndingAd(context: Context): NativeAd? {
        // When the pool is empty, endingAd keeps the ad from the previous call, so that ad is
        // returned again, or null if there was none.
        if (adPool.size >= 1) {
            endingAd = adPool.removeAt(0)
        }
        if (adPool.size < 2) {
            createEndingAd(context)
        }

        return endingAd
    }


}
