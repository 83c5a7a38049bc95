// Stands in for Google Mobile Ads' VideoOptions (com.google.android.gms.ads.VideoOptions): video
// settings for native ads, with the defaults the callers ask for.
package com.google.android.gms.ads

class VideoOptions private constructor() {
    class Builder {
        fun build(): VideoOptions = VideoOptions()
    }
}
