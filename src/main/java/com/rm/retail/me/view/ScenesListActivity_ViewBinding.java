/*
 * Connects ScenesListActivity to its layout. It binds the RecyclerView and back bar into the
 * activity and routes clicks on the add-type text and the service icon to onViewClicked. The two
 * clickable views are kept so unbind can remove their listeners; unbind nulls the activity's
 * fields and throws on a second call.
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

public class ScenesListActivity_ViewBinding implements Unbinder {
  private ScenesListActivity target;

  private View addScenesTypeView;

  private View serviceView;

  @UiThread
  public ScenesListActivity_ViewBinding(ScenesListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScenesListActivity_ViewBinding(final ScenesListActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups: a missing id or a wrong type throws with the quoted field name.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", 
        RecyclerView.class);
    target.viewBar = Utils.findRequiredViewAsType(source, R.id.view_bar, "field 'viewBar'", 
        CommonBackBar.class);
    view = Utils.findRequiredView(source, R.id.tv_add_scenes_type, "method 'onViewClicked'");
    addScenesTypeView = view;
    // Debounced listener forwarding to the shared handler, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_service, "method 'onViewClicked'");
    serviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScenesListActivity target = this.target;
    // target doubles as the bound flag; null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.viewBar = null;

    addScenesTypeView.setOnClickListener(null);
    addScenesTypeView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
  }
}
