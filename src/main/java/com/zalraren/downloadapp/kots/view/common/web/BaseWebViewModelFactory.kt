/*
 * Creates only BaseWebViewModel, passing it the held Application; a request for any other
 * ViewModel class throws IllegalArgumentException.
 */
package com.zalraren.downloadapp.kots.view.common.web

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class BaseWebViewModelFactory(private val application: Application) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        if (modelClass.isAssignableFrom(BaseWebViewModel::class.java)) {
            BaseWebViewModel(application) as T
        } else {
            throw IllegalArgumentException("Not found ViewModel class.")
        }

}
