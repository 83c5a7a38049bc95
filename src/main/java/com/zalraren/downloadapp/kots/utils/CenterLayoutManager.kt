/*
 * A horizontal LinearLayoutManager whose smooth scrolling stops with the target item centred in
 * the RecyclerView rather than aligned to an edge. smoothScrollToPosition hands the position to a
 * CenterSmoothScroller, and that scroller's distance calculation uses the two centres.
 */
package com.zalraren.downloadapp.kots.utils

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class CenterLayoutManager(context: Context) : LinearLayoutManager(context) {

    init {
        orientation = HORIZONTAL
    }

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State?,
        position: Int,
    ) {
        val smoothScroller = CenterSmoothScroller(recyclerView.context).apply {
            targetPosition = position
        }
        startSmoothScroll(smoothScroller)
    }

    class CenterSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        override fun calculateDtToFit(
            viewStart: Int,
            viewEnd: Int,
            boxStart: Int,
            boxEnd: Int,
            snapPreference: Int,
        ): Int {
            val boxCenter = boxStart + (boxEnd - boxStart) / 2
            val viewCenter = viewStart + (viewEnd - viewStart) / 2
            // Example: with a box from 0 to 1000 the centre is 500; with an item from 800 to 1000
            // the centre is 900; the result is -400, which moves the item 400px toward the start.
            return boxCenter - viewCenter
        }
    }
}
