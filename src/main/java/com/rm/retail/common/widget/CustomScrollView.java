/*
 * ScrollView that reports each change of scroll position to one listener, set by setCallbacks or
 * by assigning the public field; setting a new one replaces the old.
 */
package com.rm.retail.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {
    public interface OnScrollChangedListener {
        void onScrolled(int x, int y, int oldX, int oldY);
    }

    public OnScrollChangedListener callbacks;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCallbacks(OnScrollChangedListener listener) {
        callbacks = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        // The superclass runs first, so the listener is told after the view has handled the
        // change; when no listener is set, nothing is reported.
        super.onScrollChanged(x, y, oldX, oldY);
        if (callbacks != null) {
            callbacks.onScrolled(x, y, oldX, oldY);
        }
    }
}
