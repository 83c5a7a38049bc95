/*
 * Wraps a RecyclerView scroll listener that asks for the next preview page. It fires when the list
 * comes to rest (state 0, idle) at its bottom while fewer than count items are loaded.
 */
package com.zalraren.downloadapp.kots.widget.vodDetail

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PreviewScrollListener(private val infoView: VodInfoView, private val count: Int, private val page: Int){
    val onScrollListener = object: RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            val lm = recyclerView.layoutManager as LinearLayoutManager?
            val itemCount = lm!!.itemCount
            // This is true when the last visible position plus loadMoreSize reaches itemCount. For
            // example, last visible 17 with loadMoreSize 3 and itemCount 20 gives 20 >= 20.
            val islastPosition = lm.findLastVisibleItemPosition() + infoView.loadMoreSize >= itemCount
            if (!recyclerView.canScrollVertically(1) && newState == 0 && islastPosition && (count > infoView.previewAdapter!!.getItemCount())) {
                infoView.vodProgressbarInterface!!.showProgressBar()
                infoView.loadPreviewMore(page)
            }
        }
    }
}
