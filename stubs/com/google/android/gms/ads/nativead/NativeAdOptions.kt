// Stands in for Google Mobile Ads' NativeAdOptions (com.google.android.gms.ads.nativead): native ad
// settings as the callers build them.
package com.google.android.gms.ads.nativead

import com.google.android.gms.ads.VideoOptions

class NativeAdOptions private constructor(val videoOptions: VideoOptions?) {
    class Builder {
        private var videoOptions: VideoOptions? = null

        fun setVideoOptions(options: VideoOptions): Builder {
            videoOptions = options
            return this
        }

        fun build(): NativeAdOptions = NativeAdOptions(videoOptions)
    }
}
