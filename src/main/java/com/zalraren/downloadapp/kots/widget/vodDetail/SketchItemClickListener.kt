/*
 * Reacts to a tap on a sketch row by flagging it as a click and selecting and loading that row in
 * mode 2. It then logs the tap and asks the hosting VodDetailActivity to load an ad.
 */
package com.zalraren.downloadapp.kots.widget.vodDetail

import android.view.View
import com.zalraren.downloadapp.kots.view.vod.VodDetailActivity
import com.zalraren.downloadapp.kots.widget.clipListView.SketchAdapter
import com.zalraren.downloadapp.kots.widget.clipListView.VodListItemClickListener
import util.BroadcastLogSender

class SketchItemClickListener(private val infoView: VodInfoView, private val sketchAdapter: SketchAdapter) :
    VodListItemClickListener.OnItemClickEventListener {
    override fun onItemClick(view: View?, position: Int) {
        // The support-info callbacks later forward this flag to the change listener for sketch
        // mode, then reset it to false.
        infoView.isOnClick = true
        infoView.selectItem(position, 2)
        infoView.requestInfoData(position, 2)
        BroadcastLogSender.sendBroadcastLog(
            sketchAdapter.sketchDataList?.get(0)?.categoryName!!,
            sketchAdapter.sketchDataList?.get(0)?.programTitle!!,
            2,
            infoView.isFreeActivity)
        (infoView.context as VodDetailActivity).loadAd()
    }
}
