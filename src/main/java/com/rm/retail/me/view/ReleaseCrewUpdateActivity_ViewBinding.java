/*
 * Connects ReleaseCrewUpdateActivity to its layout. It binds the back bar and the name, phone and
 * mailbox inputs into the activity's fields and routes clicks on the service icon and the next
 * button to onViewClicked. The two clickable views are kept here so unbind can detach their
 * listeners; unbind also nulls the activity's fields and throws if called twice.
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

public class ReleaseCrewUpdateActivity_ViewBinding implements Unbinder {
  private ReleaseCrewUpdateActivity target;

  private View serviceView;

  private View nextView;

  @UiThread
  public ReleaseCrewUpdateActivity_ViewBinding(ReleaseCrewUpdateActivity target) {
    // Searches the whole window's decor view for the ids below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseCrewUpdateActivity_ViewBinding(final ReleaseCrewUpdateActivity target,
      View source) {
    this.target = target;

    View view;
    target.viewBar = Utils.findRequiredViewAsType(source, R.id.view_bar, "field 'viewBar'", 
        CommonBackBar.class);
    // Each lookup throws if the id is missing or has another type, so the layout must contain all
    // of them.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etMailbox = Utils.findRequiredViewAsType(source, R.id.et_mailbox, "field 'etMailbox'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_service, "method 'onViewClicked'");
    serviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // Both click targets share one handler, which branches on the view id.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
    nextView = view;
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
    ReleaseCrewUpdateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewBar = null;
    target.etName = null;
    target.etPhone = null;
    target.etMailbox = null;

    // Removing the listeners drops the references from the views back to the activity.
    serviceView.setOnClickListener(null);
    serviceView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
