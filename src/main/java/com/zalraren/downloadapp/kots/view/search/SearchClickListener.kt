/*
 * Callback contract for handing over a search request: an int id with optional search text.
 */
package com.zalraren.downloadapp.kots.view.search

interface SearchClickListener {
    fun onSearch(id: Int, search: String?)
}
