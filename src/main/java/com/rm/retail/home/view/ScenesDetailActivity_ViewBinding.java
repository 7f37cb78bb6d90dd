/*
 * Binds the views of a ScenesDetailActivity layout to the activity's fields and routes clicks on
 * five views to the activity's onViewClicked, then undoes all of it in unbind. The constructor
 * looks up every view under one root view, stores each one in a target field, and attaches
 * debouncing click listeners to the clickable ones. Views that have listeners are also kept in
 * this object's own fields, so unbind can detach their listeners after it has cleared the
 * activity's references. The constructor must run before unbind, and unbind may be called only
 * once.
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
import com.rm.retail.common.widget.CommonBackBar;

/**
 * 场景详情
 */

public class ScenesDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind, and doubles as the flag that tells whether the bindings are
   * still live.
   */
  private ScenesDetailActivity target;

  /**
   * This and the next four fields keep each view that has a click listener, so unbind can remove
   * it; the share, service and phone views have no field on the activity, so these are their only
   * references here.
   */
  private View tvCollect;

  private View ivTop;

  private View ivShareTow;

  private View ivService;

  private View flPhone;

  @UiThread
  public ScenesDetailActivity_ViewBinding(ScenesDetailActivity target) {
    // Uses the window's decor view as the root, so every lookup searches the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScenesDetailActivity_ViewBinding(final ScenesDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is missing from the source tree or has the wrong type,
    // and the quoted text names the field in that error.
    target.viewBar = Utils.findRequiredViewAsType(source, R.id.view_bar, "field 'viewBar'", CommonBackBar.class);

    target.tvSceneArea = Utils.findRequiredViewAsType(source, R.id.tv_scene_area, "field 'tvSceneArea'", TextView.class);
    target.tvSceneStyle = Utils.findRequiredViewAsType(source, R.id.tv_scene_style, "field 'tvSceneStyle'", TextView.class);
    target.tvSceneAddress = Utils.findRequiredViewAsType(source, R.id.tv_scene_address, "field 'tvSceneAddress'", TextView.class);
    target.tvTvService = Utils.findRequiredViewAsType(source, R.id.tv_tv_service, "field 'tvTvService'", TextView.class);
    target.tvSceneClassification = Utils.findRequiredViewAsType(source, R.id.tv_scene_classification, "field 'tvSceneClassification'", TextView.class);
    target.tvOtherSupporting = Utils.findRequiredViewAsType(source, R.id.tv_other_supporting, "field 'tvOtherSupporting'", TextView.class);
    target.tvFilmingTime = Utils.findRequiredViewAsType(source, R.id.tv_filming_time, "field 'tvFilmingTime'", TextView.class);
    target.tvParkingSpace = Utils.findRequiredViewAsType(source, R.id.tv_parking_space, "field 'tvParkingSpace'", TextView.class);
    target.tvVoltage = Utils.findRequiredViewAsType(source, R.id.tv_voltage, "field 'tvVoltage'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_scenes_title, "field 'tvTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);

    // Views that are both stored and clickable are first found as plain View and then cast, so the
    // same instance gets the field and the listener.
    view = Utils.findRequiredView(source, R.id.tv_collect, "field 'tvCollect' and method 'onViewClicked'");
    target.tvCollect = Utils.castView(view, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    tvCollect = view;
    // The debouncing listener suppresses rapid repeat clicks before it calls the activity's single
    // handler, which must tell the views apart by the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    target.cvBanner = Utils.findRequiredViewAsType(source, R.id.cv_banner, "field 'cvBanner'", CycleView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sv_scroll, "field 'scrollView'", NestedScrollView.class);

    view = Utils.findRequiredView(source, R.id.iv_top, "field 'ivTop' and method 'onViewClicked'");
    target.ivTop = Utils.castView(view, R.id.iv_top, "field 'ivTop'", ImageView.class);
    ivTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    // Only a click handler is bound here, since the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.iv_share_tow, "method 'onViewClicked'");
    ivShareTow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.iv_service, "method 'onViewClicked'");
    ivService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.fl_phone, "method 'onViewClicked'");
    flPhone = view;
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
    ScenesDetailActivity target = this.target;
    // A second call to unbind reaches this check because target was cleared by the first call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Target is cleared before the fields are released, so even a call that fails later still
    // counts as unbound.
    this.target = null;

    target.viewBar = null;
    target.tvSceneArea = null;
    target.tvSceneStyle = null;
    target.tvSceneAddress = null;
    target.tvTvService = null;
    target.tvSceneClassification = null;
    target.tvOtherSupporting = null;
    target.tvFilmingTime = null;
    target.tvParkingSpace = null;
    target.tvVoltage = null;
    target.rvList = null;
    target.tvTitle = null;
    target.tvDescription = null;
    target.tvCollect = null;
    target.cvBanner = null;
    target.scrollView = null;
    target.ivTop = null;

    // The anonymous listeners capture the activity, so removing them stops the views from keeping
    // it reachable after unbind.
    tvCollect.setOnClickListener(null);
    tvCollect = null;
    ivTop.setOnClickListener(null);
    ivTop = null;
    ivShareTow.setOnClickListener(null);
    ivShareTow = null;
    ivService.setOnClickListener(null);
    ivService = null;
    flPhone.setOnClickListener(null);
    flPhone = null;
  }
}
