/*
 * Retrofit GET to /Player/CheckPaid passing contentId and itemid queries, returning the response
 * body as a String.
 */
package com.zalraren.downloadapp.utils.download;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

interface PlayerPayCheck {
    @GET("/Player/CheckPaid")
    Call<String> requestPayCheck(@Query("contentId") String contentId, @Query("itemid") String itemid);
}
