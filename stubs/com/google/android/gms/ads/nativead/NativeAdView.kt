// Stands in for Google Mobile Ads' NativeAdView (com.google.android.gms.ads.nativead.NativeAdView):
// a FrameLayout holding a native ad's asset views, which the caller registers before setNativeAd.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class NativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var headlineView: View? = null
    var bodyView: View? = null
    var callToActionView: View? = null
    var iconView: View? = null
    var advertiserView: View? = null
    var starRatingView: View? = null
    var mediaView: MediaView? = null

    // The ad whose assets the registered views show.
    private var shownAd: NativeAd? = null

    fun setNativeAd(ad: NativeAd) {
        shownAd = ad
    }
}
