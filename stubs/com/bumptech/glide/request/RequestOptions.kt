// Stands in for Glide's RequestOptions and its base BaseRequestOptions (com.bumptech.glide.request):
// the chained options that a RequestBuilder applies when it loads into an ImageView.
package com.bumptech.glide.request

import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

/**
 * Unset values are 0, null, false or empty; apply() copies only the values that are set.
 */
abstract class BaseRequestOptions<T : BaseRequestOptions<T>> {
    internal var placeholderId = 0
    internal var errorId = 0
    internal var overrideWidth = 0
    internal var overrideHeight = 0
    internal var decodeFormat: DecodeFormat? = null
    internal var skipsMemoryCache = false
    internal var fitsCenter = false
    internal var transformations: List<BitmapTransformation> = emptyList()

    // Recorded only: there is no disk cache, so every strategy behaves as NONE.
    internal var diskCache: DiskCacheStrategy? = null

    // Recorded only: BitmapFactory decodes a still first frame, there is no animation to stop.
    internal var animationOff = false

    @Suppress("UNCHECKED_CAST")
    private fun self(change: () -> Unit): T {
        change()
        return this as T
    }

    fun placeholder(resourceId: Int): T = self { placeholderId = resourceId }

    fun error(resourceId: Int): T = self { errorId = resourceId }

    /** The decode size, used instead of the ImageView's size when both are above 0. */
    fun override(width: Int, height: Int): T = self {
        overrideWidth = width
        overrideHeight = height
    }

    fun format(format: DecodeFormat): T = self { decodeFormat = format }

    fun diskCacheStrategy(strategy: DiskCacheStrategy): T = self { diskCache = strategy }

    fun skipMemoryCache(skip: Boolean): T = self { skipsMemoryCache = skip }

    fun dontAnimate(): T = self { animationOff = true }

    /** Shows the result scaled to fit inside the ImageView. */
    fun fitCenter(): T = self { fitsCenter = true }

    /** Replaces earlier transformations; they run in the given order on the decoded bitmap. */
    fun transform(vararg transformations: BitmapTransformation): T =
        self { this.transformations = transformations.toList() }

    fun apply(options: BaseRequestOptions<*>): T = self {
        if (options.placeholderId != 0) placeholderId = options.placeholderId
        if (options.errorId != 0) errorId = options.errorId
        if (options.overrideWidth != 0 || options.overrideHeight != 0) {
            overrideWidth = options.overrideWidth
            overrideHeight = options.overrideHeight
        }
        options.decodeFormat?.let { decodeFormat = it }
        options.diskCache?.let { diskCache = it }
        if (options.skipsMemoryCache) skipsMemoryCache = true
        if (options.animationOff) animationOff = true
        if (options.fitsCenter) fitsCenter = true
        if (options.transformations.isNotEmpty()) transformations = options.transformations
    }
}

class RequestOptions : BaseRequestOptions<RequestOptions>()
