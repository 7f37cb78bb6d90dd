/*
 * Click listener that forwards a click to onThrottledClick only if more than one second has passed
 * since the last forwarded click of this same instance; faster clicks are just logged.
 */
package com.rm.retail.common.widget;

import android.view.View;

import com.rm.base.util.Logger;

public abstract class ThrottledClickListener implements View.OnClickListener {

    private static final String TAG = ThrottledClickListener.class.getName();
    private static final int CLICK_INTERVAL_MS = 1000;

    private long lastClickTime = 0;


    @Override
    public void onClick(View view) {
        final long currentTime = System.currentTimeMillis();
        // The gap must be strictly over 1000 ms: after a click passes at 5000, one at 5800 is
        // dropped without moving lastClickTime, and one at 6001 passes.
        if (currentTime - lastClickTime > CLICK_INTERVAL_MS) {
            lastClickTime = currentTime;
            onThrottledClick(view);
        } else {
            Logger.log(TAG, "onClick to quickly");
        }
    }

    /**
     * 防抖动点击事件回调方法
     *
     * @param v 点击的 view
     */
    public abstract void onThrottledClick(View v);
}
