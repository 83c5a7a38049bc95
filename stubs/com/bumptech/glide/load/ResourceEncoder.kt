// Stands in for Glide's ResourceEncoder (com.bumptech.glide.load.ResourceEncoder): writes a decoded
// resource of type T to the disk cache. Only the type the registry holds.
package com.bumptech.glide.load

interface ResourceEncoder<T>
