/*
 * Fetches one page of a VOD list for the player and wraps the outcome in a Result. invoke picks
 * one of five endpoints on the private VodListRequest Retrofit interface by VodPlayerType, using a
 * client built from the held Context with a cookie store. Paged responses are unwrapped to their
 * content list, and a null list becomes an empty one. Exceptions other than cancellation become
 * Result.failure through runCatchingSuspend, so callers check the Result instead of catching.
 */
package com.zalraren.downloadapp.kots.view.vod.player

import network.RetrofitProvider
import R.ClipVo
import android.content.Context
import com.zalraren.downloadapp.kots.widget.episodeView.EpisodeInfoVo
import com.zalraren.downloadapp.kots.widget.episodeView.PreviewInfoVo
import com.zalraren.downloadapp.kots.widget.newClipListView.SpecialVoInfo
import java.util.concurrent.CancellationException
import retrofit2.http.GET
import retrofit2.http.Query

class GetVodListUseCase(
    val context: Context
) {
    companion object {
        /**
         * Sent as pageSize on every paged request; CLIP sends no paging at all.
         */
        const val PAGE_SIZE = 50
    }

    // One program id uses sketch type 2, every other one uses type 3
    private fun resolveSketchType(mediaId: String): Int {
        // Exact string comparison, so any other id, including an empty one, gives 3.
        return if (mediaId == "1000788100000100000") {
            2
        } else {
            3
        }
    }

    // Like runCatching, but lets coroutine cancellation propagate
    private suspend fun <T> runCatchingSuspend(
        block: suspend () -> T
    ): Result<T> {
        return try {
            Result.success(block())
        } catch (e: CancellationException) {
            // Rethrowing lets a cancelled caller scope stop normally instead of seeing the
            // cancellation as a failed Result that looks like a network error.
            throw e
        } catch (e: Exception) {
            // Only Exception is caught, so JVM Errors still propagate; HTTP errors and parse
            // failures from Retrofit land here.
            Result.failure(e)
        }
    }

    /**
     * curPage is passed through unchanged, and the list keeps the order the server returns.
     */
    suspend operator fun invoke(
        type: VodPlayerType,
        mediaId: String,
        curPage: Int
    ): Result<List<VodBaseListItem>> {
        return when (type) {
            // orderBy "d" with selectYear 0; a null contList yields an empty successful page
            // rather than a failure.
            VodPlayerType.REPLAY -> runCatchingSuspend {
                RetrofitProvider.buildRetrofitWithCookieStore(
                    context,
                    "https://playvod.example/"
                )
                    .create(VodListRequest::class.java)
                    .requestVodContentList(
                        programId = mediaId,
                        curPage = curPage,
                        pageSize = PAGE_SIZE,
                        orderBy = "d",
                        selectYear = 0
                    )
                    .contList
                    ?.toList() ?: emptyList()
            }

            // Same query shape as REPLAY, but a different endpoint and orderBy "a".
            VodPlayerType.FREE -> runCatchingSuspend {
                RetrofitProvider.buildRetrofitWithCookieStore(
                    context,
                    "https://playvod.example/"
                )
                    .create(VodListRequest::class.java)
                    .requestFreeVodContentList(
                        programId = mediaId,
                        curPage = curPage,
                        pageSize = PAGE_SIZE,
                        orderBy = "a",
                        selectYear = 0
                    )
                    .contList
                    ?.toList() ?: emptyList()
            }

            // Not paged: curPage and PAGE_SIZE are ignored, mediaId is sent as clipid, and the
            // server's list is returned with no unwrapping.
            VodPlayerType.CLIP -> runCatchingSuspend {
                RetrofitProvider.buildRetrofitWithCookieStore(
                    context,
                    "https://playvod.example/"
                )
                    .create(VodListRequest::class.java)
                    .requestClipList(clipId = mediaId)
            }

            // SpecialVoInfo exposes its list as ContList with a capital C; type comes from
            // resolveSketchType(mediaId).
            VodPlayerType.SKETCH -> runCatchingSuspend {
                RetrofitProvider.buildRetrofitWithCookieStore(
                    context,
                    "https://playvod.example/"
                )
                    .create(VodListRequest::class.java)
                    .requestSketchList(
                        programId = mediaId,
                        curPage = curPage,
                        pageSize = PAGE_SIZE,
                        type = resolveSketchType(mediaId),
                        orderBy = "d"
                    )
                    .ContList
                    ?.toList() ?: emptyList()
            }

            // orderBy is the integer 0 here, matching the Int parameter on requestPreviewList.
            VodPlayerType.PREVIEW -> runCatchingSuspend {
                RetrofitProvider.buildRetrofitWithCookieStore(
                    context,
                    "https://playvod.example/"
                )
                    .create(VodListRequest::class.java)
                    .requestPreviewList(
                        programId = mediaId,
                        curPage = curPage,
                        pageSize = PAGE_SIZE,
                        orderBy = 0
                    )
                    .contList
                    ?.toList() ?: emptyList()
            }

            else -> {
                // Any VodPlayerType value not handled above is returned as a failure instead of
                // being thrown.
                Result.failure(IllegalArgumentException("Invalid playerType: $type"))
            }
        }
    }

    private interface VodListRequest {

        @GET("Api/ContentList_Templete")
        suspend fun requestVodContentList(
            @Query("programId") programId: String,
            @Query("curPage") curPage: Int,
            @Query("pageSize") pageSize: Int,
            @Query("orderBy") orderBy: String,
            @Query("selectYear") selectYear: Int
        ): EpisodeInfoVo

        @GET("Api/ContentFreeList")
        suspend fun requestFreeVodContentList(
            @Query("programId") programId: String,
            @Query("curPage") curPage: Int,
            @Query("pageSize") pageSize: Int,
            @Query("orderBy") orderBy: String,
            @Query("selectYear") selectYear: Int
        ): EpisodeInfoVo

        /**
         * This is the one method that returns a bare list; the others return a wrapper that invoke
         * unwraps.
         */
        @GET("Api/ContentClipListByClipId")
        suspend fun requestClipList(
            @Query("clipid") clipId: String
        ): List<ClipVo>

        @GET("Api/SketchList_Templete")
        suspend fun requestSketchList(
            @Query("programId") programId: String,
            @Query("curPage") curPage: Int,
            @Query("pageSize") pageSize: Int,
            @Query("type") type: Int,
            @Query("orderBy") orderBy: String
        ): SpecialVoInfo

        @GET("Api/PreviewListForApp2022")
        suspend fun requestPreviewList(
            @Query("programId") programId: String,
            @Query("curPage") curPage: Int,
            @Query("pageSize") pageSize: Int,
            @Query("orderBy") orderBy: Int
        ): PreviewInfoVo


    }
}
