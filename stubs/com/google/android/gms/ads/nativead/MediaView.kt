// Stands in for Google Mobile Ads' MediaView (com.google.android.gms.ads.nativead.MediaView): a
// FrameLayout where a native ad's media goes.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.gms.ads.MediaContent

class MediaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var shownContent: MediaContent? = null

    fun setMediaContent(content: MediaContent?) {
        shownContent = content
    }
}
