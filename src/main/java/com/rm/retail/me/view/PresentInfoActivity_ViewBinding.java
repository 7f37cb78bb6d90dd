/*
 * Binds the back bar, avatar image and name field of PresentInfoActivity, and sends clicks on the
 * head area and the save button to its onViewClicked. Binding fails with an exception if a view is
 * missing or has the wrong type. The head and save views are kept in fields only so that unbind
 * can remove their listeners. unbind clears everything once, and a second call throws.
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
import com.rm.retail.common.widget.CircleImageView;
import com.rm.retail.common.widget.CommonBackBar;

public class PresentInfoActivity_ViewBinding implements Unbinder {
  private PresentInfoActivity target;

  /**
   * The head area has no field on the activity, so unbind reaches it through this reference.
   */
  private View headView;

  private View saveView;

  @UiThread
  public PresentInfoActivity_ViewBinding(PresentInfoActivity target) {
    // Uses the window's decor view, so any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PresentInfoActivity_ViewBinding(final PresentInfoActivity target, View source) {
    this.target = target;

    target.viewBar = Utils.findRequiredViewAsType(source, R.id.view_bar, "field 'viewBar'", CommonBackBar.class);
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", CircleImageView.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
    View view;
    // Both clickable views call the same onViewClicked, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.ll_head, "method 'onViewClicked'");
    headView = view;
    // The debouncing listener lets only the first of several quick taps through, so a double tap
    // on save does not start two uploads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    saveView = view;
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
    PresentInfoActivity target = this.target;
    // A null target means unbind has already run, so the second call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewBar = null;
    target.ivUserHead = null;
    target.etUserName = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable.
    headView.setOnClickListener(null);
    headView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
