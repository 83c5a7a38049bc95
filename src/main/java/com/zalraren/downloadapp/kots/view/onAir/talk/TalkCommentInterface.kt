/*
 * Retrofit declaration of the talk HTTP endpoints. The list, block-list and master-info reads are
 * suspend functions returning Response, so callers check the status and body themselves. The five
 * actions are form-encoded POSTs returning Call<TalkVo>, which does nothing until the caller
 * executes or enqueues it.
 */
package com.zalraren.downloadapp.kots.view.onAir.talk

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface TalkCommentInterface {



    @POST("Talk/TalkList")
    suspend fun requestTalkList(@Query("svcdiv") svcdiv:String,
                                @Query("page") page:String,
                                @Query("time") calltime:String?):Response<List<TalkVo>>

    /**
     * The service key here is svc_div, while TalkList and TalkMstInfo use svcdiv.
     */
    @POST("Talk/TalkBlockList")
    suspend fun requestTalkBlockList(@Query("svc_div") svcdiv: String):Response<List<BlockedTalkVo>>

    @GET("Talk/TalkMstInfo")
    suspend fun requestTalkMstInfo(@Query("svcdiv") svcdiv:String):Response<TalkMstInfoVo>

    @FormUrlEncoded
    @POST("Talk/TalkWrite")
    fun writeTalk(@Field("svcdiv") svcdiv:String,
                  @Field("content")content:String):Call<TalkVo>

    @FormUrlEncoded
    @POST("Talk/TalkUserBlock")
    fun blockTalk(@Field("svc_div") svcdiv:String,
                  @Field("block_id")id:String):Call<TalkVo>

    @FormUrlEncoded
    @POST("Talk/TalkDelete")
    fun deleteTalk(@Field("svcdiv") svcdiv:String,
                   @Field("seqno")seqno:String):Call<TalkVo>

    @FormUrlEncoded
    @POST("Talk/TalkuserReport")
    fun reportTalk(@Field("svc_div") svcdiv:String,
                   @Field("seq_no")seqNo:String,
                   @Field("report_type") reportType:Int):Call<TalkVo>

    /**
     * Uses the same svc_div and block_id field names as blockTalk.
     */
    @FormUrlEncoded
    @POST("Talk/TalkuserUnBlock")
    fun unblockTalk(@Field("svc_div") svcdiv:String,
                    @Field("block_id")id:String):Call<TalkVo>
}
