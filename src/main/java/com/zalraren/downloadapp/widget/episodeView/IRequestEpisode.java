/*
 * Retrofit declarations for the list endpoints that EpisodeRequestUtil calls. Each method maps its
 * arguments to query parameters of a GET request and returns a Call that has not run yet. The host
 * comes from whichever Retrofit instance creates the proxy, so one interface serves the common,
 * clip and global base URLs, and each path here is resolved against that base URL.
 */
package com.zalraren.downloadapp.widget.episodeView;

import com.zalraren.downloadapp.widget.newClipListView.SketchListResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IRequestEpisode {

    /**
     * The only endpoint that sends its page number as page instead of curPage, with broadcastid
     * last rather than first.
     */
    @GET("App/VodContentNumber")
    Call<EpisodeResponse> requestVodContentNumber(
            @Query("page") int page,
            @Query("pageSize") int pageSize,
            @Query("broadcastid") String broadcastid);

    @GET("Api/PreviewListForApp2022")
    Call<PreviewResponse> requestPreview(
            @Query("programId") String programId,
            @Query("curPage") int page,
            @Query("pageSize") int pageSize,
            @Query("orderBy") int orderBy
    );

    /**
     * selectYear is always part of the query. EpisodeRequestUtil passes 0 for it.
     */
    @GET("Api/ContentList_Templete")
    Call<EpisodeResponse> requestNewVodContentNumber(
            @Query("programId") String programId,
            @Query("curPage") int page,
            @Query("pageSize") int pageSize,
            @Query("orderBy") String orderBy,
            @Query("selectYear") int selectYear
    );

    @GET("Api/ProgramClipList")
    Call<HotClipResponse> requestHotClip(
            @Query("programId") String programId,
            @Query("curPage") int page,
            @Query("pageSize") int pageSize,
            @Query("orderBy") int orderBy
    );

    @GET("Api/RetrieveContentList")
    Call<EpisodeResponse> requestForeignContentNumber(
            @Query("programId") String programId,
            @Query("curPage") int page,
            @Query("pageSize") int pageSize,
            @Query("orderBy") int orderBy
    );

    /**
     * type and a string orderBy are both sent as query parameters, in that order, after pageSize.
     */
    @GET("Api/SketchList_Templete")
    Call<SketchListResponse> requestSpecial(
            @Query("programId") String programId,
            @Query("curPage") int page,
            @Query("pageSize") int pageSize,
            @Query("type") int type,
            @Query("orderBy") String orderBy
    );

}
