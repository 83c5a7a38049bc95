// Stands in for Glide's Key (com.bumptech.glide.load.Key): what identifies a cached image; each key
// writes its identity into the disk-cache digest.
package com.bumptech.glide.load

import java.nio.charset.Charset
import java.security.MessageDigest

interface Key {
    fun updateDiskCacheKey(messageDigest: MessageDigest)

    companion object {
        /** The charset keys use for the strings they put into the digest. */
        @JvmField
        val CHARSET: Charset = Charsets.UTF_8
    }
}
