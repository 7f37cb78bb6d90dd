/*
 * Connects ReleaseCrewTowUpdateActivity to its layout. The constructor looks up sixteen views by
 * id and stores them in the activity's fields. It then finds nine clickable rows and buttons and
 * routes each click to the activity's onViewClicked with the clicked view, so that one method
 * tells them apart by view id. References to the clickable views are kept here only so unbind can
 * detach their listeners later. All lookups are required, so the views must already be in the
 * hierarchy under source, and unbind may run only once.
 */
package com.rm.retail.me.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rm.retail.R;
import com.rm.retail.common.widget.CommonBackBar;

public class ReleaseCrewTowUpdateActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. Unbind sets it to null, which is how a second unbind call is detected.
   */
  private ReleaseCrewTowUpdateActivity target;

  /**
   * Kept only so unbind can remove the click listener from the area row; each View field below
   * serves the same purpose for its row or button.
   */
  private View areaView;

  private View tvSeriesView;

  private View videoClassificationView;

  private View sceneTypeView;

  private View sceneStyleView;

  private View filmingTimeView;

  private View voltageView;

  private View nextView;

  private View previousView;

  @UiThread
  public ReleaseCrewTowUpdateActivity_ViewBinding(ReleaseCrewTowUpdateActivity target) {
    // Uses the window's decor view as the search root, so every id below is looked up across the
    // whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseCrewTowUpdateActivity_ViewBinding(final ReleaseCrewTowUpdateActivity target,
      View source) {
    this.target = target;

    // Reused for each click target: it is assigned, stored in its field, then given a listener.
    View view;
    // findRequiredViewAsType throws, naming the quoted field, if the id is missing or the view is
    // not of the given class, so the layout and field types must match.
    target.viewBar = Utils.findRequiredViewAsType(source, R.id.view_bar, "field 'viewBar'", 
        CommonBackBar.class);
    target.etCrewName = Utils.findRequiredViewAsType(source, R.id.et_crew_name, "field 'etCrewName'", 
        EditText.class);
    target.tvSceneArea = Utils.findRequiredViewAsType(source, R.id.tv_scene_area, "field 'tvSceneArea'", 
        TextView.class);
    target.tvTvSeries = Utils.findRequiredViewAsType(source, R.id.tv_tv_series, "field 'tvTvSeries'", 
        TextView.class);
    target.tvSceneOne = Utils.findRequiredViewAsType(source, R.id.tv_scene_one, "field 'tvSceneOne'", 
        TextView.class);
    target.tvSceneType = Utils.findRequiredViewAsType(source, R.id.tv_scene_type, "field 'tvSceneType'", 
        TextView.class);
    target.tvSceneStyle = Utils.findRequiredViewAsType(source, R.id.tv_scene_style, "field 'tvSceneStyle'", 
        TextView.class);
    target.etCountry = Utils.findRequiredViewAsType(source, R.id.et_country, "field 'etCountry'", 
        EditText.class);
    target.etProvince = Utils.findRequiredViewAsType(source, R.id.et_province, "field 'etProvince'", 
        EditText.class);
    target.etCity = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'etCity'", 
        EditText.class);
    target.etAddressDetail = Utils.findRequiredViewAsType(source, R.id.et_address_detail, "field 'etAddressDetail'", 
        EditText.class);
    target.etCrewNumber = Utils.findRequiredViewAsType(source, R.id.et_crew_number, "field 'etCrewNumber'", 
        EditText.class);
    target.tvFilmingTime = Utils.findRequiredViewAsType(source, R.id.tv_filming_time, "field 'tvFilmingTime'", 
        TextView.class);
    target.etParkingSpace = Utils.findRequiredViewAsType(source, R.id.et_parking_space, "field 'etParkingSpace'", 
        EditText.class);
    target.tvVoltage = Utils.findRequiredViewAsType(source, R.id.tv_voltage, "field 'tvVoltage'", 
        TextView.class);
    target.etProjectDescription = Utils.findRequiredViewAsType(source, R.id.et_project_description, "field 'etProjectDescription'", 
        EditText.class);
    // Click targets are found but not stored in the activity; the quoted text names the handler in
    // the error raised when the id is absent.
    view = Utils.findRequiredView(source, R.id.ll_area, "method 'onViewClicked'");
    areaView = view;
    // Each listener forwards to the same onViewClicked, passing the view so the activity can
    // branch on its id; the debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tv_series, "method 'onViewClicked'");
    tvSeriesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_video_classification, "method 'onViewClicked'");
    videoClassificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_scene_type, "method 'onViewClicked'");
    sceneTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_scene_style, "method 'onViewClicked'");
    sceneStyleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_filming_time, "method 'onViewClicked'");
    filmingTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_voltage, "method 'onViewClicked'");
    voltageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // The next and previous buttons go through the same handler as the selection rows above, so
    // that handler must also cover tv_next and tv_previous.
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_previous, "method 'onViewClicked'");
    previousView = view;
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
    ReleaseCrewTowUpdateActivity target = this.target;
    // A second call throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each bound field in the activity so it keeps no references to views after unbinding.
    target.viewBar = null;
    target.etCrewName = null;
    target.tvSceneArea = null;
    target.tvTvSeries = null;
    target.tvSceneOne = null;
    target.tvSceneType = null;
    target.tvSceneStyle = null;
    target.etCountry = null;
    target.etProvince = null;
    target.etCity = null;
    target.etAddressDetail = null;
    target.etCrewNumber = null;
    target.tvFilmingTime = null;
    target.etParkingSpace = null;
    target.tvVoltage = null;
    target.etProjectDescription = null;

    // Listeners are removed before the references are dropped; each anonymous listener holds the
    // activity, so leaving them on the views would keep the activity reachable from them.
    areaView.setOnClickListener(null);
    areaView = null;
    tvSeriesView.setOnClickListener(null);
    tvSeriesView = null;
    videoClassificationView.setOnClickListener(null);
    videoClassificationView = null;
    sceneTypeView.setOnClickListener(null);
    sceneTypeView = null;
    sceneStyleView.setOnClickListener(null);
    sceneStyleView = null;
    filmingTimeView.setOnClickListener(null);
    filmingTimeView = null;
    voltageView.setOnClickListener(null);
    voltageView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    previousView.setOnClickListener(null);
    previousView = null;
  }
}
