/*
 * Looks up each view in the source tree by id and assigns it to the matching public field of
 * CollectViewHolderTow. A missing view or one of the wrong type makes the lookup throw an
 * exception that names the field. The reset button and the crew title also get click listeners
 * that forward to onViewClicked, and the binding keeps both views so that unbind can detach those
 * listeners. unbind nulls every field and works once; a second call throws.
 */
package com.rm.retail.scenes.view.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rm.base.widget.LoadBaseView;
import com.rm.retail.R;

public class CollectViewHolderTow_ViewBinding implements Unbinder {
  private CollectViewHolderTow target;

  /**
   * Kept only so that unbind can remove the click listener set on this view.
   */
  private View btnResetView;

  private View llCrewTitleView;

  @UiThread
  public CollectViewHolderTow_ViewBinding(CollectViewHolderTow target, View source) {
    this.target = target;

    View view;
    target.ivCancel = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivLikeScenes = Utils.findRequiredViewAsType(source, R.id.iv_like_scenes, "field 'ivLikeScenes'", ImageView.class);
    target.rvCrew = Utils.findRequiredViewAsType(source, R.id.rv_scenes_detail, "field 'rvCrew'", RecyclerView.class);
    // Looked up and cast in two steps because the same view is kept for its listener; the
    // description names both the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'onViewClicked'");
    target.btnReset = Utils.castView(view, R.id.btn_reset, "field 'btnReset'", Button.class);
    btnResetView = view;
    // The listener captures the target, so the holder stays reachable from the button until unbind
    // removes it; the debouncing wrapper drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
    target.loadBaseView = Utils.findRequiredViewAsType(source, R.id.lb_view, "field 'loadBaseView'", LoadBaseView.class);
    target.llAddLike = Utils.findRequiredViewAsType(source, R.id.ll_add_like, "field 'llAddLike'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_crew_title, "field 'llCrewTitle' and method 'onViewClicked'");
    target.llCrewTitle = Utils.castView(view, R.id.ll_crew_title, "field 'llCrewTitle'", LinearLayout.class);
    llCrewTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llCrewEdit = Utils.findRequiredViewAsType(source, R.id.ll_crew_edit, "field 'llCrewEdit'", LinearLayout.class);
    target.etCrewName = Utils.findRequiredViewAsType(source, R.id.et_crew_name, "field 'etCrewName'", EditText.class);
    target.tvCrewName = Utils.findRequiredViewAsType(source, R.id.tv_crew_name, "field 'tvCrewName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectViewHolderTow target = this.target;
    // A null target means unbind already ran, so a second call fails loudly instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCancel = null;
    target.ivImage = null;
    target.tvTitle = null;
    target.ivLikeScenes = null;
    target.rvCrew = null;
    target.btnReset = null;
    target.btnOk = null;
    target.loadBaseView = null;
    target.llAddLike = null;
    target.llCrewTitle = null;
    target.llCrewEdit = null;
    target.etCrewName = null;
    target.tvCrewName = null;

    // Detaching the listeners drops the views' references to the anonymous listeners that capture
    // the holder.
    btnResetView.setOnClickListener(null);
    btnResetView = null;
    llCrewTitleView.setOnClickListener(null);
    llCrewTitleView = null;
  }
}
