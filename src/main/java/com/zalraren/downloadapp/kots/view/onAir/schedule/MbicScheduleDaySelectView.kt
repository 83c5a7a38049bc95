/*
 * A horizontally scrolling, centre-snapping strip of schedule days that keeps one day selected and
 * reports it to a listener. `update` loads the list into `episodes` and the adapter, then quietly
 * selects the entry dated today. Taps and scroll settling both go through `updateSnapping`, which
 * records the day, marks it in the adapter, scrolls to it and notifies `onEpisodeClickListener`.
 * `selectedPosition` is shared with `SnapScrollListener`, so settling on the day already chosen
 * does not notify again.
 */
package com.zalraren.downloadapp.kots.view.onAir.schedule

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.resources.DimenResources
import app.resources.LayoutIds
import app.resources.ViewIds
import app.schedule.ScheduleAdapter
import schedule.DaySelectionHelper
import ads.util.WindowMetrics
import com.zalraren.downloadapp.kots.utils.CenterLayoutManager
import com.zalraren.downloadapp.kots.utils.recycler.RecyclerViewOnItemClickListener
import com.zalraren.downloadapp.kots.view.onAir.OnAirActivity
import com.zalraren.downloadapp.kots.view.vod.enums.VodMenuParam
import java.text.SimpleDateFormat
import java.util.Date
import paging.EndlessScrollListener

class MbicScheduleDaySelectView(mContext: Context, attrs: AttributeSet?): FrameLayout(mContext, attrs), RecyclerViewOnItemClickListener.OnItemClickListener {
    private var viewWidth = 0
    private var sidePadding = 0
    private var itemSize = 0
    lateinit var scheduleVo: MbicScheduleListVo
    lateinit var onEpisodeClickListener: OnMbicScheduleDaySelectListener
    /**
     * Stays -1 until a day is selected; `onConfigurationChanged` scrolls back to it.
     */
    private var snapPosition = -1

    private var episodes : ArrayList<MbicScheduleListVo>  = ArrayList()
    /**
     * Read and written by `SnapScrollListener` as well as this view; an idle scroll only notifies
     * when the centred position differs from this.
     */
    internal var selectedPosition: Int = RecyclerView.NO_POSITION

    private val recyclerView: RecyclerView
    internal val snapHelper: LinearSnapHelper
    private val adapter: ScheduleAdapter
    private lateinit var preDrawListener: ViewTreeObserver.OnPreDrawListener

    init {
        val view = LayoutInflater.from(context).inflate(LayoutIds.view_mbic_schedule_day_select, this)
        val layoutManager = CenterLayoutManager(context)

        recyclerView = view.findViewById(ViewIds.recyclerView)
        snapHelper = LinearSnapHelper()
        recyclerView.layoutManager = layoutManager
        adapter = ScheduleAdapter()
        recyclerView.adapter = adapter
        recyclerView.addOnItemTouchListener(RecyclerViewOnItemClickListener(context, this@MbicScheduleDaySelectView))
        val viewTreeObserver = recyclerView.viewTreeObserver
        // Padding can only be computed once the item size and window width are known
        preDrawListener = ViewTreeObserver.OnPreDrawListener {
            // The host must be an `OnAirActivity`. In full-screen mode the strip is 40% of the
            // window, e.g. a 1000 px window gives 400; with a 100 px item, `sidePadding` is 150,
            // so the first and last days can reach the centre.
            viewWidth = if((context as OnAirActivity).getScreenMode() == "FULL_SCREEN"){
                (WindowMetrics.getWindowWidth(context) * 0.4).toInt()
            }else{
                WindowMetrics.getWindowWidth(context)
            }

            itemSize = resources.getDimension(DimenResources.schedule_day_item_fix_size).toInt()
            sidePadding = (viewWidth - itemSize) / 2

            // Removed on first use so the padding and the scroll listener are added once, not
            // before every frame; returning true lets this draw proceed.
            recyclerView.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
            recyclerView.setPadding(sidePadding, 0, sidePadding, 0)
            recyclerView.addOnScrollListener(SnapScrollListener(this@MbicScheduleDaySelectView, recyclerView, VodMenuParam.PROGRAM_MOVIE.code))
            true
        }
        viewTreeObserver.addOnPreDrawListener(preDrawListener)
        snapHelper.attachToRecyclerView(recyclerView)
    }

    /**
     * Compares each item's first component with today's date formatted as `yyyyMMdd` in the
     * default time zone, returning the first match. With no match the whole strip is hidden and -1
     * is returned.
     */
    private fun findTodayIndex(): Int {
        for (idx in 0 until adapter.itemCount) {
            val (dataDate) = adapter.getItem(idx)
            val mNow = Date(System.currentTimeMillis())
            val mFormat = SimpleDateFormat("yyyyMMdd")
            val formatDate = mNow.let { mFormat.format(it) }

            if(dataDate == formatDate){
                return idx
            }
        }

        this.visibility = View.GONE

        return -1
    }

    /**
     * Jumps at once when the list has just been shown; otherwise animates after a 200 ms delay.
     */
    private fun scrollToSnapPosition(position: Int, isFirstUpdate: Boolean) {
        if (isFirstUpdate) {
            recyclerView.scrollToPosition(position)
        } else {
            recyclerView.postDelayed({
                recyclerView.smoothScrollToPosition(position)
            }, 200)
        }
    }

    /**
     * Same steps as `updateSnapping` but without the listener callback, so loading data selects
     * today without reporting a click. Throws if the chosen entry has a null `dataDate`.
     */
    private fun selectPosition(position: Int, isFirstUpdate: Boolean) {
        snapPosition = position
        scheduleVo = episodes[position]
        adapter.setSelectedPos(episodes[position].dataDate!!)
        DaySelectionHelper.resetSelected(recyclerView, position)
        this.visibility = View.VISIBLE
        if (isFirstUpdate) {
            recyclerView.scrollToPosition(position)
        } else {
            recyclerView.postDelayed({
                recyclerView.smoothScrollToPosition(position)
            }, 200)
        }
    }

    /**
     * Called with false for taps (animated scroll) and true from scroll idle, where the list has
     * already settled. `onEpisodeClickListener` must be set before either happens, or the lateinit
     * read throws.
     */
    fun updateSnapping(position: Int, isFirstUpdate: Boolean) {
        snapPosition = position
        scheduleVo = episodes[position]
        adapter.setSelectedPos(episodes[position].dataDate!!)
        DaySelectionHelper.resetSelected(recyclerView, position)
        this.visibility = View.VISIBLE
        if (isFirstUpdate) {
            recyclerView.scrollToPosition(position)
        } else {
            recyclerView.postDelayed({
                recyclerView.smoothScrollToPosition(position)
            }, 200)
        }

        onEpisodeClickListener.onClicked(adapter.getItem(position), position)
    }

    /**
     * Only replaces the data; unlike `update`, it selects nothing and leaves visibility alone.
     */
    fun initializedAdapter(updateDataList:ArrayList<MbicScheduleListVo>) {
        episodes = updateDataList
        adapter.initializeItems(episodes)
    }

    /**
     * Re-centres the current day without animation after rotation or another configuration change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        scrollToSnapPosition(snapPosition, true)
    }

    /**
     * Set after the tap is handled, so the idle state at the end of the smooth scroll finds the
     * same position and does not notify twice.
     */
    override fun onItemClick(view: View?, position: Int) {
        updateSnapping(position, false)
        selectedPosition = position
    }

    fun update(episodeVos: ArrayList<MbicScheduleListVo>) {
        episodes = episodeVos
        // An empty list replaces `episodes` but leaves the adapter's previous items and the
        // current visibility unchanged.
        if(episodeVos.size == 0){
            return
        }

        adapter.initializeItems(episodes)

        //현재날짜 위치 받아오기
        selectedPosition = findTodayIndex()

        // -1 from `findTodayIndex` equals `RecyclerView.NO_POSITION`, so when there is no today
        // entry nothing is selected and the strip stays hidden.
        if (selectedPosition != RecyclerView.NO_POSITION) {
            selectPosition(selectedPosition, false)
        }
    }

    /**
     * On scroll idle, selects whichever day the snap helper has centred. `onLoadMore` does nothing
     * except return true.
     */
    class SnapScrollListener(
        private val outerView: MbicScheduleDaySelectView,
        recyclerView: RecyclerView,
        param: Int
    ) : EndlessScrollListener(
        recyclerView,
        param
    ) {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val centeredView = outerView.snapHelper.findSnapView(recyclerView.layoutManager)
                val adapterPosition =
                    recyclerView.layoutManager!!.getPosition(centeredView!!)

                if (outerView.selectedPosition != adapterPosition) {
                    outerView.updateSnapping(adapterPosition, true)
                    outerView.selectedPosition = adapterPosition
                }
            }
        }

        override fun onLoadMore(page: Int, totalItemsCount: Int): Boolean {
            return true
        }
    }

    /**
     * Receives the day chosen by a tap or a settled scroll, with its adapter position.
     */
    interface OnMbicScheduleDaySelectListener {
        fun onClicked(item: MbicScheduleListVo?, position: Int)
    }
}
