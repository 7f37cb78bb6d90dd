/*
 * Connects ReleaseCrewActivity's four fields to its layout, and sends clicks on the service icon
 * and the next button to onViewClicked through debouncing listeners. unbind clears the fields and
 * both listeners, and throws if it is called a second time.
 */
package com.rm.retail.me.view;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rm.retail.R;
import com.rm.retail.common.widget.CommonBackBar;

public class ReleaseCrewActivity_ViewBinding implements Unbinder {
  private ReleaseCrewActivity target;

  private View viewService;

  private View viewNext;

  /**
   * The one-argument form uses the activity's decor view as the search root.
   */
  @UiThread
  public ReleaseCrewActivity_ViewBinding(ReleaseCrewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseCrewActivity_ViewBinding(final ReleaseCrewActivity target, View source) {
    this.target = target;

    // Required lookups fail at bind time when a view is missing or is of another type.
    target.viewBar = Utils.findRequiredViewAsType(source, R.id.view_bar, "field 'viewBar'", CommonBackBar.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etMailbox = Utils.findRequiredViewAsType(source, R.id.et_mailbox, "field 'etMailbox'", EditText.class);
    View view;
    // Neither clickable view has a field in the activity, so each is kept only here so unbind can
    // reach it.
    view = Utils.findRequiredView(source, R.id.iv_service, "method 'onViewClicked'");
    viewService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseCrewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewBar = null;
    target.etName = null;
    target.etPhone = null;
    target.etMailbox = null;

    // Removing the listeners drops their references to the activity.
    viewService.setOnClickListener(null);
    viewService = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
