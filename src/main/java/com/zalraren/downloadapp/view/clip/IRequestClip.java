/*
 * Retrofit endpoint definitions for content, program and clip data. Each method builds a GET
 * request whose @Query arguments become URL query parameters, relative to the base URL of the
 * Retrofit instance that creates it. Each returns a Call that the caller must execute or enqueue.
 */
package com.zalraren.downloadapp.view.clip;

import com.zalraren.downloadapp.content.model.OriginalContentResponse;
import com.zalraren.downloadapp.widget.newClipListView.ClipContent;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IRequestClip {
    /**
     * Same path as requestContentInfo below, but keyed by an int id with a device parameter, and
     * parsed into OriginalContentItem instead of ClipData.
     */
    @GET("Api/ContentInfo")             // 콘텐츠 상세 정보
    Call<OriginalContentResponse.OriginalContentItem> requestOriginalContentInfo(@Query("contentId") int contentId,
                                                                                 @Query("device")  String device);


    @GET("Api/ContentInfoByProgram")    // 콘텐츠 상세 정보 (프로그램 ID)
    Call<OriginalContentResponse.OriginalContentItem> requestOriginalContentInfoByPid(@Query("programId") int PId,
                                                                                      @Query("device")  String device);

    /**
     * Paged list: curPage, pageSize and ord are passed through unchanged, so the server decides
     * paging and ordering.
     */
    @GET("Api/ContentList")             //  콘텐츠 리스트
    Call<OriginalContentResponse> requestOriginalContList(@Query("curPage")     int     curPage,
                                                          @Query("pageSize")    int     pageSize,
                                                          @Query("programId")   int     PId,
                                                          @Query("programType") String  programType,
                                                          @Query("ord")         int      order);    //  정렬 순서

   /**
    * cnt and type are sent as given; the body is parsed as a bare JSON array rather than a wrapped
    * response.
    */
   @GET("Api/BestProgramList")
   Call<List<OriginalContentResponse.OriginalContentItem>> requestOriginalBestProgramList(@Query("cnt")       int     cnt,
                                                                                          @Query("type")      String  type);

    @GET("Api/ProgramList")
    Call<OriginalContentResponse> requestOriginalProgramList(@Query("curPage") int curPage,
                                                            @Query("pageSize") int pageSize,
                                                            @Query("programType") String programType,
                                                            @Query("ord")      int order); //  정렬 순서


    ////////////////////////////////////////////////////////////////////
    // // 클립
    @GET("Api/PreviewInfo")
    Call<ClipContent> requestPreviewInfo(@Query("contentId") String contentId);

    @GET("Api/ClipInfo")  // 클립 재생 상세 정보
    Call<ClipData> requestClipInfo(@Query("clipId") String clipId);

    /**
     * Returns the clips of one content item as a bare JSON array of ClipData.
     */
    @GET("api/ContentClipList") // 클립 리스트
    Call<List<ClipData>> requestClipListInfo(@Query("contentId") String contentId);

    ////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////
    @GET("App/SketchList")
    Call<List<BroadcastItem>> requestContentListInfo(@Query("broadcastid") String broadcastid);


    /**
     * Shares the Api/ContentInfo path with requestOriginalContentInfo; here the id is a String and
     * no device parameter is sent.
     */
    @GET("Api/ContentInfo") // 콘텐츠 재생 상세 정보
    Call<ClipData> requestContentInfo(@Query("contentId") String contentId);


    // about Clip ( 메인 홈 )
    @GET("App/ClipMain")
    Call<?> requestClipList();

}
