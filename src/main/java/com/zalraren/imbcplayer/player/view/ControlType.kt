/*
 * Enumerates control targets: none, volume or brightness.
 */
package com.zalraren.imbcplayer.player.view

enum class ControlType {
    NONE,
    VOLUME,
    BRIGHTNESS
}
