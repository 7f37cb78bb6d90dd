/*
 * Binds the back bar and the avatar image of PersonCenterActivity to its fields, either from the
 * whole window or from a given view. Missing views or views of the wrong type throw during
 * binding. unbind clears both fields and can run only once, because it nulls target first and a
 * second call finds it null.
 */
package com.rm.retail.me.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rm.retail.R;
import com.rm.retail.common.widget.CommonBackBar;

public class PersonCenterActivity_ViewBinding implements Unbinder {
  private PersonCenterActivity target;

  @UiThread
  public PersonCenterActivity_ViewBinding(PersonCenterActivity target) {
    // The decor view covers the whole window, so views anywhere in the content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonCenterActivity_ViewBinding(PersonCenterActivity target, View source) {
    this.target = target;

    target.viewBar = Utils.findRequiredViewAsType(source, R.id.view_bar, "field 'viewBar'", CommonBackBar.class);
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonCenterActivity target = this.target;
    // A second call finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewBar = null;
    target.ivUserHead = null;
  }
}
