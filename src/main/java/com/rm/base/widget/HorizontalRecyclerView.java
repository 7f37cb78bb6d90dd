/*
 * A RecyclerView that decides on each touch move whether its parent may intercept the gesture,
 * keeping mainly horizontal drags for itself. The decision compares the movement since the
 * previous event, stored in lastX and lastY, and every event is then dispatched as usual.
 */
package com.rm.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalRecyclerView extends RecyclerView {
    public HorizontalRecyclerView(Context context) {
        super(context);
    }
    
    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    
    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs,
        int defStyle) {
        super(context, attrs, defStyle);
    }
    
    /**
     * Raw screen coordinates of the previous event, so the comparison does not shift when the view
     * itself moves.
     */
    int lastX = 0;
    int lastY = 0;
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int x = (int) event.getRawX(), y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The parent is blocked from the first touch; later moves decide whether to
                // release it, measured from this touch.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = x;
                lastY = y;
                break;
            // Threshold example: a move of 3 across against 10 down passes, because 3 >= 10 * 0.3
            // = 3, so the child keeps the gesture; a move of 2 across lets the parent intercept.
            case MotionEvent.ACTION_MOVE:
                // Keep the parent from intercepting while the drag is mainly horizontal.
                if (Math.abs(x - lastX) >= Math.abs(y - lastY) * 0.3f) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                lastX = x;
                lastY = y;
                break;
        }
        return super.dispatchTouchEvent(event);
    }
}
