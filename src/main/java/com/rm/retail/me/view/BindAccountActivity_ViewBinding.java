/*
 * Binds BindAccountActivity's bar, input fields and send-code label to their layout ids and sends
 * clicks on tv_send_code and btn_bind to onViewClicked. Both click listeners are
 * DebouncingOnClickListener instances, which drop rapid repeat taps. The views that carry
 * listeners are kept in fields so that unbind can detach them. unbind also nulls the activity's
 * fields and can run only once.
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

public class BindAccountActivity_ViewBinding implements Unbinder {
  private BindAccountActivity target;

  private View tvSendCodeView;

  private View btnBindView;

  @UiThread
  public BindAccountActivity_ViewBinding(BindAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindAccountActivity_ViewBinding(final BindAccountActivity target, View source) {
    this.target = target;

    target.viewBar = Utils.findRequiredViewAsType(source, R.id.view_bar, "field 'viewBar'", CommonBackBar.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
    View view;
    // tv_send_code is both a bound field and a click target, so it is looked up once and then cast
    // to TextView for the field.
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onViewClicked'");
    target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    tvSendCodeView = view;
    // The click passes the tapped view along, so onViewClicked can tell the two buttons apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // btn_bind has no field in the activity; the view is kept only so that unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_bind, "method 'onViewClicked'");
    btnBindView = view;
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
    BindAccountActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.viewBar = null;
    target.etUserName = null;
    target.tvSendCode = null;
    target.etCode = null;

    // Removing the listeners releases the anonymous classes that hold the activity as target.
    tvSendCodeView.setOnClickListener(null);
    tvSendCodeView = null;
    btnBindView.setOnClickListener(null);
    btnBindView = null;
  }
}
