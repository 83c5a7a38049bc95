// Stands in for Glide's DrawableTransitionOptions
// (com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions): how the loaded image
// replaces the placeholder.
package com.bumptech.glide.load.resource.drawable

class DrawableTransitionOptions private constructor(internal val crossFadeMillis: Int) {
    companion object {
        /** Fades from the placeholder to the image over 300 ms (not when served from memory). */
        @JvmStatic
        fun withCrossFade(): DrawableTransitionOptions = DrawableTransitionOptions(300)
    }
}
