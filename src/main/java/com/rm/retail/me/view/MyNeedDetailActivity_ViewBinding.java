/*
 * Binds MyNeedDetailActivity's annotated fields to views found under a root view and wires the
 * edit button to onViewClicked. The constructor fills every field by id and stores the button
 * view. unbind nulls the fields, detaches the click listener and marks the binding as cleared, so
 * it may run only once.
 */
package com.rm.retail.me.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rm.retail.R;
import com.rm.retail.common.widget.CommonBackBar;

/**
 * Holds the activity until unbind, and a null target means the binding has been cleared.
 */
public class MyNeedDetailActivity_ViewBinding implements Unbinder {
  private MyNeedDetailActivity target;

  /**
   * Kept only so that unbind can remove the click listener from the same view.
   */
  private View btnEditView;

  /**
   * Uses the activity window's decor view as the root, so the content layout must already be set.
   */
  @UiThread
  public MyNeedDetailActivity_ViewBinding(MyNeedDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is absent under source or the view is not of the expected class,
   * and the quoted text names the field in that error message.
   */
  @UiThread
  public MyNeedDetailActivity_ViewBinding(final MyNeedDetailActivity target, View source) {
    this.target = target;

    target.viewBar = Utils.findRequiredViewAsType(source, R.id.view_bar, "field 'viewBar'", CommonBackBar.class);
    target.tvCrewName = Utils.findRequiredViewAsType(source, R.id.tv_crew_name, "field 'tvCrewName'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvMailbox = Utils.findRequiredViewAsType(source, R.id.tv_mailbox, "field 'tvMailbox'", TextView.class);
    target.tvMovieTitle = Utils.findRequiredViewAsType(source, R.id.tv_movie_title, "field 'tvMovieTitle'", TextView.class);
    target.tvVideoType = Utils.findRequiredViewAsType(source, R.id.tv_video_type, "field 'tvVideoType'", TextView.class);
    target.tvPlayPlatform = Utils.findRequiredViewAsType(source, R.id.tv_play_platform, "field 'tvPlayPlatform'", TextView.class);
    target.tvShootingArea = Utils.findRequiredViewAsType(source, R.id.tv_shooting_area, "field 'tvShootingArea'", TextView.class);
    target.tvSeriesType = Utils.findRequiredViewAsType(source, R.id.tv_series_type, "field 'tvSeriesType'", TextView.class);
    target.tvStyle = Utils.findRequiredViewAsType(source, R.id.tv_style, "field 'tvStyle'", TextView.class);
    target.tvSceneStyle = Utils.findRequiredViewAsType(source, R.id.tv_scene_style, "field 'tvSceneStyle'", TextView.class);
    target.tvPreparationData = Utils.findRequiredViewAsType(source, R.id.tv_preparation_data, "field 'tvPreparationData'", TextView.class);
    target.tvShootingTime = Utils.findRequiredViewAsType(source, R.id.tv_shooting_time, "field 'tvShootingTime'", TextView.class);
    target.rvSceneryDays = Utils.findRequiredViewAsType(source, R.id.rv_scenery_days, "field 'rvSceneryDays'", TextView.class);
    target.tvShootingDay = Utils.findRequiredViewAsType(source, R.id.tv_shooting_day, "field 'tvShootingDay'", TextView.class);
    target.tvPeopleNumber = Utils.findRequiredViewAsType(source, R.id.tv_people_number, "field 'tvPeopleNumber'", TextView.class);
    target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tvCarNumber'", TextView.class);
    target.tvProductionBudge = Utils.findRequiredViewAsType(source, R.id.tv_production_budge, "field 'tvProductionBudge'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.tvFeedbackContent = Utils.findRequiredViewAsType(source, R.id.tv_feedback_content, "field 'tvFeedbackContent'", TextView.class);
    target.tvFeedbackTime = Utils.findRequiredViewAsType(source, R.id.tv_feedback_time, "field 'tvFeedbackTime'", TextView.class);
    target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'ivState'", ImageView.class);
    target.rvFile = Utils.findRequiredViewAsType(source, R.id.rv_file, "field 'rvFile'", RecyclerView.class);
    target.tvTipBottom = Utils.findRequiredViewAsType(source, R.id.tv_tip_bottom, "field 'tvTipBottom'", TextView.class);
    View view;
    // Looked up once as a plain View so the same instance can be cast for the field, stored for
    // unbind and given the listener. The description names both the field and the method for the
    // error message.
    view = Utils.findRequiredView(source, R.id.btn_edit, "field 'btnEdit' and method 'onViewClicked'");
    target.btnEdit = Utils.castView(view, R.id.btn_edit, "field 'btnEdit'", Button.class);
    btnEditView = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive in quick succession, so a
    // fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvDirector = Utils.findRequiredViewAsType(source, R.id.tv_director, "field 'tvDirector'", TextView.class);
    target.tvStarringr = Utils.findRequiredViewAsType(source, R.id.tv_starringr, "field 'tvStarringr'", TextView.class);
    target.tvProductionCompany = Utils.findRequiredViewAsType(source, R.id.tv_production_company, "field 'tvProductionCompany'", TextView.class);
    target.tvMakeCompany = Utils.findRequiredViewAsType(source, R.id.tv_make_company, "field 'tvMakeCompany'", TextView.class);
    target.tvOtherDemands = Utils.findRequiredViewAsType(source, R.id.tv_other_demands, "field 'tvOtherDemands'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyNeedDetailActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer holds the activity, which also makes
    // later calls fail the check above.
    this.target = null;

    // After this the activity's view fields are null, so activity code that touches them after
    // unbind would throw NullPointerException.
    target.viewBar = null;
    target.tvCrewName = null;
    target.tvPosition = null;
    target.tvPhone = null;
    target.tvMailbox = null;
    target.tvMovieTitle = null;
    target.tvVideoType = null;
    target.tvPlayPlatform = null;
    target.tvShootingArea = null;
    target.tvSeriesType = null;
    target.tvStyle = null;
    target.tvSceneStyle = null;
    target.tvPreparationData = null;
    target.tvShootingTime = null;
    target.rvSceneryDays = null;
    target.tvShootingDay = null;
    target.tvPeopleNumber = null;
    target.tvCarNumber = null;
    target.tvProductionBudge = null;
    target.tvDescription = null;
    target.rvList = null;
    target.tvFeedbackContent = null;
    target.tvFeedbackTime = null;
    target.ivState = null;
    target.rvFile = null;
    target.tvTipBottom = null;
    target.btnEdit = null;
    target.tvDirector = null;
    target.tvStarringr = null;
    target.tvProductionCompany = null;
    target.tvMakeCompany = null;
    target.tvOtherDemands = null;

    // Removing the listener drops the button's reference to the anonymous listener, which captures
    // the activity.
    btnEditView.setOnClickListener(null);
    btnEditView = null;
  }
}
