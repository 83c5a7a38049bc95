// Stands in for Glide's Encoder (com.bumptech.glide.load.Encoder): writes data of type T to the disk
// cache. The stand-in keeps no disk cache, so it declares only the type the registries hold.
package com.bumptech.glide.load

interface Encoder<T>
