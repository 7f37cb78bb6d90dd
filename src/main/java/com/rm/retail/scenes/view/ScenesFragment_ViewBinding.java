/*
 * Connects the views of a ScenesFragment layout to the fragment's fields and sends their clicks to
 * its onViewClicked method. The constructor looks up each required view by id, casts it and stores
 * it on the target, and Utils fails if a view is missing or has the wrong type. Eight views get a
 * DebouncingOnClickListener that forwards the clicked view, so onViewClicked must tell them apart
 * by id. The binding keeps its own reference to each of those eight so that unbind can detach the
 * listeners. unbind clears every field and listener and may be called only once.
 */
package com.rm.retail.scenes.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rm.base.widget.LoadBaseView;
import com.rm.retail.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ScenesFragment_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind, and that null marks the binding as already released.
   */
  private ScenesFragment target;

  /**
   * Holds a clickable view so unbind can detach its listener. The next seven fields serve the same
   * purpose.
   */
  private View viewSearch;

  private View viewClean;

  private View viewArea;

  private View viewTvSeries;

  private View viewClassification;

  private View viewStyle;

  private View viewTop;

  private View viewService;

  @UiThread
  public ScenesFragment_ViewBinding(final ScenesFragment target, View source) {
    this.target = target;

    // This view is bound to a field only and gets no click listener.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    View view;
    // The description names both the field and the method, and it appears in the exception if the
    // view is not found.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    viewSearch = view;
    // DebouncingOnClickListener holds back further clicks until the current one has been handled,
    // so quick repeated taps are not all delivered.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.lbView = Utils.findRequiredViewAsType(source, R.id.lb_view, "field 'lbView'", LoadBaseView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llTopLayout = Utils.findRequiredViewAsType(source, R.id.ll_top_layout, "field 'llTopLayout'", LinearLayoutCompat.class);
    view = Utils.findRequiredView(source, R.id.iv_clean, "field 'ivClean' and method 'onViewClicked'");
    target.ivClean = Utils.castView(view, R.id.iv_clean, "field 'ivClean'", ImageView.class);
    viewClean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    // These views are bound only for their clicks. The fragment has no field for them, so only the
    // binding holds a reference.
    view = Utils.findRequiredView(source, R.id.ll_area, "method 'onViewClicked'");
    viewArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tv_series, "method 'onViewClicked'");
    viewTvSeries = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_classification, "method 'onViewClicked'");
    viewClassification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_style, "method 'onViewClicked'");
    viewStyle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_top, "method 'onViewClicked'");
    viewTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_service, "method 'onViewClicked'");
    viewService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScenesFragment target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.tvSearch = null;
    target.rvList = null;
    target.lbView = null;
    target.refreshLayout = null;
    target.llTopLayout = null;
    target.ivClean = null;
    target.llTop = null;

    // Listeners are removed along with the references so the views no longer call into the
    // fragment.
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewClean.setOnClickListener(null);
    viewClean = null;
    viewArea.setOnClickListener(null);
    viewArea = null;
    viewTvSeries.setOnClickListener(null);
    viewTvSeries = null;
    viewClassification.setOnClickListener(null);
    viewClassification = null;
    viewStyle.setOnClickListener(null);
    viewStyle = null;
    viewTop.setOnClickListener(null);
    viewTop = null;
    viewService.setOnClickListener(null);
    viewService = null;
  }
}
