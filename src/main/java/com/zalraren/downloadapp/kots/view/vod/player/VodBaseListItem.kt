/*
 * Contract for list items returned by GetVodListUseCase: nullable mediaId plus content-id
 * matching.
 */
package com.zalraren.downloadapp.kots.view.vod.player

interface VodBaseListItem {
    val mediaId : String?
    fun isEqualContentId(contentId : String) : Boolean
}
