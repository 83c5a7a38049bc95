/*
 * Builds TalkViewModel with the Application and throws IllegalArgumentException for any other
 * requested class.
 */
package com.zalraren.downloadapp.kots.view.onAir.talk

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class TalkViewModelFactory(private val app: Application) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        if (modelClass.isAssignableFrom(TalkViewModel::class.java)) {
            // The unchecked cast holds because isAssignableFrom confirmed that modelClass accepts
            // a TalkViewModel.
            TalkViewModel(app) as T
        } else {
            throw IllegalArgumentException("Not found ViewModel class.")
        }
}
