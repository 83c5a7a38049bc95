/*
 * Detects single taps on RecyclerView items and reports the tapped child view and its adapter
 * position to an OnItemClickListener.
 */
package com.zalraren.downloadapp.kots.utils.recycler

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewOnItemClickListener(context: Context, val itemClickListener : OnItemClickListener) : RecyclerView.SimpleOnItemTouchListener() {

    private val gestureDetector = GestureDetector(context, SingleTapListener())

    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int)
    }

    class SingleTapListener : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            // Returning true makes gestureDetector.onTouchEvent report true for the up event that
            // completes a single tap.
            return true
        }
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        var result = false
        val childView: View? = rv.findChildViewUnder(e.x, e.y)
        if (childView != null && gestureDetector.onTouchEvent(e)) {
            // Intercepting consumes the tap, and the position may be RecyclerView.NO_POSITION if
            // the child has no adapter position.
            itemClickListener.onItemClick(childView, rv.getChildAdapterPosition(childView))
            result = true
        }

        return result
    }
}
