/*
 * Fixed set of twelve player type constants; declaration order sets each one's ordinal.
 */
package com.zalraren.imbcplayer.player

enum class PlayerType {
    ON_AIR, ON_AIR_PLUS, MBIC_LIVE, MBC_NET, VOD, FREE_VOD, MOVIE, FOREIGN, CLIP, SKETCH, AD_PREROLL, AD_MIDROLL
}
