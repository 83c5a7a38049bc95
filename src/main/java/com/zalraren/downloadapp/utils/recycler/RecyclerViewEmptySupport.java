/*
 * A RecyclerView that swaps itself with a separate empty view whenever its adapter reports a full
 * data change, and that can forward raw touch movement as vertical nested scrolling. setAdapter
 * moves one shared observer from the old adapter to the new one and runs it at once. The observer
 * hides this view and shows the empty view when the item count is zero, does the reverse
 * otherwise, and tells the optional empty listener which case applied. Touch forwarding happens
 * only when a caller passes events to dispatchHandlerScroll.
 */
package com.zalraren.downloadapp.utils.recycler;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.log.Logger;

public class RecyclerViewEmptySupport extends RecyclerView {

    private View emptyView;
    private OnRecyclerViewEmptyListener emptyListener;
    /**
     * Y of the previous touch event in whole pixels, read and updated only by
     * dispatchHandlerScroll.
     */
    private int lastY;

    /**
     * 터치 이벤트에 따라 세로 방향 중첩 스크롤을 직접 전달한다
     */
    @SuppressLint("WrongConstant")
    public boolean dispatchHandlerScroll(MotionEvent ev) {
        int  order = ev.getAction();
        switch(order){
            case MotionEvent.ACTION_UP:
                stopNestedScroll();
                break;
            case MotionEvent.ACTION_DOWN:
                // lastY is set on ACTION_DOWN and after each move, so each move measures dy from the
                // previous event. For example, a down at y=300 then moves to 250 and 200 give dy=50
                // and then dy=50.
                lastY = (int)ev.getY();
                // Passes SCROLL_INDICATOR_BOTTOM where nested-scroll axes are expected, which is
                // why the lint check is suppressed.
                startNestedScroll(SCROLL_INDICATOR_BOTTOM);
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive dy means the finger moved up. The same dy is offered to the parent
                // first as a pre-scroll and then reported in full as unconsumed vertical scroll,
                // since this view consumes none of it.
                int dy = lastY - (int)ev.getY();
                dispatchNestedPreScroll(0, dy, null, null);
                dispatchNestedScroll(0, 0, 0, dy, null);
                lastY = (int)ev.getY();
                break;
            default:
                break;
        }
        // Reports every event as handled, whatever its action.
        return true;
    }

    /**
     * Only onChanged is overridden, so the empty state updates only on full data-set change
     * notifications; the item-range callbacks of AdapterDataObserver do nothing by default.
     */
    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            Adapter<?> adapter = getAdapter();

            Logger.print(getClass().getName(), "onChanged", "onChanged ");
            // Nothing happens until both an adapter and an empty view are set. setEmptyView
            // therefore has to come before setAdapter, or the first check is lost until the next
            // change.
            if (adapter != null && emptyView != null) {
                Logger.print(getClass().getName(), "onChanged", "adapter != null && emptyView != null");
                Logger.print(getClass().getName(), "onChanged", "adapter.getItemCount() =" + adapter.getItemCount());
                if (adapter.getItemCount() == 0) {
                    Logger.print(getClass().getName(), "onChanged", "(adapter.getItemCount() == 0");
                    emptyView.setVisibility(View.VISIBLE);
                    setVisibility(View.GONE);
                    if (emptyListener != null) {
                        emptyListener.onEmptyViewCalled(true);
                    }
                } else {
                    Logger.print(getClass().getName(), "onChanged", "(adapter.getItemCount() != 0");
                    emptyView.setVisibility(View.GONE);
                    setVisibility(View.VISIBLE);
                    if (emptyListener != null) {
                        emptyListener.onEmptyViewCalled(false);
                    }
                }
            }
        }
    };

    public void setAdapter(Adapter adapter) {
        Adapter<?> oldAdapter = getAdapter();
        if (oldAdapter != null) {
            try {
                oldAdapter.unregisterAdapterDataObserver(dataObserver);
            } catch (IllegalStateException ignored) {
                // The observer was not registered on this adapter.
            }
        }
        super.setAdapter(adapter);

        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }

        // Runs the check at once so visibility matches the new adapter without waiting for a
        // notification; with a null adapter it does nothing.
        dataObserver.onChanged();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    public void setOnRecyclerViewEmptyListener(OnRecyclerViewEmptyListener emptyListener) {
        this.emptyListener = emptyListener;
    }

    public RecyclerViewEmptySupport(Context context) {
        super(context);
    }

    public RecyclerViewEmptySupport(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewEmptySupport(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface OnRecyclerViewEmptyListener {
        void onEmptyViewCalled(boolean isEmpty);
    }
}
