/*
 * Connects ReleaseActivity's annotated fields and click handler to views found under a given root.
 * The constructor looks up five views by id and casts them to their field types, then sets
 * debounced listeners on the service icon and Next button that both call onViewClicked. unbind
 * reverses this by clearing fields and listeners, and may run only once.
 */
package com.rm.retail.release.view;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rm.retail.R;
import com.rm.retail.common.widget.CommonBackBar;

public class ReleaseActivity_ViewBinding implements Unbinder {
  private ReleaseActivity target;

  private View serviceView;

  private View nextView;

  @UiThread
  public ReleaseActivity_ViewBinding(ReleaseActivity target) {
    // Given only the activity, its window's decor view serves as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseActivity_ViewBinding(final ReleaseActivity target, View source) {
    this.target = target;

    View view;
    // Fails when the id is absent or the view has another type; the quoted text names the field in
    // that error.
    target.viewBar = Utils.findRequiredViewAsType(source, R.id.view_bar, "field 'viewBar'", CommonBackBar.class);
    target.etCrewButt = Utils.findRequiredViewAsType(source, R.id.et_crew_butt, "field 'etCrewButt'", EditText.class);
    target.etPosition = Utils.findRequiredViewAsType(source, R.id.et_position, "field 'etPosition'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvMailbox = Utils.findRequiredViewAsType(source, R.id.tv_mailbox, "field 'tvMailbox'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_service, "method 'onViewClicked'");
    serviceView = view;
    // A debouncing listener drops a click that arrives too soon after one it has just handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
    nextView = view;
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
    ReleaseActivity target = this.target;
    // Clearing target first makes any second unbind throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewBar = null;
    target.etCrewButt = null;
    target.etPosition = null;
    target.etPhone = null;
    target.tvMailbox = null;

    // Removing the listeners stops the views from holding the activity through them.
    serviceView.setOnClickListener(null);
    serviceView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
