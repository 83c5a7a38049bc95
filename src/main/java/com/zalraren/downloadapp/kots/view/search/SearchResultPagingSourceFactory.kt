/*
 * Turns a search paging source supplied by a subclass into a Paging flow of program results,
 * building a new Pager on every call.
 */
package com.zalraren.downloadapp.kots.view.search

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.zalraren.downloadapp.kots.network.vo.search.SearchProgramVo
import kotlinx.coroutines.flow.Flow

abstract class SearchResultPagingSourceFactory {
    abstract fun createDataSource(): SearchResultPagingSource

    private fun createPagingConfig(pageSize: Int): PagingConfig {
        return PagingConfig(
            pageSize = pageSize,
        )
    }

    /**
     * The default pageSize is 1, and PagingConfig derives its initial load (three times the page
     * size) and its prefetch distance from it.
     */
    fun getGenericPagingFlow(pageSize: Int = 1): Flow<PagingData<SearchProgramVo.ProgramInfo>> {
        return Pager(
            config = createPagingConfig(pageSize),
            pagingSourceFactory = { createDataSource() }
        ).flow
    }
}
