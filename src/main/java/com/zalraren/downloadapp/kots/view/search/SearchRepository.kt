/*
 * Wraps one Retrofit search service that every repository instance shares. It offers two suspend
 * calls that return the response body or null, and a factory that binds a query and a
 * caller-supplied page loader into a paging provider. The service is built on first use, not when
 * the class loads.
 */
package com.zalraren.downloadapp.kots.view.search

import androidx.paging.PagingSource
import com.zalraren.downloadapp.kots.network.retrofit.search.ISearchProgram
import com.zalraren.downloadapp.kots.network.vo.search.SearchProgramVo
import network.RetrofitProvider

class SearchRepository {
    companion object {
        /**
         * Held in the companion and lazy, so all repositories reuse one service, created under
         * lazy's default synchronized initialization on first access.
         */
        private val searchProgramService: ISearchProgram by lazy {
            RetrofitProvider.buildRetrofit("https://search.broadcaster.example/").create(ISearchProgram::class.java)
        }
    }

    suspend fun requestSearchProgram(query: String, page: Int): SearchProgramVo? {
        val response = searchProgramService.requestOnlySearchProgram(query, page)
        // Null when there is no response or no body; Retrofit's body() is also null for an
        // unsuccessful HTTP status, so errors are not told apart from empty results.
        return response?.body()
    }

    suspend fun requestSearchVod(query: String, page: Int): SearchProgramVo? {
        val response = searchProgramService.requestSearchVod(query, page)
        return response?.body()
    }

    fun search(searchQuery: String,
               getPagingData: suspend (String, PagingSource.LoadParams<Int>) -> PagingSource.LoadResult<Int, SearchProgramVo.ProgramInfo>)
    : GenericPagingProvider {
        // Each createDataSource call builds a new paging source with the same query and loader, so
        // a fresh source can replace one that paging has invalidated.
        return object : GenericPagingProvider() {
            override fun createDataSource(): SearchResultPagingSource {
                return SearchResultPagingSource(getPagingData, searchQuery)
            }
        }
    }

}
