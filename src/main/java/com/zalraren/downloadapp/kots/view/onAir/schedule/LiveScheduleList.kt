/*
 * Adapter for the live schedule list that finds which row is on air by scanning the items held by
 * BaseAdapter.
 */
package com.zalraren.downloadapp.kots.view.onAir.schedule

import app.base.BaseAdapter
import com.zalraren.downloadapp.kots.utils.adapter.IRecyclerView

class LiveScheduleList(itemId : Int, iRecyclerView: IRecyclerView)
    : BaseAdapter(itemId, iRecyclerView) {
    // Index of the first item currently on air, or 0 if none is.
    val livePosition: Int get() {
           var result = 0

           for ((index, item) in getItems().withIndex())
           {
               if ((item as MbicScheduleListVo.MbicScheduleVo).IsOnAirNow == "Y")
               {
                   result = index
                   // The loop stops at the first match, so flags N, Y, Y give 1, not 2; every item
                   // must be an MbicScheduleVo, or the cast throws.
                   break
               }
           }

           return result
       }
}
