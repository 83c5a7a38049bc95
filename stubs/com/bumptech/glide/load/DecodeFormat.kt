// Stands in for Glide's DecodeFormat (com.bumptech.glide.load.DecodeFormat).
package com.bumptech.glide.load

enum class DecodeFormat {
    /** RGB_565 for images without transparency (JPEG), halving the bitmap memory. */
    PREFER_RGB_565,
}
