// Stands in for Google Mobile Ads' AdError and LoadAdError (com.google.android.gms.ads), which no
// registry serves in a usable version. In this build there is no ad service: every load ends in a
// LoadAdError, reported on the main thread as the service reports its results.
package com.google.android.gms.ads

import android.os.Handler
import android.os.Looper

open class AdError(val message: String)

class LoadAdError internal constructor(message: String) : AdError(message)

internal fun reportNoAd(adUnitId: String, onFailure: (LoadAdError) -> Unit) {
    Handler(Looper.getMainLooper()).post {
        onFailure(LoadAdError("No ad service in this build: ad unit $adUnitId did not load"))
    }
}
