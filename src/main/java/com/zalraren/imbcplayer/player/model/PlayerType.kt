/*
 * Lists playback kinds; isAd is true only for the two ad values, so null gives false.
 */
package com.zalraren.imbcplayer.player.model

enum class PlayerType {
    ONAIR,
    MBIC,
    VOD,
    VOD_FREE,
    AD_PREROLL,
    AD_MIDROLL,
    NONE;

    companion object {
        fun isAd(type: PlayerType?): Boolean {
            return type == AD_PREROLL || type == AD_MIDROLL
        }
    }
}
