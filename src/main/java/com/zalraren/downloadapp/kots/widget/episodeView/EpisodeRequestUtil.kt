/*
 * Issues paged episode, clip, preview and special list requests to remote services through
 * Retrofit and hands the results to listeners held in this singleton. Each request method builds a
 * service for one base URL and enqueues an asynchronous call. When the response body carries a
 * non-null list, the method passes that list to the matching listener field along with the paging
 * arguments it was called with. Callbacks read the listener field when the response arrives, so a
 * caller must assign it beforehand, and assigning a new listener replaces the old one for every
 * pending call of that kind. Errors thrown while building a request are only logged.
 */
package com.zalraren.downloadapp.kots.widget.episodeView

import android.util.Log
import app.log.Logger
import network.RetrofitProvider
import com.zalraren.downloadapp.kots.widget.newClipListView.PreviewVo
import com.zalraren.downloadapp.kots.widget.newClipListView.SpecialVo
import com.zalraren.downloadapp.kots.widget.newClipListView.SpecialVoInfo
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object EpisodeRequestUtil
{
    val TAG = "EpisodeRequestUtil"

    // Fixed page size for the two VOD episode requests; the clip, preview and special requests
    // take their page size from the caller instead.
    const val PAGE_SIZE = 50

    // Holds the tab indexes 0 to 4 as constants in a companion object and declares no functions.
    interface TAB_INDEX
    {
        companion object {
            const val VOD = 0
            const val HOT_CLIP = 1
            const val SPECIAL_CLIP = 2
            const val PREVIEW = 3
            const val FOREIGN = 4
        }
    }

    interface RequestVodEpisodeListener
    {
        // In requestVodEpisode, totalPage receives the response's totalCount, not a computed
        // number of pages.
        fun onResponse(episodeVos: ArrayList<EpisodeVo>?, currentPage : Int, totalPage : Int, broadcastID : String?, isProgram :  Boolean)
        fun onFailure(msg : String?)
    }

    interface RequestNewVodEpisodeListener
    {
        fun onResponse(episodeVos: ArrayList<EpisodeVo>?, currentPage : Int, totalPage : Int, broadcastID : String?, isProgram :  Boolean, orderBy: String?, totalCount: Int)
        fun onFailure(msg : String?)
    }

    interface RequestHotClipListener
    {
        fun onResponse(hotClipVos: ArrayList<HotClipVo>?, programId : String?, curPage : Int, pageSize : Int, orderBy : Int, totalCount: Int)
        fun onFailure(msg : String?)
    }

    interface RequestPreviewListener
    {
        fun onResponse(previewVos: ArrayList<PreviewVo>?, contentId : String?, curPage : Int, pageSize : Int, totalCount: Int, orderBy: Int)
        fun onFailure(msg : String?)
    }

    interface RequestSpecialListener
    {
        fun onResponse(specialVos: ArrayList<SpecialVo>?, programId : String?, curPage : Int, pageSize : Int, type : Int, totalCount: Int, orderBy: String?)
        fun onFailure(msg : String?)
    }

    // Holds one listener per request kind, shared by every caller of this object; while a field is
    // null, results and failures of that kind are dropped.
    var hotClipListener: RequestHotClipListener? = null
    var newVodEpisodeListener: RequestNewVodEpisodeListener? = null
    var vodEpisodeListener: RequestVodEpisodeListener? = null
    var previewListener: RequestPreviewListener? = null
    var specialListener: RequestSpecialListener? = null


    // Requests one page of PAGE_SIZE episodes for the broadcast ID; isProgram is not sent to the
    // server and is only echoed back to the listener.
    fun requestVodEpisode(broadCastId: String?, currentPage: Int, isProgram: Boolean)
    {
        try {
            val requestService = RetrofitProvider.buildRetrofit("https://control.tv.example/").create(IRequestEpisode::class.java)
            var call = requestService.requestVodContentNumber(currentPage, PAGE_SIZE, broadCastId)
            // call!! throws if the service returns null, and the catch below turns that into a log
            // line with no listener callback.
            call!!.enqueue(object: Callback<EpisodeInfoVo> {
                override fun onResponse(call: Call<EpisodeInfoVo>, response: Response<EpisodeInfoVo>) {
                    if (vodEpisodeListener != null)
                    {
                        // A missing body, as on a non-2xx status, or a null list ends here without
                        // calling either listener method, so the caller gets no signal.
                        if (response.body()?.list != null)
                        {
                            vodEpisodeListener!!.onResponse(response.body()!!.list, currentPage, response.body()!!.totalCount, broadCastId, isProgram)
                        }
                    }
                }

                override fun onFailure(call: Call<EpisodeInfoVo>, t: Throwable) {
                    // Transport or conversion failures reach the listener as the throwable's
                    // message, which can be null.
                    if (vodEpisodeListener != null) vodEpisodeListener!!.onFailure(t.message)
                }

            })
        }catch (e: Exception)
        {
            Logger.print(TAG, "requestVodEpisode", e.toString())
        }
    }

    // Follows the same flow as requestVodEpisode against another host and endpoint, forwarding the
    // sort order; the trailing 0 is a fixed argument to requestNewVodContentNumber.
    fun requestNewVodEpisode(broadCastId: String?, currentPage: Int, isProgram: Boolean, orderBy: String?) {
       try {
           val requestService = RetrofitProvider.buildRetrofit("https://playvod.tv.example/").create(IRequestEpisode::class.java)
           var call = requestService.requestNewVodContentNumber(broadCastId, currentPage, PAGE_SIZE, orderBy, 0)

           call!!.enqueue(object: Callback<EpisodeInfoVo> {
               override fun onResponse(call: Call<EpisodeInfoVo>, response: Response<EpisodeInfoVo>)
               {
                   if (newVodEpisodeListener != null)
                   {
                       // This endpoint's episodes are read from contList rather than list.
                       if (response.body()?.contList != null)
                       {
                           // totalCount fills both the totalPage and the totalCount parameters, so
                           // the listener sees the same number twice.
                           newVodEpisodeListener!!.onResponse(response.body()!!.contList, currentPage, response.body()!!.totalCount, broadCastId, isProgram, orderBy, response.body()!!.totalCount)
                       }
                   }
               }

               override fun onFailure(call: Call<EpisodeInfoVo>, t: Throwable) {
                   if (newVodEpisodeListener != null) newVodEpisodeListener!!.onFailure(t.message)
               }
           })
       }catch ( e : Exception)
       {
           Logger.print(TAG, "requestNewVodEpisode", e.toString())
       }
    }

    // Page size and sort order come from the caller and are echoed back unchanged alongside the
    // clip list.
    fun requestHotClip(programId: String?, curPage: Int, pageSize: Int,orderBy : Int) {
  try {
      val requestService = RetrofitProvider.buildRetrofit("https://playvod.tv.example/").create(IRequestEpisode::class.java)
      var call = requestService.requestHotClip(programId, curPage, pageSize,orderBy)
      call!!.enqueue(object: Callback<HotClipInfo> {
          override fun onResponse(call: Call<HotClipInfo>, response: Response<HotClipInfo>) {
              // Logs the final request URL on every response, including responses whose body is
              // then ignored.
              Logger.print(TAG, "requestHotClip", call.request().url.toString())
              if (hotClipListener != null) {
                  if (response.body()?.CList != null) {
                      Logger.print(
                          TAG,
                          "requestHotClip",
                          "response.body()?.CList : ${response.body()?.CList}"
                      )
                      // HotClipInfo exposes CList and TotalCount with capitalized names, unlike
                      // the episode responses.
                      hotClipListener!!.onResponse(
                          response.body()!!.CList,
                          programId,
                          curPage,
                          pageSize,
                          orderBy,
                          response.body()!!.TotalCount
                      )
                  }
              }
          }
          override fun onFailure(call: Call<HotClipInfo>, t: Throwable) {
              if (hotClipListener != null) hotClipListener!!.onFailure(t.message)
          }
      })

  }catch (e : Exception)
  {
      Logger.print(TAG, "requestHotClip", e.toString())
  }
    }

    // Follows the same pattern for previews; the listener's argument order puts totalCount before
    // orderBy, unlike the hot clip listener.
    fun requestPreview(programId: String?, curPage: Int, pageSize: Int, orderBy: Int)
    {
    try {
        val requestService = RetrofitProvider.buildRetrofit("https://playvod.tv.example/").create(IRequestEpisode::class.java)

        var call = requestService.requestPreview(programId, curPage, pageSize, orderBy)

        call!!.enqueue(object: Callback<PreviewInfoVo> {
            override fun onResponse(call: Call<PreviewInfoVo>, response: Response<PreviewInfoVo>)
            {
                if (previewListener != null)
                {
                    if (response.body()?.contList != null)
                    {
                        previewListener!!.onResponse(response.body()!!.contList, programId, curPage, pageSize, response.body()!!.totalCount, orderBy)
                    }
                }
            }

            // Failures here are forwarded with the throwable's message, which may be null.
            override fun onFailure(call: Call<PreviewInfoVo>, t: Throwable) {
                if (previewListener != null) previewListener!!.onFailure(t.message)
            }
        })
    }catch (e: Exception)
    {
        Logger.print(TAG, "requestPreview", e.toString())
    }
    }

    // orderBy is a String here, while the hot clip and preview requests take an Int.
    fun requestSpecial(programId: String?, curPage: Int, pageSize: Int, type: Int, orderBy: String?)
    {
        try {
            val requestService = RetrofitProvider.buildRetrofit("https://playvod.tv.example/").create(IRequestEpisode::class.java)

            // 이 프로그램은 항상 type 2 로 요청
            var call = requestService.requestSpecial(programId, curPage, pageSize, if (programId == "1000788100000100000") 2 else type, orderBy)

            call!!.enqueue(object: Callback<SpecialVoInfo> {
                override fun onResponse(call: Call<SpecialVoInfo>, response: Response<SpecialVoInfo>) {
                    Log.i(TAG, call.request().url.toString())

                    if (specialListener != null)
                    {
                        if (response.body()?.ContList != null)
                        {
                            // The listener receives the caller's type even when the request above
                            // replaced it with 2, so its type argument can differ from what was
                            // sent.
                            specialListener!!.onResponse(response.body()!!.ContList, programId, curPage, pageSize, type, response.body()!!.TotalCount, orderBy)
                        }
                    }
                }

                override fun onFailure(call: Call<SpecialVoInfo>, t: Throwable) {
                    if (specialListener != null) specialListener!!.onFailure(t.message)
                }
            })
        }catch (e : Exception)
        {
            // Only exceptions raised while building or enqueuing the call land here; exceptions
            // thrown later inside the callbacks are outside this block.
            Logger.print(TAG, "requestSpecial", e.toString())
        }
    }
}
