/*
 * ViewPager whose swiping can be turned off through setScrollable, and which decides on each move
 * whether a parent may take over the gesture. While scrolling is off it neither intercepts nor
 * handles touches, so its pages still receive them.
 */
package com.rm.base.widget.cycleview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class CycleViewPager extends ViewPager {

    // 是否可以滑动
    private boolean scrollable = true;
    private int lastX = 0;
    private int lastY = 0;

    public CycleViewPager(@NonNull Context context) {
        super(context);
    }

    public CycleViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollable) {
            // An empty pager at item 0 reports the touch as unhandled.
            if (getCurrentItem() == 0 && getChildCount() == 0) {
                return false;
            }
            // Any exception from the base handling is swallowed, and the event is reported as
            // unhandled.
            try {
                return super.onTouchEvent(ev);
            } catch (Exception e) {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollable) {
            if (getCurrentItem() == 0 && getChildCount() == 0) {
                return false;
            }
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int curX = (int) ev.getRawX();
        int curY = (int) ev.getRawY();
        switch (ev.getAction()) {
            // On down, keep the parent from intercepting so the gesture starts in the pager, and
            // measure the first move from this touch.
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = curX;
                lastY = curY;
                break;
            case MotionEvent.ACTION_MOVE:
                // Compares the movement since the previous event, and the pager keeps the gesture
                // while the horizontal step is at least 0.3 times the vertical one. A move of 10
                // px across and 30 px down gives 10 ≥ 9, so the pager keeps it. A move of 5 px
                // across gives 5 < 9 and lets the parent intercept, for example to scroll
                // vertically.
                int offsetX = Math.abs(curX - lastX);
                int offsetY = Math.abs(curY - lastY);
                float threshold = 0.3F * offsetY;
                if (offsetX >= threshold) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                // Updating the last point on each move makes the test use per-event steps, not the
                // total distance since the finger went down.
                lastX = curX;
                lastY = curY;
                break;
            default:
        }
        return super.dispatchTouchEvent(ev);
    }


    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

}
