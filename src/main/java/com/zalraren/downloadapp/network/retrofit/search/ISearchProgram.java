/*
 * Declares a Retrofit service for three search endpoints; each takes a query string and a startNum
 * offset as URL query parameters and returns a Call whose body is parsed into SearchProgramVo, and
 * the request is sent only when the caller executes or enqueues that Call.
 */
package com.zalraren.downloadapp.network.retrofit.search;

import com.zalraren.downloadapp.network.vo.search.SearchProgramVo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ISearchProgram {

    //global program search
    @GET("api/program_global.aspx")
    Call<SearchProgramVo> requestSearchGlobal(@Query("query") String query, @Query("startNum") int startNum);

    //movie search
    @GET("api/movie.aspx")
    Call<SearchProgramVo> requestSearchMovie(@Query("query") String query, @Query("startNum") int startNum);

    //only program list search
    @GET("api/program_app.aspx")
    Call<SearchProgramVo> requestOnlySearchProgram(@Query("query") String query, @Query("startNum") int startNum);

}
