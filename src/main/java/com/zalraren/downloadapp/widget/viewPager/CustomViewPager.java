/*
 * A ViewPager whose user swiping can be switched off while programmatic page changes still work. A
 * second flag decides whether the one-argument setCurrentItem animates.
 */
package com.zalraren.downloadapp.widget.viewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {
    private boolean pagingEnabled = true;
    private boolean motionEnabled = true;

    public CustomViewPager(Context context) {
        this(context, null);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With paging disabled it never intercepts, so child views receive all touches.
        if (pagingEnabled) {
            return super.onInterceptTouchEvent(ev);
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Exceptions from the base touch handling are swallowed and the event is reported as
        // unhandled.
        try {
            if (pagingEnabled) {
                return super.onTouchEvent(ev);
            }
        } catch (Exception e) {

        }

        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        // setMotionEnabled(false) makes these page changes jump instantly instead of
        // smooth-scrolling.
        super.setCurrentItem(item, motionEnabled);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    public void setMotionEnabled(boolean motionEnabled) {
        this.motionEnabled = motionEnabled;
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }
}
