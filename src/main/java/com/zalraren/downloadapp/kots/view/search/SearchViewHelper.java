/*
 * Declares an empty abstract class with no members or behavior.
 */
package com.zalraren.downloadapp.kots.view.search;

public abstract class SearchViewHelper {
}
