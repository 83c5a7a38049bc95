/*
 * Builds VodPlayerViewModel with its default use cases from the stored Application. create throws
 * IllegalArgumentException for any requested class that is neither VodPlayerViewModel nor one of
 * its supertypes.
 */
package com.zalraren.downloadapp.kots.view.vod.player

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class VodPlayerViewModelFactory(private val application: Application) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(VodPlayerViewModel::class.java)) {
            return VodPlayerViewModel(application) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
