/*
 * Binder for ReleaseCrewThreeActivity: the constructor finds the four annotated views under a root
 * view and writes them into the activity's fields. It also routes clicks on the previous, commit
 * and open-file views to onViewClicked. Those three views are kept so that unbind can detach their
 * listeners and null every field it set.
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

public class ReleaseCrewThreeActivity_ViewBinding implements Unbinder {
  private ReleaseCrewThreeActivity target;

  private View previousView;

  private View commitView;

  private View openFileView;

  @UiThread
  public ReleaseCrewThreeActivity_ViewBinding(ReleaseCrewThreeActivity target) {
    // Uses the window's decor view as the root, so it must run after setContentView or the lookups
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseCrewThreeActivity_ViewBinding(final ReleaseCrewThreeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view has another type.
    target.viewBar = Utils.findRequiredViewAsType(source, R.id.view_bar, "field 'viewBar'", CommonBackBar.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.llAddFile = Utils.findRequiredViewAsType(source, R.id.ll_add_file, "field 'llAddFile'", LinearLayout.class);
    target.rvFile = Utils.findRequiredViewAsType(source, R.id.rv_file, "field 'rvFile'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_previous, "method 'onViewClicked'");
    previousView = view;
    // DebouncingOnClickListener drops a click that follows right after another one, which keeps a
    // double tap from calling onViewClicked twice.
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
    ReleaseCrewThreeActivity target = this.target;
    // A null target means unbind already ran; a second call throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewBar = null;
    target.rvList = null;
    target.llAddFile = null;
    target.rvFile = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    previousView.setOnClickListener(null);
    previousView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    openFileView.setOnClickListener(null);
    openFileView = null;
  }
}
