/*
 * Loads more episodes once the list rests at its bottom and the adapter still holds fewer items
 * than threshold.
 */
package com.zalraren.downloadapp.kots.widget.vodDetail

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class VodScrollListener(
    private val infoView: VodInfoView,
    private val threshold : Int
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)

        val layoutManager = (recyclerView.layoutManager as LinearLayoutManager?)!!
        val itemCount = layoutManager.itemCount
        // 마지막 보이는 위치가 목록 끝 근처인지
        val isNearEnd = layoutManager.findLastVisibleItemPosition() + infoView.loadMoreSize >= itemCount

        // This requires no further downward scroll, an idle state, and closeness to the end. For
        // example, last visible 9 plus loadMoreSize 1 is at least 10 items.
        if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE && isNearEnd) {
            // With threshold 30, loading continues at 10 items and stops at 30.
            if (threshold > infoView.vodAdapter!!.itemCount) {
                infoView.vodProgressbarInterface!!.showProgressBar()
                infoView.loadEpisodeMore()
            }
        }
    }
}
