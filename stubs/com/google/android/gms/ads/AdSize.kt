// Stands in for Google Mobile Ads' AdSize (com.google.android.gms.ads.AdSize): a banner size in dp.
package com.google.android.gms.ads

import android.content.Context

class AdSize(val width: Int, val height: Int) {
    companion object {
        /**
         * The given width with the 320x50 banner's proportions, at least 50 dp high and at most 15%
         * of the screen height in the current orientation.
         */
        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int): AdSize {
            val metrics = context.resources.displayMetrics
            val maxHeight = (metrics.heightPixels / metrics.density * 0.15f).toInt()
            return AdSize(width, (width * 50 / 320).coerceIn(50, maxOf(50, maxHeight)))
        }
    }
}
