// Stands in for daimajia SwipeLayout's SwipeAdapterInterface (com.daimajia.swipe.interfaces), which
// no registry serves: an adapter names the id of each row's SwipeLayout.
package com.daimajia.swipe.interfaces

interface SwipeAdapterInterface {
    fun getSwipeLayoutResourceId(position: Int): Int
}
