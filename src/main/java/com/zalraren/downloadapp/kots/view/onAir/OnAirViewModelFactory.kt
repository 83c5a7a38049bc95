package com.zalraren.downloadapp.kots.view.onAir

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zalraren.downloadapp.kots.view.onAir.talk.TalkViewModel

/**
 * Lets a ViewModelProvider build an OnAirViewModel around the given application, repository and
 * talk view model, and rejects any other class.
 */
class OnAirViewModelFactory(
    private val app: Application,
    private val repository: OnAirRepository,
    private val talkViewModel: TalkViewModel
): ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T: ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts supertypes, so a request for ViewModel itself still gets
        // an OnAirViewModel.
        if (modelClass.isAssignableFrom(OnAirViewModel::class.java)) return OnAirViewModel(
            app = app, repository = repository, talkViewModel = talkViewModel
        ) as T

        throw IllegalArgumentException("Not found ViewModel class.")
    }
}
