/*
 * Binds RecommendActivity's three view fields by id and clears them again on unbind; by default
 * the views are looked up from the window's decor view.
 */
package com.rm.retail.me.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rm.base.widget.LoadBaseView;
import com.rm.retail.R;
import com.rm.retail.common.widget.CommonBackBar;

public class RecommendActivity_ViewBinding implements Unbinder {
  private RecommendActivity activity;

  @UiThread
  public RecommendActivity_ViewBinding(RecommendActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public RecommendActivity_ViewBinding(RecommendActivity activity, View source) {
    this.activity = activity;

    // Each lookup throws if source lacks the id or the view has a different type, so the layout
    // must contain all three views.
    activity.viewBar = Utils.findRequiredViewAsType(source, R.id.view_bar, "field 'viewBar'", CommonBackBar.class);
    activity.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    activity.lbView = Utils.findRequiredViewAsType(source, R.id.lb_view, "field 'lbView'", LoadBaseView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendActivity target = activity;
    // A second unbind throws, because the first one already nulled activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.viewBar = null;
    target.rvList = null;
    target.lbView = null;
  }
}
