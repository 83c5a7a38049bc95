// Stands in for Glide (com.bumptech.glide.Glide), which no registry serves: the entry point that
// hands out a RequestManager for a context or a view.
package com.bumptech.glide

import android.content.Context
import android.view.View

object Glide {
    @JvmStatic
    fun with(context: Context): RequestManager = RequestManager(context)

    @JvmStatic
    fun with(view: View): RequestManager = RequestManager(view.context)
}
