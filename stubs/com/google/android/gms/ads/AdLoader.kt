// Stands in for Google Mobile Ads' AdLoader (com.google.android.gms.ads.AdLoader): loads native ads.
// Without an ad service each loadAds ends in the listener's onAdFailedToLoad, so the native-ad
// listener is never called.
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

class AdLoader private constructor(private val adUnitId: String, private val adListener: AdListener?) {
    /** True from loadAds until its result is reported. */
    var isLoading = false
        private set

    fun loadAds(request: AdRequest, maxNumberOfAds: Int) {
        isLoading = true
        reportNoAd(adUnitId) { error ->
            isLoading = false
            adListener?.onAdFailedToLoad(error)
        }
    }

    class Builder(context: Context, private val adUnitId: String) {
        private var adListener: AdListener? = null

        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener): Builder = this

        fun withAdListener(listener: AdListener): Builder {
            adListener = listener
            return this
        }

        fun withNativeAdOptions(options: NativeAdOptions): Builder = this

        fun build(): AdLoader = AdLoader(adUnitId, adListener)
    }
}
