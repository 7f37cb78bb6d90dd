/*
 * Binds RecommendChildActivity's two view fields and routes clicks on the service icon to
 * onViewClicked, then undoes both on unbind.
 */
package com.rm.retail.me.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rm.retail.R;
import com.rm.retail.common.widget.CommonBackBar;

public class RecommendChildActivity_ViewBinding implements Unbinder {
  private RecommendChildActivity activity;

  /**
   * Held only so unbind can remove the click listener, since no activity field points to the icon.
   */
  private View serviceView;

  @UiThread
  public RecommendChildActivity_ViewBinding(RecommendChildActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public RecommendChildActivity_ViewBinding(final RecommendChildActivity activity, View source) {
    this.activity = activity;

    activity.viewBar = Utils.findRequiredViewAsType(source, R.id.view_bar, "field 'viewBar'", CommonBackBar.class);
    activity.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    // The icon is required, so a layout without iv_service makes binding throw.
    serviceView = Utils.findRequiredView(source, R.id.iv_service, "method 'onViewClicked'");
    // Butter Knife's debouncing listener drops a click that follows another too closely, so rapid
    // taps call onViewClicked once.
    serviceView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendChildActivity target = activity;
    // A second unbind throws because the first one already nulled activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.viewBar = null;
    target.rvList = null;

    serviceView.setOnClickListener(null);
    serviceView = null;
  }
}
