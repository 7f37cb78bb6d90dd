/*
 * Binds FavoriteSceneActivity's bar, grid, service icon and load view to their layout ids, looking
 * them up in the decor view unless a source view is given. The service icon is both a field and a
 * click target. Taps on it go through a DebouncingOnClickListener, which drops rapid repeats, to
 * onViewClicked with no arguments. unbind nulls every bound field, detaches the icon's listener
 * and throws IllegalStateException if called twice.
 */
package com.rm.retail.me.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rm.base.widget.LoadBaseView;
import com.rm.retail.R;
import com.rm.retail.common.widget.CommonBackBar;

public class FavoriteSceneActivity_ViewBinding implements Unbinder {
  private FavoriteSceneActivity target;

  private View ivServiceView;

  @UiThread
  public FavoriteSceneActivity_ViewBinding(FavoriteSceneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FavoriteSceneActivity_ViewBinding(final FavoriteSceneActivity target, View source) {
    this.target = target;

    target.viewBar = Utils.findRequiredViewAsType(source, R.id.view_bar, "field 'viewBar'", CommonBackBar.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    View view;
    // The icon is looked up once and then cast, and the raw view is kept so that unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.iv_service, "field 'ivService' and method 'onViewClicked'");
    target.ivService = Utils.castView(view, R.id.iv_service, "field 'ivService'", ImageView.class);
    ivServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // lb_view must be a LoadBaseView; any other type fails the lookup.
    target.lbView = Utils.findRequiredViewAsType(source, R.id.lb_view, "field 'lbView'", LoadBaseView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoriteSceneActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.viewBar = null;
    target.rvList = null;
    target.ivService = null;
    target.lbView = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    ivServiceView.setOnClickListener(null);
    ivServiceView = null;
  }
}
