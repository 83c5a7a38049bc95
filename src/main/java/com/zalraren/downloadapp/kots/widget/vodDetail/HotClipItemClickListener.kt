/*
 * Handles a tap in the hot clip list. It flags the info view as click-driven, then selects and
 * requests info for the tapped position with list index 1, sends a broadcast log, and has the
 * hosting VodDetailActivity load an ad.
 */
package com.zalraren.downloadapp.kots.widget.vodDetail

import android.view.View
import com.zalraren.downloadapp.kots.view.vod.VodDetailActivity
import com.zalraren.downloadapp.kots.widget.clipListView.HotClipAdapter
import com.zalraren.downloadapp.kots.widget.clipListView.VodListItemClickListener
import logging.BroadcastLogSender

class HotClipItemClickListener(
    private val infoView: VodInfoView,
    private val adapter: HotClipAdapter
) : VodListItemClickListener.OnItemClickEventListener {
    override fun onItemClick(view: View, clickedPosition: Int) {
        infoView.setOnClick(true)

        infoView.selectItem(clickedPosition, 1)
        infoView.requestInfoData(clickedPosition, 1)

        // Both values are read from entry 0, not from the tapped entry. A null or empty list
        // throws here.
        val categoryCode = adapter.hotClipDataList?.get(0)?.categoryName!!
        val program = adapter.hotClipDataList?.get(0)?.programTitle!!

        // 로그 전송
        BroadcastLogSender.sendBroadcastLog(categoryCode, program, 1,
            infoView.isFreeActivity
        )

        // 광고 로드
        (infoView.context as VodDetailActivity).loadAd()
    }

}
