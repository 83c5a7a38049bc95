/*
 * Retrofit interface with two GET calls to the same App/VodInfo endpoint, both parsed into
 * VodDetailInfoVo; the second also sends an isFree query parameter.
 */
package com.zalraren.downloadapp.kots.view.vodProgramDetail

import com.zalraren.downloadapp.kots.view.vod.vo.VodDetailInfoVo
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface ProgramDetailInfoRequest{
    @GET("App/VodInfo")
    fun requestVodInfo(@Query("broadcastid") broadcastId:String?):Call<VodDetailInfoVo>

    @GET("App/VodInfo")
    fun requestFreeVodInfo(@Query("broadcastid") broadcastId:String?,@Query("isFree") isFree:String?):Call<VodDetailInfoVo>

}
