/*
 * Binds MyNeedActivity's five view fields by id and routes taps on tv_publishing and iv_service to
 * onViewClicked. Each lookup fails at once if the view is missing or has another type, and the
 * listeners debounce repeated taps. unbind clears every field, detaches both listeners and drops
 * the target. It may be called only once, as a second call throws IllegalStateException.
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

public class MyNeedActivity_ViewBinding implements Unbinder {
  private MyNeedActivity target;

  private View tvPublishingView;

  private View ivServiceView;

  @UiThread
  public MyNeedActivity_ViewBinding(MyNeedActivity target) {
    // Searches the window's decor view, so the activity's layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyNeedActivity_ViewBinding(final MyNeedActivity target, View source) {
    this.target = target;

    View view;
    target.viewBar = Utils.findRequiredViewAsType(source, R.id.view_bar, "field 'viewBar'", CommonBackBar.class);
    target.slidingTabs = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'slidingTabs'", SlidingTabLayout.class);
    target.vpPage = Utils.findRequiredViewAsType(source, R.id.vp_page, "field 'vpPage'", ViewPager.class);
    // tv_publishing is both a field and a click source, so the view is found once, cast for the
    // field and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_publishing, "field 'tvPublishing' and method 'onViewClicked'");
    target.tvPublishing = Utils.castView(view, R.id.tv_publishing, "field 'tvPublishing'", TextView.class);
    tvPublishingView = view;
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
    MyNeedActivity target = this.target;
    // Guards against a second unbind; target is cleared next, so this check trips on any later
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewBar = null;
    target.slidingTabs = null;
    target.vpPage = null;
    target.tvPublishing = null;
    target.ivService = null;

    // Listeners are removed so the views no longer hold the activity, which the listeners
    // captured, after unbinding.
    tvPublishingView.setOnClickListener(null);
    tvPublishingView = null;
    ivServiceView.setOnClickListener(null);
    ivServiceView = null;
  }
}
