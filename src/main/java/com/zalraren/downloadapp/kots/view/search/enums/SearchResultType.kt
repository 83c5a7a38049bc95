/*
 * Ties each search result tab to a title resource and builds its label from that title, a space
 * and the result count.
 */
package com.zalraren.downloadapp.kots.view.search.enums

import android.content.Context
import androidx.annotation.StringRes
import app.resources.StringResIds

enum class SearchResultType(@StringRes val titleRes: Int) {
    SEARCH_RESULT_VOD(titleRes = StringResIds.result_replay),
    SEARCH_RESULT_PROGRAM(titleRes = StringResIds.result_program);

    fun toTabTitle(context: Context, count: Long): String {
        return "${context.getString(titleRes)} ${count}건"
    }

    companion object {
        /**
         * Position must equal an ordinal, 0 or 1; any other value makes first throw
         * NoSuchElementException.
         */
        fun fromPosition(position: Int) = entries.first { it.ordinal == position }
    }
}
