/*
 * Single-method callback with one no-argument, no-result click handler for related-content
 * buttons.
 */
package com.zalraren.imbcplayer.player

interface RelatedContentButtonListener {
    fun onClick()
}
