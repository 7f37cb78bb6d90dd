/*
 * Binds the fragment's list, load-state view and refresh layout from the fragment's root view.
 * There is no one-argument constructor, so the caller must pass the inflated root as source.
 * unbind sets the three fields back to null and throws if called a second time.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyScenesFragment_ViewBinding implements Unbinder {
  private MyScenesFragment target;

  @UiThread
  public MyScenesFragment_ViewBinding(MyScenesFragment target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.lbView = Utils.findRequiredViewAsType(source, R.id.lb_view, "field 'lbView'", LoadBaseView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyScenesFragment target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.lbView = null;
    target.refreshLayout = null;
  }
}
