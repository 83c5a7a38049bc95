// Stands in for the com.lorrera ad SDK's banner callback (com.lorrera.sdk.callback.iBannerCallback).
package com.lorrera.sdk.callback

@Suppress("ClassName")
interface iBannerCallback {
    /** isLoaded false comes with the reason in resultMsg. */
    fun onLoadedAdInfo(isLoaded: Boolean, resultMsg: String?)

    fun onAdClicked()
}
