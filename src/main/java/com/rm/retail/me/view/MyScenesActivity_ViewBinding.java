/*
 * ButterKnife binding for MyScenesActivity: it fills the five view fields from the layout and
 * routes clicks on the publish text and the service icon into onViewClicked. Each clickable view
 * is also kept in its own field, so unbind can detach the listener after clearing the activity's
 * fields.
 */
package com.rm.retail.me.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.rm.retail.R;
import com.rm.retail.common.widget.CommonBackBar;

public class MyScenesActivity_ViewBinding implements Unbinder {
    private MyScenesActivity target;

    private View tvPublishingView;

    private View ivServiceView;

    @UiThread
    public MyScenesActivity_ViewBinding(MyScenesActivity target) {
        // Without an explicit root, lookups run against the window's decor view, which holds the
        // whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyScenesActivity_ViewBinding(final MyScenesActivity target, View source) {
        this.target = target;

        View view;
        target.viewBar = Utils.findRequiredViewAsType(source, R.id.view_bar, "field 'viewBar'", CommonBackBar.class);
        target.slidingTabs = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'slidingTabs'", SlidingTabLayout.class);
        target.vpPage = Utils.findRequiredViewAsType(source, R.id.vp_page, "field 'vpPage'", ViewPager.class);
        // Clickable views are found once and then cast, so the same instance serves both the field
        // and the listener; the description strings appear in the exception if the lookup or cast
        // fails.
        view = Utils.findRequiredView(source, R.id.tv_publishing, "field 'tvPublishing' and method 'onViewClicked'");
        target.tvPublishing = Utils.castView(view, R.id.tv_publishing, "field 'tvPublishing'", TextView.class);
        tvPublishingView = view;
        // DebouncingOnClickListener ignores clicks that arrive before the previous click's
        // re-enable post has run, so a fast double tap is handled once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_service, "field 'ivService' and method 'onViewClicked'");
        target.ivService = Utils.castView(view, R.id.iv_service, "field 'ivService'", ImageView.class);
        ivServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyScenesActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewBar = null;
        target.slidingTabs = null;
        target.vpPage = null;
        target.tvPublishing = null;
        target.ivService = null;

        // Removing the listeners stops the views from holding the anonymous listeners, which refer
        // to the activity.
        tvPublishingView.setOnClickListener(null);
        tvPublishingView = null;
        ivServiceView.setOnClickListener(null);
        ivServiceView = null;
    }
}
