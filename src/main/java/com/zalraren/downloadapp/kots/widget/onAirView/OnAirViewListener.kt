/*
 * Singleton that holds the full channel list and a single listener slot, and forwards each channel
 * selection to the registered listener.
 */
package com.zalraren.downloadapp.kots.widget.onAirView

object OnAirViewListener {
    interface OnAirViewChannelSelectListener {
        fun onAirViewChannelSelect(data: OnAirVo.OnAirInfo, selectPosition: Int)
    }

    // 전체 채널 데이터
    var onAirTotalTabDatas: ArrayList<OnAirVo.OnAirInfo> = arrayListOf()
        set(value) {
            // Copy first: if the same list is assigned back, clear would empty it before addAll
            // runs.
            val items = ArrayList(value)
            field.clear()
            field.addAll(items)
        }

    var onAirViewChannelSelectListener: OnAirViewChannelSelectListener? = null

    fun setOnAirChannelSelect(data: OnAirVo.OnAirInfo, selectPosition: Int) {
        onAirViewChannelSelectListener?.onAirViewChannelSelect(data, selectPosition)
    }
}
