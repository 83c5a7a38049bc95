/*
 * Pages talk comments from the API for Paging, keyed by 1-based page number. Each load sends the
 * service code, page and current time in milliseconds; an empty list ends paging.
 */
package com.zalraren.downloadapp.view.onAir.talk

import androidx.paging.PagingSource
import androidx.paging.PagingState
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException
import java.util.Calendar

class TalkCommentPagingSource(private val talkApi: LiveTalkView.TalkCommentInterface, private val svcdiv: String) : PagingSource<Int, TalkVo>() {

    override fun getRefreshKey(state: PagingState<Int, TalkVo>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // The anchor page's own number comes from a neighbour key: prevKey 2 gives 3; on page
            // 1, prevKey is null and nextKey 2 gives 1.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, TalkVo> {
        return try {
            val pageNumber = params.key ?: 1
            val response : Response<List<TalkVo>> = talkApi.requestTalkListbyResponse(svcdiv, pageNumber.toString(), Calendar.getInstance().timeInMillis.toString())
            // A null body becomes an HttpException so it is reported as a load error.
            val result : List<TalkVo> = response.body() ?: throw HttpException(response)
            LoadResult.Page(
                data = result,
                prevKey = if (pageNumber > 1) pageNumber - 1 else null,
                nextKey = if (result.isEmpty()) null else pageNumber + 1
            )
        } catch (exception: IOException){
            return LoadResult.Error(exception)
        } catch (exception: HttpException){
            return LoadResult.Error(exception)
        }
    }
}
