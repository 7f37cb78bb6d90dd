/*
 * Looks up the more-service screen's back bar, tab strip, section container and scroll view by id
 * and puts them in its fields; unbind nulls them again.
 */
package com.rm.retail.me.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.rm.retail.R;
import com.rm.retail.common.widget.CommonBackBar;
import com.rm.retail.common.widget.CustomScrollView;

public class MoreServiceActivity_ViewBinding implements Unbinder {
  private MoreServiceActivity target;

  @UiThread
  public MoreServiceActivity_ViewBinding(MoreServiceActivity target) {
    // With no source view given, the whole window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreServiceActivity_ViewBinding(MoreServiceActivity target, View source) {
    this.target = target;

    target.viewBar = Utils.findRequiredViewAsType(source, R.id.view_bar, "field 'viewBar'", CommonBackBar.class);
    target.tlTop = Utils.findRequiredViewAsType(source, R.id.tl_top, "field 'tlTop'", TabLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    // Each lookup throws, naming the field, if the id is absent or the view has another type.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", CustomScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreServiceActivity target = this.target;
    // A second unbind throws, since target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewBar = null;
    target.tlTop = null;
    target.container = null;
    // After this the activity's fields no longer reference the views.
    target.scrollView = null;
  }
}
