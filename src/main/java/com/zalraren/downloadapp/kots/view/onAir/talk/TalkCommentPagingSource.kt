/*
 * Loads pages of talk comments for one service code from talkApi for the Paging library, keyed by
 * page numbers that start at 1. load turns each response into a page whose previous key is one
 * lower and whose next key is one higher, stopping at an empty page. Network and HTTP failures
 * become LoadResult.Error.
 */
package com.zalraren.downloadapp.kots.view.onAir.talk

import androidx.paging.PagingSource
import androidx.paging.PagingState
import retrofit2.HttpException
import java.io.IOException
import java.util.Calendar

class TalkCommentPagingSource(private val talkApi: TalkApi, private val svcdiv: String) : PagingSource<Int, TalkVo>() {

    override fun getRefreshKey(state: PagingState<Int, TalkVo>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // For example, an anchor in a page with prevKey 2 gives 3; for the first page, whose
            // prevKey is null, nextKey 2 minus 1 gives 1.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, TalkVo> {
        return try {
            val pageNumber = params.key ?: 1
            val response = talkApi.requestTalkList(svcdiv, pageNumber.toString(), Calendar.getInstance().timeInMillis.toString())
            val body = response.body()
            if (!response.isSuccessful || body == null) throw HttpException(response)
            LoadResult.Page(
                data = body,
                prevKey = if (pageNumber > 1) pageNumber - 1 else null,
                nextKey = if (body.isEmpty()) null else pageNumber + 1
            )
        } catch (exception: IOException) {
            LoadResult.Error(exception)
        } catch (exception: HttpException) {
            LoadResult.Error(exception)
        }
    }
}
