/*
 * Declares a Retrofit GET to Seamless/UpdatePlayTime that sends broadcast id, media time and
 * flaSum as query parameters and returns the body as a String.
 */
package com.zalraren.downloadapp.view.vod;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

interface VodSeemlessRequest{

    @GET("Seamless/UpdatePlayTime")
    Call<String> updatePlayTime(@Query("broadcastId") String id,
                                @Query("mediaTime") String time,
                                @Query("flaSum") String flaSum);
}
