/*
 * A LinearLayout that shows a schedule of broadcasts for one channel, covering several days.
 * setMbicData shows a loading overlay and sends three Retrofit requests, one for each day starting
 * today. Each callback counts itself as answered, and the third one to arrive passes the collected
 * day lists to update. update sorts the days, gives them to the day selector and fills the
 * recycler view with the selected day's items, or hides the selector and shows a dialog when no
 * day came back. Picking a day in the selector rebuilds the list adapter the same way, and the
 * close button either finishes the host activity or switches it to full screen.
 */
package com.zalraren.downloadapp.kots.view.onAir.schedule

import network.RetrofitProvider

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager

import app.databinding.MbicScheduleViewBinding
import app.loading.LoadingOverlay
import app.log.Logger
import app.base.BaseViewHolder
import app.resources.LayoutIds
import app.resources.StringResIds

import com.zalraren.downloadapp.kots.utils.adapter.IRecyclerView
import com.zalraren.downloadapp.kots.view.onAir.OnAirActivity
import com.zalraren.downloadapp.kots.view.onAir.schedule.MbicScheduleListVo.MbicScheduleVo
import com.zalraren.downloadapp.kots.widget.onAirView.MbicVo

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

class MbicScheduleView(context: Context, attrs: AttributeSet) :
    LinearLayout(context, attrs) {

    private val loadingDialog = LoadingOverlay(context)
    private var _binding: MbicScheduleViewBinding? = null
    /**
     * Throws IllegalArgumentException if read before the init block sets the inflated binding;
     * nothing in this class clears it afterwards.
     */
    val binding: MbicScheduleViewBinding get() = _binding ?: throw IllegalArgumentException("Required value was null.")
    private var currentData: MbicVo.MbicData? = null
    /**
     * lateinit: first assigned by update or by a day click, and reading it before either happens
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var scheduleAdapter: LiveScheduleList
    init {
        // attachToRoot is true, so the inflated layout's views become children of this
        // LinearLayout.
        _binding = DataBindingUtil.inflate(LayoutInflater.from(context), LayoutIds.view_mbic_schedule_view, this, true)
        with(binding){
            with(recyclerViewSchedule){
                // The layout manager is set once here, while the adapter is replaced on every day
                // change; the scroll calls later force-unwrap this manager.
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            }

            scheduleDaySelectView.onEpisodeClickListener = object :
                MbicScheduleDaySelectView.OnMbicScheduleDaySelectListener{
                override fun onClicked(vo: MbicScheduleListVo?, index: Int) {
                    // Each click builds a new adapter and swaps it into the recycler view. The
                    // items come from the selector's current scheduleVo, not from the vo argument
                    // of the callback.
                    scheduleAdapter = LiveScheduleList(LayoutIds.holder_mbic_schedule_content, object: IRecyclerView{
                        override fun <T> createHolder(view: View): BaseViewHolder {
                            return ScheduleItemViewHolder(view)
                        }
                    })

                    with(recyclerViewSchedule){
                        adapter = scheduleAdapter
                    }

                    // If the selected day's list is null, the adapter stays empty, but the scroll
                    // below still runs with livePosition.
                    val dayScheduleList = scheduleDaySelectView.scheduleVo.mBicScheduleList
                    if(dayScheduleList != null ){
                        scheduleAdapter.initializeItems(dayScheduleList)
                    }

                    (recyclerViewSchedule.layoutManager!!).scrollToPosition(scheduleAdapter.livePosition)
                }

            }

            closeBtn.setOnClickListener {
                onCloseClicked(context, it)
            }
        }

    }

    private fun onCloseClicked(context: Context, view : View) {
        // The cast throws ClassCastException outside OnAirActivity. In SCHEDULE_VIEW mode, closing
        // finishes the activity; in any other mode, it switches the activity to FULL_SCREEN.
        if((context as OnAirActivity).getScreenMode() == "SCHEDULE_VIEW"){
            val parent = context as Activity
            parent.finish()
        } else {
            context.setMode("FULL_SCREEN")
        }

    }

    // 오늘부터 3일치 편성표 요청
    private fun requestSchedule(channelId: String) {
        try {
            val results:ArrayList<MbicScheduleListVo> = ArrayList()
            // Retrofit delivers enqueue callbacks on the Android main thread, so results and
            // answered are only changed from one thread. Successes and failures both count, so
            // update runs once three calls have finished, even if results holds fewer than three
            // days.
            var answered = 0
            val tmp = Calendar.getInstance()
            tmp.time = Date()
            // A fixed-width yyyyMMdd string keeps string order the same as calendar order, which
            // the sort in update depends on.
            val sf: DateFormat = SimpleDateFormat("yyyyMMdd")

            for (i in 0 until 3){
                // The date is formatted before the calendar moves forward, so i=0 is today, i=1
                // tomorrow and i=2 the day after; each callback captures its own date.
                val date = sf.format(tmp.time)
                tmp.add(Calendar.DAY_OF_MONTH,1)
                val productionRequest = RetrofitProvider.buildRetrofit("https://control.example/").create(MbicScheduleRequest::class.java)
                productionRequest
                    .requestMbicScheduleData(channelId, date)
                    .enqueue(object : Callback<ArrayList<MbicScheduleVo>> {
                        override fun onFailure(call: Call<ArrayList<MbicScheduleVo>>, t: Throwable) {
                            Logger.print("${javaClass.simpleName}", "requestScheduleData", "t = $t")
                            loadingDialog.hide()
                            answered++
                            if(answered == 3){
                                update(results)
                            }
                        }

                        override fun onResponse(call: Call<ArrayList<MbicScheduleVo>>, response: Response<ArrayList<MbicScheduleVo>>) {
                            Logger.print("${javaClass.simpleName}", "requestScheduleData $date", "call data = ${response}")
                            Logger.print("${javaClass.simpleName}", "requestScheduleData $date", "call data = ${response.body()}")
                            // Any HTTP response adds an entry, including one with an error status;
                            // Retrofit returns a null body() for non-2xx responses, so that day's
                            // list can be null.
                            results.add(
                                MbicScheduleListVo(
                                    date, response.body()
                                )
                            )
                            // Callbacks arrive in any order, so the day selector is filled only
                            // once all three days have answered. A failed day never adds to
                            // results, but still counts as answered.
                            answered++
                            if(answered == 3){
                                update(results)
                            }
                        }
                    })

            }
        } catch (e:Exception){
            // Only exceptions thrown while building or enqueueing the calls land here; failures of
            // the calls themselves go to onFailure.
            e.printStackTrace()
            Logger.print("${MbicScheduleView::class.java.simpleName}", "requestScheduleData : ${e.message}")
        }
    }


    /**
     * Shown when no day came back. Confirming hides this whole schedule view, not just the dialog.
     */
    private fun showEmptyDialog() {
        val builder = AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
        builder.setMessage(resources.getString(StringResIds.text_empty_schedule))
            //스케줄 없을대 닫기 버튼 선택용 (Dialog Click listener)
            .setPositiveButton(resources.getString(StringResIds.text_ok)) { dialog: DialogInterface, _: Int ->
                this.visibility = View.GONE
                dialog.dismiss()
            }
            .create()
        builder.show()
    }

    //Setter
    fun setMbicData(mbicData : MbicVo.MbicData){
        this.currentData = mbicData
        this.visibility = VISIBLE
        // With a null channelId, no request is sent, the overlay is never shown, and the view
        // becomes visible with whatever it showed before.
        mbicData.channelId?.let {
            loadingDialog.show()
            requestSchedule(it)
        }

    }

    fun update(scheduleList: ArrayList<MbicScheduleListVo>) {
        // Callbacks may add days in any order, so sorting by dataDate puts them back into date
        // order; a list of zero or one entries needs no sort.
        if(scheduleList.size > 1){
            scheduleList.sortBy {
                it.dataDate
            }
        }
        if (scheduleList.size != 0) {
            with(binding){
                scheduleDaySelectView.visibility = VISIBLE
                scheduleDaySelectView.initializedAdapter(scheduleList)
                scheduleDaySelectView.update(scheduleList)
                // 어댑터 초기화
                scheduleAdapter = LiveScheduleList(LayoutIds.holder_mbic_schedule_content, object : IRecyclerView {
                    override fun <T> createHolder(view: View): BaseViewHolder {
                        return ScheduleItemViewHolder(view)
                    }
                })

                with(recyclerViewSchedule){
                    adapter = scheduleAdapter
                }

                // As on the day-click path, the list is read from the selector's scheduleVo after
                // its update call, so the selector decides which day appears first.
                scheduleDaySelectView.scheduleVo.mBicScheduleList?.let {
                    scheduleAdapter.initializeItems(it)
                }
                (recyclerViewSchedule.layoutManager!!).scrollToPosition(scheduleAdapter.livePosition)
            }

        } else {
            // 방송 편성표가 없습니당.
            binding.scheduleDaySelectView.visibility = View.GONE
            showEmptyDialog()
        }
        // Runs on both branches, so the overlay goes away whether days arrived or the empty dialog
        // was shown.
        loadingDialog.hide()
    }

    //Request
    interface MbicScheduleRequest {
        /**
         * This relative path is joined to the Retrofit base URL. channelid and sDate go in the
         * query string, with sDate in the yyyyMMdd form built by requestSchedule, and the body is
         * parsed into a list of MbicScheduleVo.
         */
        @GET("MbicLive/Schedule")
        fun requestMbicScheduleData(
            @Query("channelid") channelId: String,
            @Query("sDate") sDate : String
        ): Call<ArrayList<MbicScheduleVo>>
    }
}
