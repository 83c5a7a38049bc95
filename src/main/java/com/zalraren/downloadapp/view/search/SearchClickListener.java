/*
 * Callback carrying a search type code and the entered text to run a search.
 */
package com.zalraren.downloadapp.view.search;

public interface SearchClickListener {
    void onSearch(int type, String searchText);
}
