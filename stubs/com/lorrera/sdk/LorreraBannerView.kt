// Stands in for the com.lorrera ad SDK's banner view (com.lorrera.sdk.LorreraBannerView). In this
// build there is no ad service: loadAd() reports onLoadedAdInfo(false, reason) on the main thread
// and the view stays empty.
package com.lorrera.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import com.lorrera.sdk.callback.iBannerCallback

class LorreraBannerView(context: Context) : FrameLayout(context) {
    private val mainHandler = Handler(Looper.getMainLooper())
    private var bannerUnitId: String? = null
    private var adListener: iBannerCallback? = null

    private val reportNoAd = Runnable {
        adListener?.onLoadedAdInfo(false, "No ad service in this build: banner $bannerUnitId did not load")
    }

    fun setBannerUnitId(unitId: String): LorreraBannerView {
        bannerUnitId = unitId
        return this
    }

    fun setAdListener(listener: iBannerCallback) {
        adListener = listener
    }

    fun loadAd() {
        mainHandler.post(reportNoAd)
    }

    /** Drops a result not yet reported. */
    fun destroyAd() {
        mainHandler.removeCallbacks(reportNoAd)
    }
}
