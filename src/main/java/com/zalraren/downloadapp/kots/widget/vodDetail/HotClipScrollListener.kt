/*
 * Loads the next page of hot clips for listKey and pageIndex once the list settles at its bottom
 * and more clips can still come.
 */
package com.zalraren.downloadapp.kots.widget.vodDetail

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class HotClipScrollListener(
    private val infoView: VodInfoView,
    private val threshold : Int,
    private val listKey: String?,
    private val pageIndex: Int
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)

        val layoutManager = (recyclerView.layoutManager as LinearLayoutManager?)!!
        val itemCount = layoutManager.itemCount
        // 마지막 보이는 위치가 목록 끝 근처인지
        val isNearEnd = layoutManager.findLastVisibleItemPosition() + infoView.loadMoreSize >= itemCount

        // All three conditions must hold: the list cannot scroll further down, it is idle, and it
        // is near the end. For example, last visible 17 plus loadMoreSize 3 is at least 20 items.
        if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE && isNearEnd) {
            // threshold caps paging. With threshold 50, loading continues at 20 items and stops
            // once 50 are loaded.
            if (threshold > infoView.hotClipAdapter!!.itemCount) {
                infoView.vodProgressbarInterface!!.showProgressBar()
                infoView.loadHotClipMore(listKey , pageIndex)
            }
        }
    }
}
