/*
 * Connects RegisterActivity's fields and click handler to the views of its layout. The constructor
 * finds each required view, stores it in the activity's fields, and routes clicks on the five
 * clickable views to onViewClicked through debouncing listeners. unbind reverses this by clearing
 * the fields and removing the listeners. Binding can be cleared only once, since a second call
 * finds target already null.
 */
package com.rm.retail.me.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rm.retail.R;
import com.rm.retail.common.widget.CommonBackBar;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Each clickable view is also kept here, so unbind can remove its listener after the activity's
   * fields have been nulled.
   */
  private View viewSendCode;

  private View viewNext;

  private View viewEyeOne;

  private View viewEyeTow;

  private View viewService;

  /**
   * The one-argument form searches the activity's whole window, starting from its decor view.
   */
  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is absent from the layout or the view is not of the
    // expected type, instead of leaving a null field.
    target.viewBar = Utils.findRequiredViewAsType(source, R.id.view_bar, "field 'viewBar'", CommonBackBar.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.etUserPassword = Utils.findRequiredViewAsType(source, R.id.et_user_password, "field 'etUserPassword'", EditText.class);
    target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'etConfirmPassword'", EditText.class);
    View view;
    // For a clickable view, the found view is cast into the activity field, remembered locally and
    // given a listener that forwards to onViewClicked; DebouncingOnClickListener drops clicks
    // arriving in quick succession.
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onViewClicked'");
    target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    viewSendCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_eye_one, "field 'ivEyeOne' and method 'onViewClicked'");
    target.ivEyeOne = Utils.castView(view, R.id.iv_eye_one, "field 'ivEyeOne'", ImageView.class);
    viewEyeOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_eye_tow, "field 'ivEyeTow' and method 'onViewClicked'");
    target.ivEyeTow = Utils.castView(view, R.id.iv_eye_tow, "field 'ivEyeTow'", ImageView.class);
    viewEyeTow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The service icon has no activity field, so only its click is wired.
    view = Utils.findRequiredView(source, R.id.iv_service, "method 'onViewClicked'");
    viewService = view;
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
    RegisterActivity target = this.target;
    // A second unbind throws here rather than touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewBar = null;
    target.etUserName = null;
    target.etCode = null;
    target.etUserPassword = null;
    target.etConfirmPassword = null;
    target.tvSendCode = null;
    target.btnNext = null;
    target.ivEyeOne = null;
    target.ivEyeTow = null;

    // Removing the listeners means the views no longer hold the anonymous listeners that reference
    // the activity.
    viewSendCode.setOnClickListener(null);
    viewSendCode = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewEyeOne.setOnClickListener(null);
    viewEyeOne = null;
    viewEyeTow.setOnClickListener(null);
    viewEyeTow = null;
    viewService.setOnClickListener(null);
    viewService = null;
  }
}
