/*
 * Reacts to a tap on a preview row by logging it, selecting and loading that row in mode 3, and
 * then asking the hosting VodDetailActivity to load an ad.
 */
package com.zalraren.downloadapp.kots.widget.vodDetail

import android.view.View
import com.zalraren.downloadapp.kots.view.vod.VodDetailActivity
import com.zalraren.downloadapp.kots.widget.clipListView.PreviewAdapter
import com.zalraren.downloadapp.kots.widget.clipListView.VodListItemClickListener
import util.BroadcastLogSender

class PreviewItemClickListener(private val previewAdapter: PreviewAdapter, private val infoView: VodInfoView) :
    VodListItemClickListener.OnItemClickEventListener {
    override fun onItemClick(view: View?, position: Int) {
        // The category and title come from entry 0, not from the tapped position, so every preview
        // tap logs the same pair.
        BroadcastLogSender.sendBroadcastLog(
            previewAdapter.previewDataList?.get(0)?.categoryName!!,
            previewAdapter.previewDataList?.get(0)?.programTitle!!,
            3,
            infoView.isFreeActivity)
        infoView.selectItem(position, 3)
        infoView.requestInfoData(position, 3)
        (infoView.context as VodDetailActivity).loadAd()
    }
}
