/*
 * Scroller that ignores any duration a caller passes and always uses its own, 2000 ms unless
 * setDuration changes it. attachToPager puts it into a ViewPager's private mScroller field by
 * reflection, so every animated page change of that pager runs at this duration, including
 * settling after a drag.
 */
package com.rm.base.widget.cycleview;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class CycleScroller extends Scroller {
    private int duration = 2000;

    public CycleScroller(Context context) {
        super(context);
    }

    public CycleScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public CycleScroller(Context context, Interpolator interpolator, boolean flywheel) {
        super(context, interpolator, flywheel);
    }

    public void setDuration(int time) {
        duration = time;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    // 通过反射替换 ViewPager 内部的 Scroller
    public void attachToPager(ViewPager pager) {
        // If the field lookup or write throws, the error is only printed and the pager keeps its
        // own scroller.
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(pager, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
