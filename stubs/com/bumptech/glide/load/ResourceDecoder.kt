// Stands in for Glide's ResourceDecoder (com.bumptech.glide.load.ResourceDecoder): turns data of type
// T into a resource of type Z. The stand-in decodes in RequestBuilder, so only the type the registry
// holds.
package com.bumptech.glide.load

interface ResourceDecoder<T, Z>
