/*
 * Binds HomeFragment's layout views to its fields and routes four clicks to onViewClicked. The
 * constructor looks up each required view in source and stores it in the fragment field. For each
 * clickable id it also keeps the view in a private field so unbind can remove its listener. unbind
 * undoes all of this once by clearing the fragment fields and the listeners, and a second call
 * throws IllegalStateException.
 */
package com.rm.retail.home.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rm.base.widget.cycleview.CycleView;
import com.rm.retail.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View tvSearchView;

  private View ivTopView;

  private View ivServiceView;

  private View ivCallView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    // The debouncing listener collapses rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cvBanner = Utils.findRequiredViewAsType(source, R.id.cv_banner, "field 'cvBanner'", CycleView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sv_scroll, "field 'scrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.iv_top, "field 'ivTop' and method 'onViewClicked'");
    target.ivTop = Utils.castView(view, R.id.iv_top, "field 'ivTop'", ImageView.class);
    ivTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_service and iv_call have no fragment field, so only the local view reference is kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.iv_service, "method 'onViewClicked'");
    ivServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_call, "method 'onViewClicked'");
    ivCallView = view;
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
    HomeFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSearch = null;
    target.cvBanner = null;
    target.rvList = null;
    target.scrollView = null;
    target.ivTop = null;

    // Listeners are removed so the views no longer hold a reference to the fragment through them.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    ivTopView.setOnClickListener(null);
    ivTopView = null;
    ivServiceView.setOnClickListener(null);
    ivServiceView = null;
    ivCallView.setOnClickListener(null);
    ivCallView = null;
  }
}
