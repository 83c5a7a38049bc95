package com.zalraren.downloadapp.widget.swipe;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The app's pull-to-refresh around a web view: androidx's SwipeRefreshLayout under the name the
 * code uses.
 */
public class PullToSwipeRefreshLayout extends SwipeRefreshLayout {

    public interface OnRefreshListener extends SwipeRefreshLayout.OnRefreshListener {
    }

    public PullToSwipeRefreshLayout(Context context) {
        super(context);
    }

    public PullToSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
