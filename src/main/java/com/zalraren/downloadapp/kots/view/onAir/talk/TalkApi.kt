/*
 * Declares the talk feature's Retrofit endpoints, with paths resolved against the Retrofit base
 * URL. The read calls for master info, the talk list and the block list are suspend functions
 * returning Response, so callers check the HTTP status themselves. The write, delete, report,
 * block and unblock calls return a Call that callers must execute or enqueue. Form posts carry
 * fields in the body, while the list posts send their parameters as query strings.
 */
package com.zalraren.downloadapp.kots.view.onAir.talk

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface TalkApi {
    // noinspection kotlin:S1176
    @GET("Talk/TalkMstInfo")
    suspend fun requestTalkMstInfo(
        @Query("svcdiv") svcdiv: String
    ): Response<TalkMstInfoVo>

    // noinspection kotlin:S1176
    @POST("Talk/TalkList")
    suspend fun requestTalkList(
        @Query("svcdiv") svcdiv: String,
        @Query("page") page: String,
        @Query("time") calltime: String?
    ): Response<List<TalkVo>>

    @FormUrlEncoded
    @POST("Talk/TalkWrite")
    fun writeTalk(
        @Field("svcdiv") svcdiv: String,
        @Field("content") content: String
    ): Call<TalkVo>

    @FormUrlEncoded
    @POST("Talk/TalkDelete")
    fun deleteTalk(
        @Field("svcdiv") svcdiv: String,
        @Field("seqno") seqno: String
    ): Call<TalkVo>

    /**
     * Unlike write and delete, this call and the block calls send snake_case field names such as
     * "svc_div".
     */
    @FormUrlEncoded
    @POST("Talk/TalkuserReport")
    fun reportTalk(
        @Field("svc_div") svcdiv: String,
        @Field("seq_no") seqNo: String,
        @Field("report_type") reportType: Int
    ): Call<TalkVo>

    @FormUrlEncoded
    @POST("Talk/TalkUserBlock")
    fun blockTalk(
        @Field("svc_div") svcdiv: String,
        @Field("block_id") id: String
    ): Call<TalkVo>

    @FormUrlEncoded
    @POST("Talk/TalkuserUnBlock")
    fun unblockTalk(
        @Field("svc_div") svcdiv: String,
        @Field("block_id") id: String
    ): Call<TalkVo>

    // 차단 리스트 가져오기
    @POST("Talk/TalkBlockList")
    suspend fun requestTalkBlockList(
        @Query("svc_div") svcdiv: String,
    ): Response<List<BlockedTalkVo>>
}
