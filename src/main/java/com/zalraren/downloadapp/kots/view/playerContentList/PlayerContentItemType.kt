/*
 * Six constants classifying items in a player content list, ordered by declaration.
 */
package com.zalraren.downloadapp.kots.view.playerContentList

enum class PlayerContentItemType {
    ON_AIR,
    MBIC,
    EPISODE,
    CLIP,
    PREVIEW,
    SPECIAL
}
