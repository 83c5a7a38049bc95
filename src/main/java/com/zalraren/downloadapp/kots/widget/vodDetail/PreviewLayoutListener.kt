/*
 * Restores the preview selection once, after the next layout pass. It does this only in mode 3, by
 * selecting the first row whose contentId matches the view's.
 */
package com.zalraren.downloadapp.kots.widget.vodDetail

import android.view.ViewTreeObserver

class PreviewLayoutListener(private val infoView: VodInfoView) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (infoView.currentMode == 3) {
            for (i in 0 until infoView.previewAdapter!!.getItemCount()) {
                if ((infoView.previewAdapter!!.previewDataList
                        ?.get(i)?.contentId == infoView.contentId) and (infoView.currentMode == 3)) {
                    infoView.selectItem(i, 3)
                    break
                }
            }
        }
        // The listener is removed whether or not a row matched, so later layout passes never
        // reselect.
        infoView.getListView(3).getViewTreeObserver()
            .removeOnGlobalLayoutListener(this)
    }
}
