/*
 * Handles a tap in the episode list. It flags the view as click-driven, selects and requests info
 * for the tapped position with list index 0, logs the tap, then has VodDetailActivity load an ad.
 */
package com.zalraren.downloadapp.kots.widget.vodDetail

import android.view.View
import com.zalraren.downloadapp.kots.view.vod.VodDetailActivity
import com.zalraren.downloadapp.kots.widget.clipListView.VodAdapter
import com.zalraren.downloadapp.kots.widget.clipListView.VodListItemClickListener
import logging.BroadcastLogSender

class VodItemClickListener(
    private val infoView: VodInfoView,
    private val adapter: VodAdapter
) : VodListItemClickListener.OnItemClickEventListener {
    override fun onItemClick(view: View, clickedPosition: Int) {
        infoView.setOnClick(true)

        //데이터 전달
        infoView.selectItem(clickedPosition, 0)
        infoView.requestInfoData(clickedPosition, 0)

        // Category and title come from entry 0, whatever position was tapped. A null or empty list
        // throws here.
        val categoryCode = adapter.vodDataList?.get(0)?.categoryName!!
        val program = adapter.vodDataList?.get(0)?.programTitle!!

        // 로그 전송
        BroadcastLogSender.sendBroadcastLog(categoryCode, program, 0, infoView.isFreeActivity)

        // 광고 로드
        (infoView.context as VodDetailActivity).loadAd()
    }

}
