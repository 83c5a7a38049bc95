/*
 * Binds one schedule row: initializeView casts the item to MbicScheduleVo, styles the row as live
 * or not from IsOnAirNow, then fills the title from HTML and the start time through TimeUtils. Any
 * exception is printed and logged rather than thrown, so a failing item leaves whatever was
 * already set in place.
 */
package com.zalraren.downloadapp.kots.view.onAir.schedule

import android.graphics.Color
import android.text.Html
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.log.Logger
import app.resources.ViewIds
import app.base.BaseViewHolder
import com.zalraren.downloadapp.utils.TimeUtils

class ScheduleItemViewHolder(itemView: View): BaseViewHolder(itemView) {
    var mView: View = itemView
    /**
     * Views are looked up once per holder, and the layout must contain all five ids, since a null
     * result assigned to these non-null fields throws.
     */
    var time: TextView = itemView.findViewById(ViewIds.time)
    var title: TextView = itemView.findViewById(ViewIds.title)
    var liveState: TextView = itemView.findViewById(ViewIds.liveState)
    var ll_hide_live: LinearLayout = itemView.findViewById(ViewIds.ll_hide_live)
    var container: LinearLayout = itemView.findViewById(ViewIds.container)

    override fun initializeView(item: Any) {
        try {
            // Only the exact string "Y" counts as live; null or any other value takes the else
            // branch.
            if ((item as MbicScheduleListVo.MbicScheduleVo).IsOnAirNow == "Y") {
                liveState.visibility = View.VISIBLE
                container.setBackgroundColor(Color.parseColor("#404040"))
                title.setTextColor(Color.WHITE)
                time.setTextColor(Color.WHITE)
            } else {
                liveState.visibility = View.GONE
                ll_hide_live.visibility = View.GONE
                // Both branches set the badge, background and text colors, so a recycled holder
                // does not keep the previous row's look; the alpha byte 00 makes this background
                // fully transparent.
                container.setBackgroundColor(Color.parseColor("#00404040"))
                title.setTextColor(Color.parseColor("#9d9d9d"))
                time.setTextColor(Color.parseColor("#9d9d9d"))
            }

            // ContentTitle may carry HTML markup; this overload needs API 24 or higher.
            title.text = Html.fromHtml(item.ContentTitle, Html.FROM_HTML_MODE_LEGACY)

            time.text = TimeUtils.getTimeUtils().makeScheduleStartTime(item.StartTime)
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.print(ScheduleItemViewHolder::class.java.simpleName, "Exception e = $e")
        }
    }
}
