package com.zalraren.downloadapp.kots.widget.clipListView

import android.view.View

/**
 *  클립 리스트 뷰에 쓰이는 아이템 클릭 이벤트 리스너
 */
interface VodListItemClickListener {
    /**
     * Called with the clicked view and that item's adapter position in the list.
     */
    interface OnItemClickEventListener {
        fun onItemClick(a_view: View?, a_position: Int)
    }
}
