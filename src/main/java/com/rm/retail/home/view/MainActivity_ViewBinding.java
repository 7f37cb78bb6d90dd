/*
 * Binds this activity's ViewPager and TabLayout fields to their layout views and clears them again
 * on unbind. Both constructors resolve the views by id; unbind nulls the fields and can run only
 * once.
 */
package com.rm.retail.home.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.rm.retail.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Searches the window's decor view, so every view in the activity layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is of another type,
        // naming the field in the message.
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
        target.tlBottom = Utils.findRequiredViewAsType(source, R.id.tl_bottom, "field 'tlBottom'", TabLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind throws because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vpContent = null;
        target.tlBottom = null;
    }
}
