/*
 * Collects ad player events only while the owner is at least STARTED. Each restart builds a new
 * AdPlayerEventBlock, and execute suspends until the owner is destroyed.
 */
package com.zalraren.downloadapp.kots.widget.videoPlayer.vodPlayer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

class AdPlayerEventObserver(private val owner: LifecycleOwner, private val view: VodPlayerView) {
    suspend fun execute() {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            AdPlayerEventBlock(view).execute()
        }
    }
}
