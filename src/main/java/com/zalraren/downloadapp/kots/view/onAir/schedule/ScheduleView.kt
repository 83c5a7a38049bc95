/*
 * Displays a broadcast schedule for one on-air item as a day selector above a scrolling list.
 * setOnAirData shows a loading overlay, stores the item and asks a Retrofit endpoint for schedules
 * by type and schedule code. A non-empty reply goes to update, which fills the day selector,
 * builds the list adapter and scrolls to the adapter's live position. Picking a day rebuilds the
 * adapter the same way. An empty reply hides the selector and opens a dialog that moves the stored
 * schedule date back one day.
 */
package com.zalraren.downloadapp.kots.view.onAir.schedule

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.ScheduleViewBinding
import app.loading.LoadingOverlay
import app.log.Logger
import app.resources.LayoutIds
import app.resources.StringResIds
import app.schedule.ScheduleItemViewHolder
import app.schedule.ScheduleLiveList
import com.zalraren.downloadapp.kots.utils.adapter.IRecyclerView
import com.zalraren.downloadapp.kots.view.onAir.OnAirActivity
import com.zalraren.downloadapp.kots.widget.onAirView.OnAirVo
import com.zalraren.downloadapp.kots.widget.scheduleDaySelectView.ScheduleDaySelectView
import network.RetrofitProvider
import app.base.BaseViewHolder
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

class ScheduleView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    companion object {
        const val TAG = "ScheduleView"
    }

    private val loadingDialog = LoadingOverlay(context)

    /**
     * Set once in init, so the binding getter below never throws after construction.
     */
    private var _binding: ScheduleViewBinding? = null
    private var onAirInfo: OnAirVo.OnAirInfo? = null
    private lateinit var scheduleAdapter: ScheduleLiveList
    /**
     * Both are assigned only inside the empty-schedule dialog's OK handler, so reading them
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var newCalendar: Calendar
    private lateinit var newDate: SimpleDateFormat

    val binding: ScheduleViewBinding
        get() = this._binding ?: throw IllegalArgumentException("Required value was null.")

    init {
        _binding = DataBindingUtil.inflate<ScheduleViewBinding>(
            LayoutInflater.from(context),
            LayoutIds.view_schedule_view,
            this@ScheduleView,
            true
        )

        Logger.print(TAG, "init", "init  ========================== ")
        // The vertical layout manager is set here, before any adapter exists, which is what makes
        // the later layoutManager!! calls non-null.
        this@ScheduleView.binding.run {
            recyclerViewSchedule.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            scheduleDaySelectView.onEpisodeClickListener = object : ScheduleDaySelectView.OnScheduleDaySelectListener {
                override fun onClicked(vo: ScheduleVo?, value: Int) {
                    // A fresh adapter is built on every day click, filled from
                    // scheduleDaySelectView.scheduleVo rather than from the vo argument.
                    scheduleAdapter = ScheduleLiveList(LayoutIds.holder_schedule_content, ContentHolderFactory()).apply {
                        recyclerViewSchedule.adapter = this
                        scheduleDaySelectView.scheduleVo?.list?.let { item ->
                            this.initializeItems(item)
                        }
                    }

                    // The list scrolls to livePosition, the index the adapter reports for the live
                    // entry.
                    scheduleAdapter.livePosition.let {
                        recyclerViewSchedule.layoutManager!!.scrollToPosition(it)
                    }
                }
            }
        }

        // Context must be an OnAirActivity or this cast throws. In SCHEDULE_VIEW mode the close
        // button ends the activity, and in any other mode it switches to FULL_SCREEN.
        this@ScheduleView.binding.closeBtn.setOnClickListener {
            (context as OnAirActivity).let {
                if(it.getScreenMode() == "SCHEDULE_VIEW"){
                    (context as Activity).finish()
                }else{
                    it.setMode("FULL_SCREEN")
                }
            }

        }
    }

    private fun showEmptyScheduleDialog() {
        val builder = AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
        builder.setMessage(resources.getString(StringResIds.text_empty_schedule))
            .setPositiveButton(resources.getString(StringResIds.text_ok)) {
                dialog, _ ->
                dialog.dismiss()
                // If parsing fails, date stays null and is then handed to Calendar.time.
                var date: Date? = null
                try {
                    date = SimpleDateFormat("yyyyMMdd").parse(currentDate)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
                newCalendar = Calendar.getInstance()
                newCalendar.time = date
                // Calendar.add carries the change across month and year boundaries, so the result
                // is always the previous calendar day in yyyyMMdd form.
                newCalendar.add(Calendar.DATE, -1)
                newDate = SimpleDateFormat("yyyyMMdd")
                onAirInfo!!.scheduleDate = newDate.format(newCalendar.time)
            }
            .create()

        builder.show()
    }

    private fun requestSchedule(sType: String, sCode: String) {

        try {
            Logger.print(TAG, "requestScheduleData")
            // A new Retrofit client and ScheduleRequest proxy are built on each call. The request
            // runs asynchronously through enqueue.
            val plainRetrofit = RetrofitProvider.buildRetrofit("https://schedule-api.example/").create(ScheduleRequest::class.java)
            plainRetrofit.requestScheduleData(sType, sCode).enqueue(
                object : Callback<ArrayList<ScheduleVo>> {
                    override fun onFailure(call: Call<ArrayList<ScheduleVo>>, t: Throwable) {
                        Logger.print(TAG, "requestScheduleData", "t = $t")
                        loadingDialog.hide()
                    }

                    override fun onResponse(call: Call<ArrayList<ScheduleVo>>, response: Response<ArrayList<ScheduleVo>>) {
                        Logger.print(TAG, "requestScheduleData", "call data = $response")
                        // Retrofit gives a null body for error responses. In that case only the
                        // overlay is hidden, and otherwise update hides it.
                        response.body()?.let {
                            this@ScheduleView.update(it)
                        } ?: loadingDialog.hide()
                    }

                }
            )//end of enqueue

        } catch (e: Exception) {
            e.printStackTrace()
            Logger.print(TAG, "requestScheduleData : ${e.message}")
        }
    }

    private fun requestScheduleForOnAir() {
        // The type falls back to NVOD when onAirInfo or its type is null.
        val scheduleType = onAirInfo?.type ?: "NVOD"

        val scheduleCode = onAirInfo?.scheduleCode
        // Without a schedule code no request is sent, and the overlay shown by setOnAirData is
        // hidden here instead.
        scheduleCode?.let {
            this.requestSchedule(scheduleType, scheduleCode)
        } ?: loadingDialog.hide()
    }

    private val currentDate : String?
        get() {
            // Only an empty string, not null, triggers the default. Today's date is then written
            // back into onAirInfo, so later reads return the same value.
            if(onAirInfo?.scheduleDate == ""){
                val currentTime = Date()
                val dateFormat = SimpleDateFormat("yyyyMMdd")

                onAirInfo?.scheduleDate = dateFormat.format(currentTime)

                val currentYear =  Calendar.getInstance()
                currentYear.time = currentTime
            }
            return  onAirInfo?.scheduleDate
        }

    /**
     * The overlay is shown before the request starts. onAirInfo is assigned before
     * requestScheduleForOnAir runs because that method reads it.
     */
    fun setOnAirData(currentOnAirInfo: OnAirVo.OnAirInfo?) {
        loadingDialog.let {
            it.show()
        }

        onAirInfo = currentOnAirInfo
        this.visibility = View.VISIBLE
        this.requestScheduleForOnAir()
    }

    fun update(scheduleList : ArrayList<ScheduleVo>) {
        Logger.print(TAG, "setMode", "update()")

        if (scheduleList.size != 0) {
            this.binding.run {
                scheduleDaySelectView.visibility = View.VISIBLE
                // The selector is given the list through initializedAdapter and update before
                // scheduleVo is read below to fill the content adapter.
                scheduleDaySelectView.initializedAdapter(scheduleList)
                scheduleDaySelectView.update(scheduleList)

                scheduleAdapter = ScheduleLiveList(LayoutIds.holder_schedule_content, ListFactory()).apply {
                    recyclerViewSchedule.adapter = this
                    scheduleDaySelectView.scheduleVo?.list?.let { item ->
                        this.initializeItems(item)
                    }
                }

                scheduleAdapter.livePosition.let {
                    recyclerViewSchedule.layoutManager!!.scrollToPosition(it)
                }
            }
        } else {
            // For a zero-length list the selector is hidden, and the dialog lets the user confirm
            // before the date is shifted.
            this@ScheduleView.binding.run {
                scheduleDaySelectView.visibility = View.GONE
            }

            showEmptyScheduleDialog()
        }

        // Runs for both branches, so the overlay closes once update finishes.
        loadingDialog.let {
            it.hide()
        }

    }

    /**
     * Supplies the row holders for the adapter built in update, creating a ScheduleItemViewHolder
     * for each inflated row view.
     */
    class ListFactory : IRecyclerView {

        override fun <T> createHolder(view: View): BaseViewHolder {
            return ScheduleItemViewHolder(view)
        }
    }

    /**
     * Used by the adapter rebuilt on day clicks, and it produces the same ScheduleItemViewHolder
     * type as ListFactory.
     */
    class ContentHolderFactory : IRecyclerView {

        override fun <T> createHolder(view: View): BaseViewHolder {
            return ScheduleItemViewHolder(view)
        }
    }

    /**
     * Retrofit maps this to a GET on Schedule/ListForApp with type and sCode as query parameters,
     * and decodes the body as a list of ScheduleVo.
     */
    interface ScheduleRequest {
        @GET("Schedule/ListForApp")
        fun requestScheduleData(@Query("type") type: String, @Query("sCode") sCode: String): Call<ArrayList<ScheduleVo>>

    }
}
