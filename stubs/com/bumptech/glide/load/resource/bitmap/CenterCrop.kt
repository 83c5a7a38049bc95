// Stands in for Glide's CenterCrop (com.bumptech.glide.load.resource.bitmap.CenterCrop): scales the
// bitmap to cover the target size and crops the middle.
package com.bumptech.glide.load.resource.bitmap

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint

class CenterCrop : BitmapTransformation() {
    override fun transform(toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Sizes of 0 or less return the bitmap unchanged here; Glide throws for them unless
        // SIZE_ORIGINAL.
        if (outWidth <= 0 || outHeight <= 0) return toTransform
        if (toTransform.width == outWidth && toTransform.height == outHeight) return toTransform

        val scale = maxOf(outWidth.toFloat() / toTransform.width, outHeight.toFloat() / toTransform.height)
        val matrix = Matrix()
        matrix.setScale(scale, scale)
        matrix.postTranslate((outWidth - toTransform.width * scale) / 2f, (outHeight - toTransform.height * scale) / 2f)

        val result = Bitmap.createBitmap(outWidth, outHeight, toTransform.config ?: Bitmap.Config.ARGB_8888)
        Canvas(result).drawBitmap(toTransform, matrix, Paint(Paint.FILTER_BITMAP_FLAG))
        return result
    }
}
