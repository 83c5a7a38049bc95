/*
 * Builds SearchViewModel instances with the given SearchRepository for a ViewModelProvider;
 * requesting any other class makes create throw IllegalArgumentException.
 */
package com.zalraren.downloadapp.kots.view.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SearchViewModelFactory(private val repository: SearchRepository) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(SearchViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return SearchViewModel(repository) as T
        }
        throw IllegalArgumentException("Not found ViewModel class.")
    }
}
