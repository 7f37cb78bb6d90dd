/*
 * Connects a ReleaseFragment to its layout. The constructor stores five required views in the
 * fragment's fields and gives the service icon and the next button debounced click listeners, both
 * forwarding to onViewClicked. unbind undoes this exactly once.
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

public class ReleaseFragment_ViewBinding implements Unbinder {
  private ReleaseFragment target;

  private View ivServiceView;

  private View btnNextView;

  @UiThread
  public ReleaseFragment_ViewBinding(final ReleaseFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, and the quoted text
    // names the field in that error.
    target.viewBar = Utils.findRequiredViewAsType(source, R.id.view_bar, "field 'viewBar'", CommonBackBar.class);
    target.etCrewButt = Utils.findRequiredViewAsType(source, R.id.et_crew_butt, "field 'etCrewButt'", EditText.class);
    target.etPosition = Utils.findRequiredViewAsType(source, R.id.et_position, "field 'etPosition'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvMailbox = Utils.findRequiredViewAsType(source, R.id.tv_mailbox, "field 'tvMailbox'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_service, "method 'onViewClicked'");
    ivServiceView = view;
    // Debouncing drops a click that follows another too closely, so a double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
    btnNextView = view;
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
    ReleaseFragment target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewBar = null;
    target.etCrewButt = null;
    target.etPosition = null;
    target.etPhone = null;
    target.tvMailbox = null;

    // The listeners are removed first because each anonymous listener holds the fragment through
    // target.
    ivServiceView.setOnClickListener(null);
    ivServiceView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
