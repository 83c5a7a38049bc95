/*
 * Declares the Retrofit endpoints for clip screens. Each GET sends one id as a query parameter and
 * returns an unexecuted Call, which the caller must execute or enqueue.
 */
package com.zalraren.downloadapp.kots.view.clip

import com.zalraren.downloadapp.kots.widget.newClipListView.PreviewVo

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface IRequestClip {
    @GET("Api/PreviewInfo")
    fun requestPreviewInfo(@Query("contentId") contentId : String): Call<PreviewVo>

    @GET("Api/ContentInfo")
    fun requestContentInfo(@Query("contentId") contentId : String): Call<ClipDetailVo>
    @GET("Api/ClipInfo")
    fun requestClipInfo(@Query("clipId") clipId : String): Call<ClipDetailVo>
}
