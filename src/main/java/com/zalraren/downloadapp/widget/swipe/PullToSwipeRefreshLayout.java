package com.zalraren.downloadapp.widget.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds one scrolling child (a web view or a list). Pulling the child down while it is scrolled to
 * its top moves it down at half the finger's speed; letting go past the trigger distance starts a
 * refresh, and the child stays pulled down until setRefreshing(false).
 */
public class PullToSwipeRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private static final float DRAG_RATE = 0.5f;

    private OnRefreshListener listener;
    private boolean refreshing = false;
    private boolean dragging = false;
    private float downY;
    private final int touchSlop;
    /** 64 dp: how far the child must be pulled for a refresh. */
    private final float triggerDistance;

    public PullToSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 64 * getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Shows or ends the refreshing state without calling the listener. Ending it slides the child
     * back to the top.
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        View target = getTarget();
        if (target != null) {
            target.animate().translationY(refreshing ? triggerDistance : 0f).setDuration(200).start();
        }
    }

    private View getTarget() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /**
     * Takes the gesture over only for a downward pull, past the touch slop, while the child cannot
     * scroll further up; every other gesture stays with the child.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View target = getTarget();
        if (!isEnabled() || refreshing || target == null || target.canScrollVertically(-1)) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - downY > touchSlop) {
                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View target = getTarget();
        if (!isEnabled() || refreshing || target == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The pull follows the finger at DRAG_RATE and stops at twice the trigger distance.
                float offset = Math.max(0f, (ev.getY() - downY) * DRAG_RATE);
                target.setTranslationY(Math.min(offset, triggerDistance * 2));
                return true;
            case MotionEvent.ACTION_UP:
                dragging = false;
                if (target.getTranslationY() >= triggerDistance) {
                    setRefreshing(true);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else {
                    setRefreshing(false);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                setRefreshing(false);
                return true;
        }
        return false;
    }
}
