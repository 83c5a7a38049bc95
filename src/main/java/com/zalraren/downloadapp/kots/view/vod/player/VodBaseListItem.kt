package com.zalraren.downloadapp.kots.view.vod.player

/**
 * Element type of the lists GetVodListUseCase returns; mediaId may be null.
 */
interface VodBaseListItem {
    fun getMediaId() : String?
    fun isEqualContentId(contentId : String) : Boolean
}
