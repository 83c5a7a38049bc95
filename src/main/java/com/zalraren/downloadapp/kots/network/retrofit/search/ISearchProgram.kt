package com.zalraren.downloadapp.kots.network.retrofit.search

import com.zalraren.downloadapp.kots.network.vo.search.SearchProgramVo
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/***************
 * 검색
 * 1. 프로그램
 * 2. 방송 다시보기
 */
interface ISearchProgram {

    // -- 1. 프로그램

    /**
     * 프로그램 검색
     *
     * @param query : 검색어
     * @param startNum : 현재 페이지 시작 번호
     *
     * @return Response<SearchProgramVo>?
     */
    @GET("api/program_app.aspx")
    suspend fun requestOnlySearchProgram(
        @Query("query") query: String?,
        @Query("startNum") startNum: Int
    ): Response<SearchProgramVo>?

    // -- 2. 방송 다시보기

    /**
     * 다시보기 검색
     *
     * @param query : 검색어
     * @param startNum : 현재 페이지 시작 번호
     *
     * @return Response<SearchProgramVo>?
     */
    @GET("api/media_app.aspx")
    suspend fun requestSearchVod(
        @Query("query") query: String?,
        @Query("startNum") startNum: Int
    ): Response<SearchProgramVo>?
}
