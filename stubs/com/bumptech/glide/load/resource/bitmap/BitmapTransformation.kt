// Stands in for Glide's BitmapTransformation (com.bumptech.glide.load.resource.bitmap): a change
// made to the decoded bitmap off the main thread, for a target of outWidth x outHeight (0 when the
// target size is unknown).
package com.bumptech.glide.load.resource.bitmap

import android.graphics.Bitmap

abstract class BitmapTransformation {
    abstract fun transform(toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap

    /** Part of the memory-cache key. */
    override fun toString(): String = javaClass.name
}
