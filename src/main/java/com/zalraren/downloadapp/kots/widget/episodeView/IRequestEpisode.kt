/*
 * Declares Retrofit GET endpoints for a program's clips, sketch list, episode contents and
 * previews. Each method turns its parameters into query parameters and returns a Call, which the
 * caller must execute or enqueue to get the parsed body. Paging goes through curPage or page plus
 * pageSize, and both content-number calls return EpisodeInfoVo.
 */
package com.zalraren.downloadapp.kots.widget.episodeView

import com.zalraren.downloadapp.kots.widget.newClipListView.SpecialVoInfo

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface IRequestEpisode {
    /**
     * These paths are relative, so they resolve against the Retrofit base URL, and a null
     * programId drops that query parameter.
     */
    @GET("Api/ProgramClipList")
    fun requestHotClip(@Query("programId") programId : String?, @Query("curPage") curPage : Int, @Query("pageSize") pageSize : Int, @Query("orderBy") orderBy : Int) : Call<HotClipInfo>?

    @GET("Api/SketchList_Templete")
    fun requestSpecial(@Query("programId") programId : String?, @Query("curPage") curPage : Int, @Query("pageSize") pageSize : Int, @Query("type") type : Int, @Query("orderBy") orderBy : String?) : Call<SpecialVoInfo>?

    @GET("App/VodContentNumber")
    fun requestVodContentNumber(@Query("page") page : Int, @Query("pageSize") pageSize : Int, @Query("broadcastid") broadcastId : String?) : Call<EpisodeInfoVo>?

    @GET("Api/ContentList_Templete")
    fun requestNewVodContentNumber(@Query("programId") programId: String?, @Query("curPage") curPage: Int, @Query("pageSize") pageSize: Int, @Query("orderBy") orderBy: String?, @Query("selectYear") selectYear: Int) : Call<EpisodeInfoVo>?

    @GET("Api/PreviewListForApp2022")
    fun requestPreview(@Query("programId") programId : String?, @Query("curPage") curPage : Int, @Query("pageSize") pageSize : Int, @Query("orderBy") orderBy : Int) : Call<PreviewInfoVo>?
}
