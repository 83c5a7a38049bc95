/*
 * Creates IMBCCustomPlayerViewModel with the stored Application for ViewModelProvider. A requested
 * class that IMBCCustomPlayerViewModel cannot be assigned to throws IllegalArgumentException.
 */
package com.zalraren.imbcplayer.player.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class IMBCCustomPlayerViewModelFactory(
    private val application: Application
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(IMBCCustomPlayerViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return IMBCCustomPlayerViewModel(application) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
