/*
 * Wraps a suspend loader function as a PagingSource keyed by an Int, bound to one search string.
 * load forwards that string and the paging params to the loader and turns any thrown Exception
 * into LoadResult.Error.
 */
package com.zalraren.downloadapp.kots.view.search

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.zalraren.downloadapp.kots.network.vo.search.SearchProgramVo

class SearchResultPagingSource(
    val getPagingData: suspend (String, LoadParams<Int>) -> LoadResult<Int, SearchProgramVo.ProgramInfo>,
    private val searchParam: String
): PagingSource<Int, SearchProgramVo.ProgramInfo>() {
    override fun getRefreshKey(state: PagingState<Int, SearchProgramVo.ProgramInfo>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // The key is taken from the page nearest the anchor. For example, prevKey 2 gives 3;
            // if prevKey is null and nextKey is 4, the result is also 3.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SearchProgramVo.ProgramInfo> {
        return try {
            getPagingData.invoke(searchParam, params)
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
