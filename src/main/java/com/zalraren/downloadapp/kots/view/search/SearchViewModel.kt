/*
 * Keeps the current search query and per-type result counts, and supplies the load functions that
 * page through program or VOD search results. fetchSearchResult picks searchProgram or searchVod
 * and hands it to the repository, whose paging flow calls it for each page. Each load turns the
 * paging key into an offset, requests that offset, writes the total into resultCounts and returns
 * the neighbouring keys.
 */
package com.zalraren.downloadapp.kots.view.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagingData
import androidx.paging.PagingSource
import app.log.Logger
import com.zalraren.downloadapp.kots.network.vo.search.SearchProgramVo.ProgramInfo
import com.zalraren.downloadapp.kots.view.search.enums.SearchResultType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

class SearchViewModel(
    private val repository: SearchRepository,
) : ViewModel() {

    private val _searchQuery = MutableLiveData("")
    val searchQuery: LiveData<String>
        get() = _searchQuery

    /**
     * One slot per SearchResultType entry, starting at 0; searchVod writes slot 0 and
     * searchProgram writes slot 1.
     */
    private val resultCounts = MutableList(SearchResultType.entries.size) { 0L }   // 프로그램, 다시보기 별 결과개수
    private val resultCountsLiveData = MutableLiveData<List<Long>>(resultCounts)    // 검색 결과 개수 LiveData

    fun setSearchQuery(query: String) {
        _searchQuery.value = query
    }

    fun getSearchResultCount(): LiveData<List<Long>> = resultCountsLiveData

    private suspend fun searchProgram(
        search: String,
        params: PagingSource.LoadParams<Int>,
    ): PagingSource.LoadResult<Int, ProgramInfo> {
        // The first load has no key, so it starts at page 0; each page spans 10 results, so key 3
        // sends offset 30.
        val page = params.key ?: 0
        val index = page * 10

        val vo = repository.requestSearchProgram(
            query = search,
            page = index,
        )

        // 필터는 nProgramList가 없을 때의 빈 목록에만 적용된다
        val programList = vo?.nProgramList ?: emptyList<ProgramInfo>().filter {
            !(it.categoryCode == "2" && it.categoryCode == "3")
        }
        val totalCount = vo?.totalCnt ?: 0L

        setResultCount(1, totalCount)

        val prevKey = if (index > 0 && page != null) page - 1 else null
        // With totalCnt 25, page 2 asks for offset 20 and gets nextKey 3, while page 3 asks for
        // offset 30 and ends paging.
        val nextKey = if (index < totalCount) page?.plus(1) ?: 1 else null

        return PagingSource.LoadResult.Page(
            data = programList,
            prevKey = prevKey,
            nextKey = nextKey,
        )
    }

    private suspend fun searchVod(
        search: String,
        params: PagingSource.LoadParams<Int>,
    ): PagingSource.LoadResult<Int, ProgramInfo> {
        val page = params.key ?: 0
        val index = page * 10

        val vo = repository.requestSearchVod(
            query = search,
            page = index,
        )

        // A null response yields an empty page with count 0, and since 0 is not below 0 the
        // nextKey is null.
        val vodList = vo?.nMediaList ?: emptyList()
        val totalCount = vo?.mediaTotalCnt ?: 0L

        Logger.print(javaClass.simpleName, "searchVod()", "$search")

        setResultCount(0, totalCount)

        val prevKey = if (index > 0 && page != null) page - 1 else null
        val nextKey = if (index < totalCount) page?.plus(1) ?: 1 else null

        return PagingSource.LoadResult.Page(
            data = vodList,
            prevKey = prevKey,
            nextKey = nextKey,
        )
    }

    private fun setResultCount(index: Int, count: Long) {
        resultCounts[index] = count
        // The same list object is assigned each time, so observers see it changed in place.
        resultCountsLiveData.value = resultCounts
    }

    fun fetchSearchResult(type: SearchResultType): Flow<PagingData<ProgramInfo>> {
        // The query is read once here, so later setSearchQuery calls do not reach a flow that was
        // already returned.
        val search = searchQuery.value ?: return emptyFlow()

        val pagingSource = when (type) {
            SearchResultType.SEARCH_RESULT_VOD ->
                ::searchVod

            SearchResultType.SEARCH_RESULT_PROGRAM ->
                ::searchProgram
        }

        return repository.search(search, pagingSource).getGenericPagingFlow()
    }

    companion object
}
