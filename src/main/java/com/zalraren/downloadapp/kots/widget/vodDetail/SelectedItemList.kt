/*
 * Holds four Int slots, each starting at -1; size simply delegates to ArrayList.
 */
package com.zalraren.downloadapp.kots.widget.vodDetail

class SelectedItemList : ArrayList<Int>() {
    override val size: Int
        get() = super<ArrayList>.size
    init {
        add(-1)
        add(-1)
        add(-1)
        add(-1)
    }
}
