/*
 * Binds the second release screen: it looks up the toolbar, image grid, add-file row and file list
 * into the activity's fields, and sends taps on the previous, commit and open-file views to
 * onViewClicked. Every lookup is required and throws if its id is missing. unbind clears the
 * fields and detaches all three listeners, and it throws if called twice.
 */
package com.rm.retail.release.view;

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

public class ReleaseNeedTowActivity_ViewBinding implements Unbinder {
  private ReleaseNeedTowActivity target;

  private View viewTvPrevious;

  private View viewTvCommit;

  private View viewBtnOpenFile;

  @UiThread
  public ReleaseNeedTowActivity_ViewBinding(ReleaseNeedTowActivity target) {
    // Requires the content view to be set already, since the decor view is the root for every
    // lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseNeedTowActivity_ViewBinding(final ReleaseNeedTowActivity target, View source) {
    this.target = target;

    View view;
    target.viewBar = Utils.findRequiredViewAsType(source, R.id.view_bar, "field 'viewBar'", CommonBackBar.class);
    target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvImages'", RecyclerView.class);
    target.llAddFile = Utils.findRequiredViewAsType(source, R.id.ll_add_file, "field 'llAddFile'", LinearLayout.class);
    target.rvFile = Utils.findRequiredViewAsType(source, R.id.rv_file, "field 'rvFile'", RecyclerView.class);
    // These three views have no activity field; only their listeners are attached, and the views
    // are kept so unbind can reach them.
    view = Utils.findRequiredView(source, R.id.tv_previous, "method 'onViewClicked'");
    viewTvPrevious = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
    viewTvCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_open_file, "method 'onViewClicked'");
    viewBtnOpenFile = view;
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
    ReleaseNeedTowActivity target = this.target;
    // A null target marks bindings already cleared, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewBar = null;
    target.rvImages = null;
    target.llAddFile = null;
    target.rvFile = null;

    // Detaching each listener drops the reference to the activity that its anonymous listener
    // captured.
    viewTvPrevious.setOnClickListener(null);
    viewTvPrevious = null;
    viewTvCommit.setOnClickListener(null);
    viewTvCommit = null;
    viewBtnOpenFile.setOnClickListener(null);
    viewBtnOpenFile = null;
  }
}
