// Stands in for Google Mobile Ads' AdListener (com.google.android.gms.ads.AdListener): ad events,
// all optional. Without an ad service only onAdFailedToLoad is ever called.
package com.google.android.gms.ads

abstract class AdListener {
    open fun onAdLoaded() {}

    open fun onAdFailedToLoad(error: LoadAdError) {}

    open fun onAdOpened() {}

    open fun onAdClicked() {}

    open fun onAdClosed() {}

    open fun onAdImpression() {}
}
