/*
 * Looks up the release form's views inside a root view, stores them in the activity's fields, and
 * sends taps on the previous and next buttons and on seven row containers to the activity's one
 * onViewClicked handler. The constructor does every lookup once, and unbind later clears them.
 * Each lookup is required, so a layout that lacks one of these ids, or holds the wrong view type
 * for it, fails at construction with an exception naming the field. The private view fields exist
 * only so unbind can detach listeners, because the row containers have no field on the activity.
 */
package com.rm.retail.release.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rm.retail.R;
import com.rm.retail.common.widget.CommonBackBar;

public class ReleaseNeedActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the views; unbind sets it to null, which also marks that the
   * bindings were already cleared.
   */
  private ReleaseNeedActivity target;

  /**
   * Kept so unbind can detach the previous button's listener after the activity's own field has
   * been cleared.
   */
  private View viewTvPrevious;

  private View viewTvNext;

  /**
   * Row containers like this one are bound only for clicks, so this field is the only reference
   * unbind can use to detach their listener.
   */
  private View viewLlVideoType;

  private View viewLlPlayPlatform;

  private View viewLlTvSeries;

  private View viewLlTurnOn;

  private View viewLlSceneStyle;

  private View viewLlPreparationDate;

  private View viewLlShootingDate;

  /**
   * Uses the window's decor view as the lookup root, so it must run after the activity has set its
   * content view, or every required lookup throws.
   */
  @UiThread
  public ReleaseNeedActivity_ViewBinding(ReleaseNeedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseNeedActivity_ViewBinding(final ReleaseNeedActivity target, View source) {
    this.target = target;

    // Reused holder for the views that need a listener, whether or not they also get a field.
    View view;
    target.viewBar = Utils.findRequiredViewAsType(source, R.id.view_bar, "field 'viewBar'", CommonBackBar.class);
    target.etCrewName = Utils.findRequiredViewAsType(source, R.id.et_crew_name, "field 'etCrewName'", EditText.class);
    target.tvVideoType = Utils.findRequiredViewAsType(source, R.id.tv_video_type, "field 'tvVideoType'", TextView.class);
    target.tvPlayPlatform = Utils.findRequiredViewAsType(source, R.id.tv_play_platform, "field 'tvPlayPlatform'", TextView.class);
    target.tvTvSeries = Utils.findRequiredViewAsType(source, R.id.tv_tv_series, "field 'tvTvSeries'", TextView.class);
    target.tvSceneStyle = Utils.findRequiredViewAsType(source, R.id.tv_scene_style, "field 'tvSceneStyle'", TextView.class);
    target.tvPreparationDate = Utils.findRequiredViewAsType(source, R.id.tv_preparation_date, "field 'tvPreparationDate'", TextView.class);
    target.tvShootingDate = Utils.findRequiredViewAsType(source, R.id.tv_shooting_date, "field 'tvShootingDate'", TextView.class);
    target.etSceneryDays = Utils.findRequiredViewAsType(source, R.id.et_scenery_days, "field 'etSceneryDays'", EditText.class);
    target.etSceneryShooting = Utils.findRequiredViewAsType(source, R.id.et_scenery_shooting, "field 'etSceneryShooting'", EditText.class);
    target.etCrewNumber = Utils.findRequiredViewAsType(source, R.id.et_crew_number, "field 'etCrewNumber'", EditText.class);
    target.etCrewVehicles = Utils.findRequiredViewAsType(source, R.id.et_crew_vehicles, "field 'etCrewVehicles'", EditText.class);
    target.etProductionBudge = Utils.findRequiredViewAsType(source, R.id.et_production_budge, "field 'etProductionBudge'", EditText.class);
    target.tvTurnOn = Utils.findRequiredViewAsType(source, R.id.tv_turn_on, "field 'tvTurnOn'", TextView.class);
    target.etProjectDescription = Utils.findRequiredViewAsType(source, R.id.et_project_description, "field 'etProjectDescription'", EditText.class);
    target.etDirector = Utils.findRequiredViewAsType(source, R.id.et_director, "field 'etDirector'", EditText.class);
    target.etStarring = Utils.findRequiredViewAsType(source, R.id.et_starring, "field 'etStarring'", EditText.class);
    target.etProductionCompany = Utils.findRequiredViewAsType(source, R.id.et_production_company, "field 'etProductionCompany'", EditText.class);
    target.etMakeCompany = Utils.findRequiredViewAsType(source, R.id.et_make_company, "field 'etMakeCompany'", EditText.class);
    target.etOtherDemands = Utils.findRequiredViewAsType(source, R.id.et_other_demands, "field 'etOtherDemands'", EditText.class);
    // The previous button needs both a field and a listener, so it is fetched untyped first and
    // then cast; castView throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_previous, "field 'tvPrevious' and method 'onViewClicked'");
    target.tvPrevious = Utils.castView(view, R.id.tv_previous, "field 'tvPrevious'", TextView.class);
    viewTvPrevious = view;
    // The debouncing listener ignores a second tap that arrives before it re-enables itself on the
    // main thread, so a quick double tap fires onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener forwards to this same method, so onViewClicked must tell the views apart
        // by their id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    viewTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.etShootingLocation = Utils.findRequiredViewAsType(source, R.id.et_shooting_location, "field 'etShootingLocation'", EditText.class);
    // The video-type row has no activity field, so only its listener is attached and the view is
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_video_type, "method 'onViewClicked'");
    viewLlVideoType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_play_platform, "method 'onViewClicked'");
    viewLlPlayPlatform = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tv_series, "method 'onViewClicked'");
    viewLlTvSeries = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_scene_style, "method 'onViewClicked'");
    viewLlSceneStyle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The two date rows follow the same pattern: click routing only, with each view kept so its
    // listener can be removed.
    view = Utils.findRequiredView(source, R.id.ll_preparation_date, "method 'onViewClicked'");
    viewLlPreparationDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shooting_date, "method 'onViewClicked'");
    viewLlShootingDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_turn_on, "method 'onViewClicked'");
    viewLlTurnOn = view;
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
    // Copied to a local so the instance field can be cleared before the activity's fields are
    // touched.
    ReleaseNeedActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field drops the activity's references into the view hierarchy.
    target.viewBar = null;
    target.etCrewName = null;
    target.tvVideoType = null;
    target.tvPlayPlatform = null;
    target.tvTvSeries = null;
    target.tvSceneStyle = null;
    target.tvPreparationDate = null;
    target.tvShootingDate = null;
    target.etSceneryDays = null;
    target.etSceneryShooting = null;
    target.etCrewNumber = null;
    target.etCrewVehicles = null;
    target.etProductionBudge = null;
    target.tvTurnOn = null;
    target.etProjectDescription = null;
    target.etDirector = null;
    target.etStarring = null;
    target.etProductionCompany = null;
    target.etMakeCompany = null;
    target.etOtherDemands = null;
    target.tvPrevious = null;
    target.tvNext = null;
    target.rvContent = null;
    target.etShootingLocation = null;

    // Removing the listeners also drops the anonymous listeners, each of which captures the
    // activity as target, so the views stop pointing back to it.
    viewTvPrevious.setOnClickListener(null);
    viewTvPrevious = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
    viewLlVideoType.setOnClickListener(null);
    viewLlVideoType = null;
    viewLlPlayPlatform.setOnClickListener(null);
    viewLlPlayPlatform = null;
    viewLlTvSeries.setOnClickListener(null);
    viewLlTvSeries = null;
    viewLlSceneStyle.setOnClickListener(null);
    viewLlSceneStyle = null;
    viewLlPreparationDate.setOnClickListener(null);
    viewLlPreparationDate = null;
    viewLlShootingDate.setOnClickListener(null);
    viewLlShootingDate = null;
    viewLlTurnOn.setOnClickListener(null);
    viewLlTurnOn = null;
  }
}
