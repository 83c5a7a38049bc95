// Stands in for Google Mobile Ads' FullScreenContentCallback
// (com.google.android.gms.ads.FullScreenContentCallback): events of a full-screen ad, all optional.
package com.google.android.gms.ads

abstract class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}

    open fun onAdFailedToShowFullScreenContent(error: AdError) {}

    open fun onAdShowedFullScreenContent() {}
}
