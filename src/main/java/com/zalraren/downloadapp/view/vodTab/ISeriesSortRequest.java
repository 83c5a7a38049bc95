/*
 * Declares two Retrofit GET calls that page through program lists by category, one under the Api
 * path and one under MovieApi. Each sends category id, page number, page size and an ordering
 * string as query parameters.
 */
package com.zalraren.downloadapp.view.vodTab;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ISeriesSortRequest {
    @GET("Api/RetrieveProgramList")
    Call<?> requestForeignList(@Query("categoryId") int categoryId, @Query("curPage") int curPage,
                                            @Query("pageSize") int pageSize, @Query("ordering") String ordering);

    @GET("MovieApi/RetrieveProgramList")
    Call<?> requestMovieList(@Query("categoryId") int categoryId, @Query("curPage") int curPage,
                                          @Query("pageSize") int pageSize, @Query("ordering") String ordering);
}
