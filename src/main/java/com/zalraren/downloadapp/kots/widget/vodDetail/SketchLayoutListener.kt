/*
 * Reselects a sketch row once, after the next layout pass, and only in mode 2. It picks the first
 * row whose contentId matches the view's, then unregisters itself.
 */
package com.zalraren.downloadapp.kots.widget.vodDetail

import android.view.ViewTreeObserver

class SketchLayoutListener(private val infoView: VodInfoView) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (infoView.currentMode == 2) {
            for (i in 0 until infoView.sketchAdapter!!.getItemCount()) {
                if (infoView.sketchAdapter?.sketchDataList?.get(i)?.contentId == infoView.contentId) {
                    // Treated like a real tap: isOnClick is set before selectItem, the same order
                    // SketchItemClickListener uses.
                    infoView.isOnClick = true
                    infoView.selectItem(i, 2)
                    break
                }
            }
        }
        infoView.getListView(2).getViewTreeObserver()
            .removeOnGlobalLayoutListener(this)
    }
}
