/*
 * Binds the scene detail screen's views onto fields of MyScenesDetailActivity and sends clicks
 * from the edit button and the service icon to the activity's onViewClicked. The constructor looks
 * up each view by id in the source view and stops with an exception if a view is missing or has
 * the wrong type. The two clickable views are kept in fields so that unbind can remove their
 * listeners. unbind clears every field it set and may run only once per binding.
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

public class MyScenesDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets this to null, which marks the binding as cleared.
   */
  private MyScenesDetailActivity target;

  /**
   * Kept only so that unbind can remove the click listener from the edit button.
   */
  private View btnEditView;

  /**
   * The service icon has no field on the activity, so this reference is the only way unbind can
   * reach it.
   */
  private View serviceView;

  @UiThread
  public MyScenesDetailActivity_ViewBinding(MyScenesDetailActivity target) {
    // Searches the whole window, so any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyScenesDetailActivity_ViewBinding(final MyScenesDetailActivity target, View source) {
    this.target = target;

    target.viewBar = Utils.findRequiredViewAsType(source, R.id.view_bar, "field 'viewBar'", CommonBackBar.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvMailbox = Utils.findRequiredViewAsType(source, R.id.tv_mailbox, "field 'tvMailbox'", TextView.class);
    target.tvSceneName = Utils.findRequiredViewAsType(source, R.id.tv_scene_name, "field 'tvSceneName'", TextView.class);
    target.tvSceneArea = Utils.findRequiredViewAsType(source, R.id.tv_scene_area, "field 'tvSceneArea'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvSeries = Utils.findRequiredViewAsType(source, R.id.tv_series, "field 'tvSeries'", TextView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.tvSceneStyle = Utils.findRequiredViewAsType(source, R.id.tv_scene_style, "field 'tvSceneStyle'", TextView.class);
    target.tvOtherSupporting = Utils.findRequiredViewAsType(source, R.id.tv_other_supporting, "field 'tvOtherSupporting'", TextView.class);
    target.tvFilmingTime = Utils.findRequiredViewAsType(source, R.id.tv_filming_time, "field 'tvFilmingTime'", TextView.class);
    // Bound as a TextView, so the view with this id in the layout must be a TextView or the type
    // check throws.
    target.rvParkingSpace = Utils.findRequiredViewAsType(source, R.id.rv_parking_space, "field 'rvParkingSpace'", TextView.class);
    target.tvVoltage = Utils.findRequiredViewAsType(source, R.id.tv_voltage, "field 'tvVoltage'", TextView.class);
    target.tvSceneDescription = Utils.findRequiredViewAsType(source, R.id.tv_scene_description, "field 'tvSceneDescription'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.tvFeedbackContent = Utils.findRequiredViewAsType(source, R.id.tv_feedback_content, "field 'tvFeedbackContent'", TextView.class);
    target.tvFeedbackTime = Utils.findRequiredViewAsType(source, R.id.tv_feedback_time, "field 'tvFeedbackTime'", TextView.class);
    target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'ivState'", ImageView.class);
    target.rvFile = Utils.findRequiredViewAsType(source, R.id.rv_file, "field 'rvFile'", RecyclerView.class);
    target.tvTipBottom = Utils.findRequiredViewAsType(source, R.id.tv_tip_bottom, "field 'tvTipBottom'", TextView.class);
    View view;
    // The view is looked up once and used for both the field and the click listener; castView then
    // checks that it is a Button.
    view = Utils.findRequiredView(source, R.id.btn_edit, "field 'btnEdit' and method 'onViewClicked'");
    target.btnEdit = Utils.castView(view, R.id.btn_edit, "field 'btnEdit'", Button.class);
    btnEditView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first
    // one, so a double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the click is bound here, so the activity's onViewClicked has to tell the two views
    // apart by id.
    view = Utils.findRequiredView(source, R.id.iv_service, "method 'onViewClicked'");
    serviceView = view;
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
    MyScenesDetailActivity target = this.target;
    // A second unbind, or an unbind after a failed bind, ends up here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewBar = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvMailbox = null;
    target.tvSceneName = null;
    target.tvSceneArea = null;
    target.tvAddress = null;
    target.tvSeries = null;
    target.tvClass = null;
    target.tvSceneStyle = null;
    target.tvOtherSupporting = null;
    target.tvFilmingTime = null;
    target.rvParkingSpace = null;
    target.tvVoltage = null;
    target.tvSceneDescription = null;
    target.rvList = null;
    target.tvFeedbackContent = null;
    target.tvFeedbackTime = null;
    target.ivState = null;
    target.rvFile = null;
    target.tvTipBottom = null;
    target.btnEdit = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable.
    btnEditView.setOnClickListener(null);
    btnEditView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
  }
}
