package com.zalraren.downloadapp.kots.view.onAir.talk

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface TalkManagerApi {
    // 톡 매니저 여부 확인
    @GET("Talk/TalkManager")
    suspend fun checkTalkManager(
        @Query("svcdiv") svcdiv: String
    ): Response<TalkManagerVo>
}
