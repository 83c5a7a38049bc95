/*
 * Turns an ad server response string into VIDEO, ERROR or NOTI, matching case-insensitively, so
 * "Video" gives VIDEO, and falling back to ERROR for any unknown string.
 */
package com.zalraren.downloadapp.kots.widget.videoPlayer.ad

enum class AdServerResponse(val response: String) {
    VIDEO("video"), ERROR("error"), NOTI("noti");

    companion object {
        fun fromResponse(res: String): AdServerResponse =
            values().firstOrNull { it.response.equals(res, true) } ?: ERROR
    }
}
