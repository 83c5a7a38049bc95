/*
 * After layout with currentMode 0, selects the episode whose contentId matches infoView.contentId,
 * without calling setOnClick.
 */
package com.zalraren.downloadapp.kots.widget.vodDetail

import android.view.ViewTreeObserver

class VodLayoutListener(private val infoView: VodInfoView) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        if(infoView.currentMode==0) {
            for (i in 0 until infoView.vodAdapter!!.itemCount) {
                val contentId = infoView.vodAdapter?.vodDataList?.get(i)?.contentId
                if (contentId == infoView.contentId) {
                    // The listener is removed only on a match, so it keeps firing on later layouts
                    // until the item is found.
                    infoView.getListView(0).viewTreeObserver.removeOnGlobalLayoutListener(this)
                    infoView.selectItem(i, 0)
                    break
                }
            }
        }
    }
}
