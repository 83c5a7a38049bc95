/*
 * Shows a horizontal, snapping strip of schedule days and reports the selected day to an
 * OnScheduleDaySelectListener. Data arrives through update, which loads the adapter and preselects
 * the entry matching today's date without notifying anyone. After that, a day is selected either
 * by a tap (onItemClick) or by the strip settling on a new centred item
 * (ScheduleSnapScrollListener). Both paths go through updateSnapping, which marks the item,
 * scrolls to it and calls the listener. snappedPosition is the shared record of the last centred
 * position, and it keeps the scroll listener from reporting the same day twice.
 */
package com.zalraren.downloadapp.kots.widget.scheduleDaySelectView

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.zalraren.downloadapp.kots.utils.CenterLayoutManager
import com.zalraren.downloadapp.kots.utils.recycler.RecyclerViewOnItemClickListener
import com.zalraren.downloadapp.kots.view.onAir.OnAirActivity
import com.zalraren.downloadapp.kots.view.onAir.schedule.ScheduleVo
import com.zalraren.downloadapp.kots.view.vod.enums.VodMenuParam
import paging.EndlessScrollListener
import app.resources.DimenResources
import app.resources.LayoutIds
import app.resources.ViewIds
import schedule.DaySelectionHelper
import schedule.ScheduleDayAdapter
import ads.util.WindowMetrics
import java.text.SimpleDateFormat
import java.util.Date

class ScheduleDaySelectView(
    mContext: Context,
    attrs: AttributeSet?
) : FrameLayout(mContext, attrs), RecyclerViewOnItemClickListener.OnItemClickListener {

    private lateinit var preDrawListener: ViewTreeObserver.OnPreDrawListener

    /**
     * Width used for centring, item width and the resulting left and right padding; all three are
     * set in the first pre-draw pass.
     */
    private var viewWidth: Int = 0
    private var itemFixSize: Int = 0
    private var sidePadding: Int = 0

    /**
     * Backing list for the position lookups in updateSnapping and selectPosition; it is replaced
     * by initializedAdapter and update and is expected to line up with the adapter's items.
     */
    private var scheduleList = ArrayList<ScheduleVo>()
    private lateinit var adapter: ScheduleDayAdapter

    /**
     * Last tapped or settled position, -1 until update finds today; internal so the scroll
     * listener can compare and update it.
     */
    internal var snappedPosition = -1
    /**
     * Must be assigned before any tap or settled scroll, because updateSnapping calls it
     * unconditionally and an unset lateinit throws.
     */
    lateinit var onEpisodeClickListener:OnScheduleDaySelectListener
    /**
     * Stays -1 until a day is selected; onConfigurationChanged scrolls back to it.
     */
    private var selectedPosition = -1
    private var selectedVo : ScheduleVo? = null
    val scheduleVo : ScheduleVo?
        get() =
            selectedVo

    private lateinit var recyclerView: RecyclerView
    internal lateinit var snapHelper : LinearSnapHelper

    init {
        val convertView = LayoutInflater.from(context).inflate(LayoutIds.view_schedule, this)

        val layoutManager = CenterLayoutManager(context)

        recyclerView = convertView.findViewById(ViewIds.recyclerView)
        snapHelper = LinearSnapHelper()

        recyclerView.layoutManager = layoutManager
        adapter = ScheduleDayAdapter()
        recyclerView.adapter = adapter

        recyclerView.addOnItemTouchListener(RecyclerViewOnItemClickListener(context,this))

        val vto = recyclerView.viewTreeObserver
        // Runs just before the first draw, when the screen mode and window width are read.
        preDrawListener = object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // The cast requires the view to be hosted by OnAirActivity, otherwise it throws.
                // In full-screen mode only 40% of the window width is used, so a 1080 px window
                // gives 432 px.
                viewWidth = if((context as OnAirActivity).getScreenMode() == "FULL_SCREEN") (WindowMetrics.getWindowWidth(context) * 0.4).toInt() else WindowMetrics.getWindowWidth(context)
                // With a 1080 px width and a 200 px item, the padding below is (1080 − 200) / 2 =
                // 440 px per side.
                itemFixSize = resources.getDimension(DimenResources.schedule_day_item_fix_size).toInt()
                // side padding that lets the first and last items sit in the center
                sidePadding = (viewWidth - itemFixSize) / 2

                // Removed on its first call, so the padding and the scroll listener are added only
                // once.
                recyclerView.viewTreeObserver.removeOnPreDrawListener(this)
                recyclerView.setPadding(sidePadding, 0, sidePadding, 0)
                // The scroll listener is attached only here, so settle reports start once the
                // centring padding is in place.
                recyclerView.addOnScrollListener(ScheduleSnapScrollListener(this@ScheduleDaySelectView, recyclerView, VodMenuParam.PROGRAM_MOVIE.code))

                // Returning true lets the pending draw go ahead.
                return true
            }
        }

        vto.addOnPreDrawListener(preDrawListener)

        // The snap helper centres the nearest item when a drag or fling ends, and its findSnapView
        // is what the scroll listener reads.
        snapHelper.attachToRecyclerView(recyclerView)

        // The pre-draw callback replaces this value with the schedule item size before the first
        // draw.
        itemFixSize = resources.getDimension(DimenResources.detail_episode_item_fix_size).toInt()
    }

    /**
     * Replaces the list and adapter items without selecting or scrolling, unlike update.
     */
    fun initializedAdapter(updateDataList : ArrayList<ScheduleVo>){
        scheduleList = updateDataList
        adapter.initializeItems(updateDataList)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-centres the last selected day after the layout change, using the 200 ms delayed
        // smooth scroll.
        scrollToSelected(selectedPosition,true)
    }

    override fun onItemClick(view: View?, position: Int) {
        // updateSnapping only posts the smooth scroll, and snappedPosition is set before that
        // scroll runs. When the scroll settles on the same item, the scroll listener sees no
        // change and does not notify a second time.
        updateSnapping(position, false)
        snappedPosition = position
    }

    /**
     * Linear scan that compares each item's first component with today's date formatted as
     * yyyyMMdd and returns the first match. With no match, the whole view is hidden and -1 is
     * returned.
     */
    private fun findTodayIndex():Int {
        for (i in 0 until adapter.itemCount){
            if (adapter.getItem(i).component1() == SimpleDateFormat("yyyyMMdd").format(Date())){ return i }
        }
        visibility= View.GONE
        return -1
    }

    fun update(episodeVos: ArrayList<ScheduleVo>) {
        scheduleList = episodeVos
        // An empty list leaves the adapter's items and the current selection as they were.
        if (episodeVos.size !=0) {
            adapter.initializeItems(scheduleList)
            snappedPosition = findTodayIndex()
            // Preselects today with a delayed smooth scroll and does not call the listener.
            if (snappedPosition!=-1) selectPosition(snappedPosition, false)
        }
    }

    /**
     * Shared by taps and settled scrolls. It records the selection, marks it in the adapter by its
     * scheduleDay (which must be non-null), resets the highlighted views, shows the view, scrolls,
     * and then notifies the listener. position must be a valid index into scheduleList.
     */
    fun updateSnapping(position: Int, isFirstUpdate: Boolean) {
        selectedPosition = position
        selectedVo = scheduleList[position]
        adapter.setSelectedPos(scheduleList[selectedPosition].scheduleDay!!)
        DaySelectionHelper.resetSelected(recyclerView, position)
        visibility = View.VISIBLE
        scrollToSelected(position,isFirstUpdate)
        onEpisodeClickListener.onClicked(adapter.getItem(position),position)
    }
    private fun scrollToSelected(position:Int,isFirstUpdate: Boolean) {
        // true jumps without animation; false starts a smooth scroll 200 ms later.
        if (isFirstUpdate) recyclerView.scrollToPosition(position) else recyclerView.postDelayed({ recyclerView.smoothScrollToPosition(position) }, 200)
    }
    /**
     * Runs the same steps as updateSnapping but never calls onEpisodeClickListener.
     */
    private fun selectPosition(position: Int, isFirstUpdate: Boolean){
        selectedPosition = position
        selectedVo = scheduleList[position]
        adapter.setSelectedPos(scheduleList[position].scheduleDay!!)
        DaySelectionHelper.resetSelected(recyclerView, position)
        visibility = View.VISIBLE
        if (isFirstUpdate) recyclerView.scrollToPosition(position) else recyclerView.postDelayed({ recyclerView.smoothScrollToPosition(position) }, 200)
    }
    class ScheduleSnapScrollListener(
        private val scheduleView: ScheduleDaySelectView,
        recyclerView: RecyclerView,
        layoutCode: Int
    ) : EndlessScrollListener(recyclerView, layoutCode) {
        override fun onLoadMore(totalItemCount: Int, visibleItemCount: Int): Boolean {
            return true
        }
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Acts only once scrolling has fully stopped and the snap helper has centred an item.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) { // snap complete
                val layoutManager = recyclerView.layoutManager
                if (layoutManager != null) {
                    val snapView = scheduleView.snapHelper.findSnapView(layoutManager)
                    snapView?.let {
                        val position = layoutManager.getPosition(
                            snapView)
                        // Skips settling on the already selected position: after a tap on index 3,
                        // snappedPosition is 3, so the settle at 3 is ignored.
                        if (scheduleView.snappedPosition != position) {
                            // Passes true so the follow-up scroll is an immediate jump, since the
                            // item is already centred.
                            scheduleView.updateSnapping(position, true)
                            scheduleView.snappedPosition = position
                        }
                    }
                }
            }
        }
    }
    /**
     * Implemented by the host to receive each selected day, with the adapter's item at that
     * position.
     */
    interface OnScheduleDaySelectListener {
        fun onClicked(item: ScheduleVo?, position: Int)
    }
}
