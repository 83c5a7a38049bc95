/*
 * Contract for a serializable download item: identity, URL, name, date, quality, byte progress,
 * and a stored notification id.
 */
package com.zalraren.downloadapp.kots.network.vo.download

import java.io.Serializable

interface Downloadable : Serializable {
    var itemId: String
    var itemType: String
    var downloadUrl: String
    abstract val downloadName: String
    var downloadDate: String
    var progress: Int
    var readLength: Long
    var totalLength: Long
    fun getNotiId(): Int
    fun setNotiId(notiId: Int)
    fun setNotiId(contentId: String) {
        try {
            // Ids of 11 or more characters parse only the part after index 11, so "ABCDEFGHIJK42"
            // gives 42.
            if (contentId.length >= 11) {
                val realId: Int = contentId.substring(11).toInt()
                setNotiId(realId)
            } else {
                setNotiId(contentId.toInt())
            }

        } catch (e: Exception) {
            // Any parse failure stores 0, including an id of exactly 11 characters, whose
            // remainder is empty.
            setNotiId(0)
        }

    }
    var quality: String
}
