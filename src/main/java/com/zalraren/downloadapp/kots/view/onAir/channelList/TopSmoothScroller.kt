/*
 * Scrolls a RecyclerView so that the target item ends up aligned with the top edge.
 */
package com.zalraren.downloadapp.kots.view.onAir.channelList

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

internal class TopSmoothScroller(context: Context?) : LinearSmoothScroller(context) {

    override fun getVerticalSnapPreference(): Int {
        return SNAP_TO_START
    }
}
