package app.schedule

import app.base.BaseAdapter
import com.zalraren.downloadapp.kots.utils.adapter.IRecyclerView
import com.zalraren.downloadapp.kots.view.onAir.schedule.ScheduleVo

class ScheduleLiveList(viewType: Int, iRecyclerView: IRecyclerView): BaseAdapter(viewType, iRecyclerView) {

    // Position of the first item currently on air, or 0 if there is none
    val livePosition: Int get() {
        for ((index, item) in items.withIndex()) {
            // Every item must be a ScheduleVo, or this throws ClassCastException.
            val scheduleVo: ScheduleVo = item as ScheduleVo

            // Only the exact string "Y" counts as on air.
            if (scheduleVo.isOnAirNow == "Y") {
                return index
            }
        }
        return 0
    }
}
