/*
 * Binds one ScheduleVo programme entry into a row that shows its start time and title.
 * initializeView casts the generic item, then picks one of two styles from isOnAirNow. Exactly "Y"
 * shows the live label on a dark background with white text. Any other value hides the live views
 * and uses grey text on a background whose zero alpha makes it transparent. The title is parsed as
 * HTML and the time is formatted by TimeUtils.
 */
package app.schedule

import android.graphics.Color
import android.text.Html
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.base.BaseViewHolder
import app.log.Logger
import app.resources.ViewIds
import com.zalraren.downloadapp.kots.view.onAir.schedule.ScheduleVo
import com.zalraren.downloadapp.utils.TimeUtils

class ScheduleItemViewHolder(itemView: View) : BaseViewHolder(itemView) {

    var mView: View = itemView
    var time: TextView = itemView.findViewById(ViewIds.time)
    var title: TextView = itemView.findViewById(ViewIds.title)
    var liveState: TextView = itemView.findViewById(ViewIds.liveState)
    var ll_hide_live: LinearLayout = itemView.findViewById(ViewIds.ll_hide_live)
    var container: LinearLayout = itemView.findViewById(ViewIds.container)

    override fun initializeView(item: Any) {
        try {
            val scheduleItem: ScheduleVo = item as ScheduleVo
            if (scheduleItem.isOnAirNow == "Y") {
                liveState.visibility = View.VISIBLE
                container.setBackgroundColor(Color.parseColor("#404040"))
                title.setTextColor(Color.WHITE)
                time.setTextColor(Color.WHITE)
            } else {
                liveState.visibility = View.GONE
                // ll_hide_live is changed only in this branch; the on-air branch leaves its
                // visibility as it already was.
                ll_hide_live.visibility = View.GONE
                container.setBackgroundColor(Color.parseColor("#00404040"))
                title.setTextColor(Color.parseColor("#9d9d9d"))
                time.setTextColor(Color.parseColor("#9d9d9d"))
            }

            title.text = Html.fromHtml(scheduleItem.title, Html.FROM_HTML_MODE_LEGACY)
            time.text = TimeUtils.getTimeUtils().makeScheduleStartTime(scheduleItem.startTime)
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.print(ScheduleItemViewHolder::class.java.simpleName, "Exception e = $e")
        }

    }
}
