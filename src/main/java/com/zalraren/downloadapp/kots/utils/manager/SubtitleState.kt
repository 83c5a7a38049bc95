/*
 * Two-valued switch recording whether subtitles are shown or hidden.
 */
package com.zalraren.downloadapp.kots.utils.manager

enum class SubtitleState {
    ON,
    OFF
}
