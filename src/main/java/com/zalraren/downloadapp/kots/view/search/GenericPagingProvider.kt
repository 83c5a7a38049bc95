/*
 * Builds a Paging flow of ProgramInfo from the SearchResultPagingSource that a subclass supplies
 * through createDataSource, setting only pageSize in the config.
 */
package com.zalraren.downloadapp.kots.view.search

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.zalraren.downloadapp.kots.network.vo.search.SearchProgramVo.ProgramInfo
import kotlinx.coroutines.flow.Flow

abstract class GenericPagingProvider {

    abstract fun createDataSource(): SearchResultPagingSource

    private fun createPagingConfig(pageSize: Int): PagingConfig {
        return PagingConfig(
            pageSize = pageSize,
        )
    }

    fun getGenericPagingFlow(pageSize: Int = 1): Flow<PagingData<ProgramInfo>> {
        return Pager(
            config = createPagingConfig(pageSize),
            pagingSourceFactory = {
                createDataSource()
            },
        ).flow
    }
}
