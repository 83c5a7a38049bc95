/*
 * Turns a single tap on a RecyclerView row into an onItemClick call carrying the row's view and
 * adapter position. A GestureDetector fed from onInterceptTouchEvent reports true only for the up
 * event of a single tap, and that event is then consumed.
 */
package com.zalraren.downloadapp.utils.recycler;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewOnItemClickListener extends RecyclerView.SimpleOnItemTouchListener {
	private final OnItemClickListener itemClickListener;
	private final GestureDetector gestureDetector;

	public RecyclerViewOnItemClickListener(Context context, RecyclerView recyclerView, OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;

		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// Returning true here is what makes onTouchEvent return true on a single tap's up
				// event.
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {}
		});
	}

	@Override
	public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
		View childView = rv.findChildViewUnder(e.getX(), e.getY());
		
		// Touches outside any child, or made while no listener is set, are not intercepted.
		if (childView != null && itemClickListener != null && gestureDetector.onTouchEvent(e)) {
			itemClickListener.onItemClick(childView, rv.getChildAdapterPosition(childView));
			return true;
		}
		
		return false;
	}
	
	public interface OnItemClickListener {
		void onItemClick(View childView, int position);
	}
}
