/*
 * Declares one no-argument callback, onMediaStoreInserted, for implementers to handle.
 */
package com.zalraren.downloadapp.utils.download

interface MediaStoreListener {
    fun onMediaStoreInserted()
}
