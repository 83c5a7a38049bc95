/*
 * Declares Retrofit GET calls that return one page of VOD programs as VodSortVo: one for the hit
 * listing, and two on App/SearchProgram, filtered by a free flag or by subcategory and year.
 */
package com.zalraren.downloadapp.view.vodTab;

import com.zalraren.downloadapp.view.vodTab.vo.VodSortVo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IVodSortRequest {

    //--- 인기순
    @GET("App/HitProgram")
    Call<VodSortVo> requestHitSort(@Query("page") int current_page, @Query("pageSize") int ret20, @Query("subcategoryid") int subCategoryId);

    //--- 무료VOD API
    @GET("App/SearchProgram")
    Call<VodSortVo> requestFreeVod(@Query("page") int page, @Query("pageSize") int ret, @Query("sv") String sort_mode, @Query("isFree") String isFree);

    /**
     * Shares its path with requestFreeVod, and the two differ only in the query keys they send.
     */
    @GET("App/SearchProgram")
    Call<VodSortVo> requestOtherSort(@Query("page") int current_page, @Query("pageSize") int ret, @Query("subcategoryid") int subCategoryId,
                             @Query("year") String year, @Query("sv") String sortType);

}
