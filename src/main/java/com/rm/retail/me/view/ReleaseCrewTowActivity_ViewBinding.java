/*
 * Connects an activity to its layout, holding sixteen of its views in the activity's fields and
 * sending clicks on nine more to one handler, target.onViewClicked. The constructor looks up every
 * view by id and throws if one is missing, so the layout must already be in place. The nine click
 * views are kept in this object's own fields so that unbind can detach their listeners later.
 * unbind reverses all of this and may run only once per instance.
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

public class ReleaseCrewTowActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null value here to detect a second
   * call.
   */
  private ReleaseCrewTowActivity target;

  /**
   * Clickable views are stored here rather than on the target, because the target only receives
   * clicks from them and unbind still needs them to remove listeners.
   */
  private View llFilmingTime;

  private View llArea;

  private View llVoltage;

  private View llSceneType;

  private View llSceneStyle;

  private View llVideoClassification;

  private View llTvSeries;

  private View tvNext;

  private View tvPrevious;

  @UiThread
  public ReleaseCrewTowActivity_ViewBinding(ReleaseCrewTowActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity window is
    // found; the content view must be set before this runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseCrewTowActivity_ViewBinding(final ReleaseCrewTowActivity target, View source) {
    this.target = target;

    // Reused for each click view in turn; the value is copied into its own field before the next
    // lookup overwrites it.
    View view;
    // findRequiredViewAsType also casts to the given class, so a layout change to a different
    // widget type fails here rather than later.
    target.viewBar = Utils.findRequiredViewAsType(source, R.id.view_bar, "field 'viewBar'", CommonBackBar.class);
    target.etCrewName = Utils.findRequiredViewAsType(source, R.id.et_crew_name, "field 'etCrewName'", EditText.class);
    target.tvSceneArea = Utils.findRequiredViewAsType(source, R.id.tv_scene_area, "field 'tvSceneArea'", TextView.class);
    target.tvTvSeries = Utils.findRequiredViewAsType(source, R.id.tv_tv_series, "field 'tvTvSeries'", TextView.class);
    target.tvSceneOne = Utils.findRequiredViewAsType(source, R.id.tv_scene_one, "field 'tvSceneOne'", TextView.class);
    target.tvSceneType = Utils.findRequiredViewAsType(source, R.id.tv_scene_type, "field 'tvSceneType'", TextView.class);
    target.tvSceneStyle = Utils.findRequiredViewAsType(source, R.id.tv_scene_style, "field 'tvSceneStyle'", TextView.class);
    target.etCountry = Utils.findRequiredViewAsType(source, R.id.et_country, "field 'etCountry'", EditText.class);
    target.etProvince = Utils.findRequiredViewAsType(source, R.id.et_province, "field 'etProvince'", EditText.class);
    target.etCity = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'etCity'", EditText.class);
    target.etAddressDetail = Utils.findRequiredViewAsType(source, R.id.et_address_detail, "field 'etAddressDetail'", EditText.class);
    target.etCrewNumber = Utils.findRequiredViewAsType(source, R.id.et_crew_number, "field 'etCrewNumber'", EditText.class);
    target.tvFilmingTime = Utils.findRequiredViewAsType(source, R.id.tv_filming_time, "field 'tvFilmingTime'", TextView.class);
    target.etParkingSpace = Utils.findRequiredViewAsType(source, R.id.et_parking_space, "field 'etParkingSpace'", EditText.class);
    target.tvVoltage = Utils.findRequiredViewAsType(source, R.id.tv_voltage, "field 'tvVoltage'", TextView.class);
    target.etProjectDescription = Utils.findRequiredViewAsType(source, R.id.et_project_description, "field 'etProjectDescription'", EditText.class);
    // All nine click views call the same onViewClicked, so the passed view is the only way the
    // handler can tell them apart.
    view = Utils.findRequiredView(source, R.id.ll_area, "method 'onViewClicked'");
    llArea = view;
    // A debouncing listener ignores a click that arrives while an earlier debounced click is still
    // pending, which guards against a double tap firing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tv_series, "method 'onViewClicked'");
    llTvSeries = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_video_classification, "method 'onViewClicked'");
    llVideoClassification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_scene_type, "method 'onViewClicked'");
    llSceneType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_scene_style, "method 'onViewClicked'");
    llSceneStyle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_filming_time, "method 'onViewClicked'");
    llFilmingTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_voltage, "method 'onViewClicked'");
    llVoltage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The next and previous buttons are bound for clicks only; the target gets no field for them.
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    tvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_previous, "method 'onViewClicked'");
    tvPrevious = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Subclasses overriding this must call super so that the fields and listeners are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    ReleaseCrewTowActivity target = this.target;
    // A second call finds the field already null and fails, instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the work so that the guard above trips on any later call.
    this.target = null;

    // Releasing these references stops the activity from keeping views alive after unbinding.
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

    // Each anonymous listener captures the target, so clearing it breaks the reference from the
    // view back to the activity; the field is then nulled so this object drops the view too.
    llArea.setOnClickListener(null);
    llArea = null;
    llTvSeries.setOnClickListener(null);
    llTvSeries = null;
    llVideoClassification.setOnClickListener(null);
    llVideoClassification = null;
    llSceneType.setOnClickListener(null);
    llSceneType = null;
    llSceneStyle.setOnClickListener(null);
    llSceneStyle = null;
    llFilmingTime.setOnClickListener(null);
    llFilmingTime = null;
    llVoltage.setOnClickListener(null);
    llVoltage = null;
    tvNext.setOnClickListener(null);
    tvNext = null;
    tvPrevious.setOnClickListener(null);
    tvPrevious = null;
  }
}
