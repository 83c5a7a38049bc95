/*
 * A custom LinearLayout that shows a movie's detail panel and decides whether to offer a purchase
 * button or a notice button. requestData fetches the detail record with Retrofit and stores it in
 * currentMovieData. When the record has a usable broadcast id, it asks VodPlayerUtil for support
 * data. The listener registered in the constructor receives VodPlayerUtil's answer, records
 * supportStatus and the play info, and reports the item through onVodListItemChangeListener.
 * setSupportBtnPayed then reads supportStatus and currentMoviePlayInfo to show or hide the two
 * buttons.
 */
package com.zalraren.downloadapp.kots.widget.vodDetail

import resources.LayoutRes

import android.annotation.SuppressLint
import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout

import androidx.databinding.DataBindingUtil

import databinding.ViewMovieInfoBinding

import com.zalraren.downloadapp.kots.view.vod.VodDetailActivity
import com.zalraren.downloadapp.kots.view.vod.vo.VodDetailInfoVo
import com.zalraren.downloadapp.kots.view.vod.vo.VodPlayInfoVo
import com.zalraren.downloadapp.kots.view.vodTab.vo.VodSeriesVo
import com.zalraren.downloadapp.kots.widget.videoPlayer.VodPlayerUtil
import com.zalraren.downloadapp.kots.widget.videoPlayer.vo.PlayerUtilVo
import com.zalraren.downloadapp.purchase.BillingUtil

import network.RetrofitProvider

import dialog.DialogUtil

import progress.CustomProgressBar

import logging.BroadcastLogSender
import logging.LogUtil

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

class MovieInfoView : LinearLayout {

    private var _binding: ViewMovieInfoBinding? = null
    /**
     * requireNotNull throws IllegalArgumentException if this is read before the constructor
     * assigns _binding.
     */
    val binding: ViewMovieInfoBinding
        get() = requireNotNull(_binding)
    /**
     * Empty until a VodPlayerUtil callback runs; it becomes "OK" after onResponse, or the server's
     * message after onNoticeFromServer. setSupportBtnPayed hides both buttons for any value except
     * "OK".
     */
    private var supportStatus = ""

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

        val inflater = LayoutInflater.from(context)
        // With attachToRoot set to true, the inflated layout's views become children of this
        // LinearLayout itself.
        _binding = DataBindingUtil.inflate(inflater, LayoutRes.view_movie_info, this, true)
        // Lets the info text view scroll its own content in place instead of growing the layout.
        binding.tvInfoContent.movementMethod = ScrollingMovementMethod()
        setupSupportUrlListener()
    }

    private fun setupSupportUrlListener() {
        // These callbacks read currentMovieData, so they depend on requestData having stored a
        // response first.
        VodPlayerUtil.setMRequestMovieSupportURLInfoListener(object :
            VodPlayerUtil.RequestMovieSupportURLInfoListener {
            // The notice path hides the purchase button. A null message keeps the previous
            // supportStatus.
            override fun onNoticeFromServer(result_msg: String?) {
                binding.movieSupportButton.visibility = View.GONE
                result_msg?.let { supportStatus = it }
                onVodListItemChangeListener?.onVodItemChanged(
                    currentMovieData,
                    18,
                    false,
                    supportStatus,
                    true
                )
                currentMovieData.vodInfo?.programBroadcastID?.let { programId ->
                    currentMovieData.vodInfo!!.preview?.let { update(programId, it) }
                }
            }

            override fun onResponse(
                payURLInfo: VodPlayInfoVo?,
                result: String?,
                vodPlayUtilVO: PlayerUtilVo?
            ) {
                // A null payURLInfo leaves the previously stored play info in place.
                payURLInfo?.let { currentMoviePlayInfo = it }

                // Only the exact value "Y" counts as paid. If the binding has no view model, the
                // safe call skips this step.
                binding.vodDetailViewModel?.changeIsPaid(payURLInfo?.payedYN == "Y")

                // The status is set to "OK" even when payURLInfo is null.
                supportStatus = "OK"
                onVodListItemChangeListener?.onVodItemChanged(
                    currentMovieData,
                    18,
                    false,
                    supportStatus,
                    true
                )
                currentMovieData.vodInfo?.programBroadcastID?.let { programId ->
                    currentMovieData.vodInfo!!.preview?.let { update(programId, it) }
                }
            }
        })
    }


    private fun onSupportButtonClick(tvSupport: Button, view: View) {
        BillingUtil.startBillingProcess(tvSupport.context)
    }

    /**
     * Because this is lateinit, reading it before onResponse assigns it throws
     * UninitializedPropertyAccessException. setSupportBtnPayed reads it on the "OK" path.
     */
    private lateinit var currentMoviePlayInfo: VodPlayInfoVo
    var onVodListItemChangeListener: VodInfoView.OnVodListItemChangeListener? = null
    private lateinit var currentMovieData: VodDetailInfoVo
    /**
     * When this is false, setSupportBtnPayed shows the notice button instead of the purchase
     * button.
     */
    private var supportEnabled = false
    private val movieHelper = CustomProgressBar(context)

    fun requestData(currentBroadcastId: String?) {

        val retrofit = RetrofitProvider.buildRetrofitWithCookieStore(context, "https://control.service.example/")
        val service = retrofit.create(VodDetailActivity.ProgramDetailInfoRequest::class.java)

        val requestMovieDetailData = service.requestVodInfo(currentBroadcastId)


        // enqueue returns immediately. The response arrives later through the callbacks below.
        requestMovieDetailData.enqueue(object : Callback<VodDetailInfoVo> {
            override fun onResponse(
                call: Call<VodDetailInfoVo>,
                response: Response<VodDetailInfoVo>
            ) {
                LogUtil.print(javaClass.simpleName,"requestData","response.body() =  $response")

                // Retrofit returns a null body for error responses; those are left unhandled here.
                currentMovieData = response.body() ?: return
                LogUtil.print(javaClass.simpleName,"requestData","currentMovieData  =  $currentMovieData")

                val broadcastId = currentMovieData.vodInfo?.broadcastId
                // A null id or the id "0" both take the alert branch instead of requesting support
                // data.
                if (broadcastId != null && broadcastId != "0") {
                    // The itemId of the first media entry is used as the on-demand content id for
                    // the support request.
                    val onDemandContentInfo = currentMovieData.mediaList?.get(0)?.itemId!!
                    VodPlayerUtil.requestMovieSupportData(
                        context,
                        broadcastId,
                        onDemandContentInfo
                    )
                    currentMovieData.vodInfo?.programTitle?.let { BroadcastLogSender.sendPlusLog(0, it) }

                } else {
                    DialogUtil.showAlertDialog(context, "서비스 준비 중입니다")
                }

            }

            // A network failure is only logged, and the view keeps its current state.
            override fun onFailure(call: Call<VodDetailInfoVo>, t: Throwable) {
                LogUtil.print(javaClass.simpleName,"requestData","onFailure ")
            }
        })
    }

    interface IRequestMovieInfo {
        /**
         * Retrofit service that sends programId as a query parameter and parses the result as a
         * SeriesInfo.
         */
        @GET("MovieApi/RetrieveProgramInfo")
        fun requestMovieInfo(@Query("programId") programId: String): Call<VodSeriesVo.SeriesInfo>
    }

    fun update(programId: String, preview: String) {
    }

    @SuppressLint("SetTextI18n")
    fun setSupportBtnPayed() {
        // Example: with status "OK", payedYN "N" and supportEnabled false, the notice button
        // becomes visible and the purchase button is left as it was. With payedYN "Y", both
        // buttons are hidden.
        when (supportStatus) {
            "OK" -> {
                when (currentMoviePlayInfo.payedYN) {
                    "Y" -> {
                        binding.movieSupportButton.visibility = View.GONE
                        binding.movieNoticeButton.visibility = View.GONE
                    }
                    else -> {
                        when (supportEnabled) {
                            true -> {
                                binding.movieSupportButton.apply {
                                    visibility = View.VISIBLE
                                    text = "구매하기"
                                    // Each call replaces the click listener, which starts billing
                                    // with the button's own context.
                                    setOnClickListener {
                                        onSupportButtonClick(this, it)
                                    }
                                }
                            }
                            else -> {
                                binding.movieNoticeButton.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
            else -> {
                binding.movieSupportButton.visibility = View.GONE
                binding.movieNoticeButton.visibility = View.GONE

            }
        }
    }
}
