// Stands in for Glide's RequestManager (com.bumptech.glide.RequestManager): starts a request for a
// URL, file path or content URI string, or for a drawable resource id.
package com.bumptech.glide

import android.content.Context
import android.graphics.drawable.Drawable

class RequestManager internal constructor(private val context: Context) {
    fun load(string: String?): RequestBuilder<Drawable> = RequestBuilder(context, string)

    fun load(resourceId: Int?): RequestBuilder<Drawable> = RequestBuilder(context, resourceId)
}
