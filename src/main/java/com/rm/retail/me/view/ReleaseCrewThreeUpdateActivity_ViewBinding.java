/*
 * Connects a ReleaseCrewThreeUpdateActivity to its inflated layout. The constructor looks up four
 * views by id and stores them in the activity's fields. It also wires three clickable views so
 * that a click on any of them reaches the activity's onViewClicked through a debouncing listener.
 * unbind reverses this by nulling the fields and detaching the listeners, and it may succeed only
 * once per binding.
 */
package com.rm.retail.me.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rm.retail.R;
import com.rm.retail.common.widget.CommonBackBar;

public class ReleaseCrewThreeUpdateActivity_ViewBinding implements Unbinder {
  private ReleaseCrewThreeUpdateActivity target;

  private View previousView;

  private View commitView;

  private View openFileView;

  @UiThread
  public ReleaseCrewThreeUpdateActivity_ViewBinding(ReleaseCrewThreeUpdateActivity target) {
    // Uses the window's decor view as the search root, so every bound id must be present somewhere
    // in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseCrewThreeUpdateActivity_ViewBinding(final ReleaseCrewThreeUpdateActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails instead of returning null when the id is missing or the view has
    // another type; the quoted text names the field or method in that failure.
    target.viewBar = Utils.findRequiredViewAsType(source, R.id.view_bar, "field 'viewBar'", CommonBackBar.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.llAddFile = Utils.findRequiredViewAsType(source, R.id.ll_add_file, "field 'llAddFile'", LinearLayout.class);
    target.rvFile = Utils.findRequiredViewAsType(source, R.id.rv_file, "field 'rvFile'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_previous, "method 'onViewClicked'");
    // The clickable views are kept in fields only so that unbind can later detach their listeners.
    previousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_open_file, "method 'onViewClicked'");
    openFileView = view;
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
    ReleaseCrewThreeUpdateActivity target = this.target;
    // Because target is cleared first, a second unbind call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewBar = null;
    target.rvList = null;
    target.llAddFile = null;
    target.rvFile = null;

    previousView.setOnClickListener(null);
    previousView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    openFileView.setOnClickListener(null);
    openFileView = null;
  }
}
