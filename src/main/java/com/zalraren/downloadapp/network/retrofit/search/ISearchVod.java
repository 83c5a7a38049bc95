/*
 * Declares a one-method Retrofit service that sends a query and startNum offset to the media
 * search endpoint and parses the reply into SearchProgramVo.
 */
package com.zalraren.downloadapp.network.retrofit.search;

import com.zalraren.downloadapp.network.vo.search.SearchProgramVo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ISearchVod {

    //media search
    @GET("api/media.aspx")
    Call<SearchProgramVo> requestSearchVod(@Query("query") String query, @Query("startNum") int startNum);

}
