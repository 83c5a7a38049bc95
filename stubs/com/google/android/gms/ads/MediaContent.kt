// Stands in for Google Mobile Ads' MediaContent (com.google.android.gms.ads.MediaContent): the
// video or image of a native ad, handed from NativeAd to MediaView.
package com.google.android.gms.ads

interface MediaContent
