/*
 * After a layout pass with currentMode 1, selects the hot clip whose clipId equals
 * infoView.contentId, marking it as a click.
 */
package com.zalraren.downloadapp.kots.widget.vodDetail

import android.view.ViewTreeObserver

class HotClipLayoutListener(private val infoView: VodInfoView) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        if(infoView.currentMode==1) {
            for (i in 0 until infoView.hotClipAdapter!!.itemCount) {
                val clipId = infoView.hotClipAdapter?.hotClipDataList?.get(i)?.clipId
                if (clipId == infoView.contentId) {
                    infoView.setOnClick(true)
                    infoView.selectItem(i, 1)
                    break
                }
            }
        }
        // This runs after a single pass, whether or not a match was found.
        infoView.getListView(1).viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
