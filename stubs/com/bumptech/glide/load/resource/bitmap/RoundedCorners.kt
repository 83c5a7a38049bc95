// Stands in for Glide's RoundedCorners (com.bumptech.glide.load.resource.bitmap.RoundedCorners):
// rounds the bitmap's corners with the given radius in pixels.
package com.bumptech.glide.load.resource.bitmap

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader

/**
 * Takes any radius here; Glide's constructor throws unless roundingRadius is above 0.
 */
class RoundedCorners(private val roundingRadius: Int) : BitmapTransformation() {
    override fun transform(toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val result = Bitmap.createBitmap(toTransform.width, toTransform.height, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val radius = roundingRadius.toFloat()
        Canvas(result).drawRoundRect(RectF(0f, 0f, toTransform.width.toFloat(), toTransform.height.toFloat()), radius, radius, paint)
        return result
    }

    override fun toString(): String = "RoundedCorners($roundingRadius)"
}
