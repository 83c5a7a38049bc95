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

    /**
     * A header view drawn above the content while it is pulled; told each change of the pull's state.
     */
    public interface CustomSwipeRefreshHeadLayout {
        void onStateChange(HeadState oldState, HeadState newState);
    }

    /**
     * A state of the pull: 0 normal, 1 ready, 2 refreshing, 3 complete, and how far it has been
     * pulled (0 to 100).
     */
    public static class HeadState {
        private final int refreshState;
        private final int percent;

        public HeadState(int refreshState, int percent) {
            this.refreshState = refreshState;
            this.percent = percent;
        }

        public int getRefreshState() {
            return refreshState;
        }

        public int getPercent() {
            return percent;
        }
    }

    public PullToSwipeRefreshLayout(Context context) {
        super(context);
    }

    public PullToSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
