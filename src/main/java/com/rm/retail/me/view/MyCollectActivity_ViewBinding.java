/*
 * Connects MyCollectActivity's annotated fields and click handler to views found by id, and undoes
 * that on unbind. The constructor looks up view_bar, rv_list and tv_edit, failing if any is
 * missing or has the wrong type. It routes taps on tv_edit and iv_service to onViewClicked through
 * debouncing listeners. unbind clears the fields and listeners and may run only once, since a
 * second call throws IllegalStateException.
 */
package com.rm.retail.me.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rm.retail.R;
import com.rm.retail.common.widget.CommonBackBar;

public class MyCollectActivity_ViewBinding implements Unbinder {
  private MyCollectActivity target;

  private View ivServiceView;

  private View tvEditView;

  @UiThread
  public MyCollectActivity_ViewBinding(MyCollectActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCollectActivity_ViewBinding(final MyCollectActivity target, View source) {
    this.target = target;

    View view;
    target.viewBar = Utils.findRequiredViewAsType(source, R.id.view_bar, "field 'viewBar'", CommonBackBar.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    tvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // iv_service has no field in the activity and only its click is bound; the view is kept here
    // so its listener can be detached later.
    view = Utils.findRequiredView(source, R.id.iv_service, "method 'onViewClicked'");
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
    MyCollectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.viewBar = null;
    target.rvList = null;
    target.tvEdit = null;

    tvEditView.setOnClickListener(null);
    tvEditView = null;
    ivServiceView.setOnClickListener(null);
    ivServiceView = null;
  }
}
