/*
 * Declares a Retrofit GET to the relative path ad.vrix, sending each argument as a named query
 * parameter and converting the response into a VASTVo.
 */
package com.zalraren.downloadapp.widget.videoPlayer.ad;

import com.zalraren.downloadapp.widget.videoPlayer.vo.VASTVo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The returned Call sends nothing until execute or enqueue runs, and Retrofit omits null String
 * arguments from the query.
 */
public interface IPlatbreadInterface {
    /**
     * 플랫브레드 요청 파라매터 정의
     */
    @GET("ad.vrix")
    Call<VASTVo> requestPlatbreadData(@Query("invenid") String inventId,
                                      @Query("cate") String cate,
                                      @Query("adcnt") int adcnt,
                                      @Query("gender") int gender,
                                      @Query("age") int age,
                                      @Query("ctime") String ctime,
                                      @Query("type") String type,
                                      @Query("ctitle") String ctitle,
                                      @Query("aid") String aid);
}
