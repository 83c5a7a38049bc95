package com.zalraren.downloadapp.kots.view.clip

/**
 * Implementers return a thumbnail URL, or null when no image exists.
 */
interface ClipVoGetterInterface {
    /**
     * 썸네일 url 반환
     */
    fun getClipThumbNail(): String?
}
