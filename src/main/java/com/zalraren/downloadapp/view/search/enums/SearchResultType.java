/*
 * Four search result tabs, each carrying an int code equal to its declaration position, 0 through
 * 3.
 */
package com.zalraren.downloadapp.view.search.enums;

public enum SearchResultType {
    SEARCH_RESULT_PROGRAM ( 0 ),
    SEARCH_RESULT_VOD ( 1 ),
    SEARCH_RESULT_MOVIE ( 2 ),
    SEARCH_RESULT_FOREIGN ( 3 )
    ;

    private final int type;

    SearchResultType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
