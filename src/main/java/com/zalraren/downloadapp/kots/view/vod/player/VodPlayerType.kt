/*
 * Maps each VOD player type to an integer code and decides Chromecast support and tab position per
 * type.
 */
package com.zalraren.downloadapp.kots.view.vod.player

enum class VodPlayerType(val code: Int) {
    REPLAY(4),
    FREE(5),
    CLIP(3),
    SKETCH(1),
    PREVIEW(2),
    MOVIE(6),
    OVERSEAS(7);

    companion object {
        fun isChromecastSupported(type: VodPlayerType?): Boolean {
            return type != FREE
        }

        /**
         * Null and unlisted types, REPLAY included, fall back to tab 1, the same as CLIP.
         */
        fun toTabIndex(type: VodPlayerType?): Int {
            return when (type) {
                CLIP -> 1
                SKETCH -> 2
                PREVIEW -> 3
                else -> 1
            }
        }
    }
}
