// Stands in for Google Mobile Ads' AdRequest (com.google.android.gms.ads.AdRequest): a request
// without targeting, as the callers build it.
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        fun build(): AdRequest = AdRequest()
    }
}
