// Stands in for Glide's DiskCacheStrategy (com.bumptech.glide.load.engine.DiskCacheStrategy). The
// stand-in keeps no disk cache, so NONE is how every load behaves.
package com.bumptech.glide.load.engine

enum class DiskCacheStrategy {
    NONE,
}
