/*
 * ButterKnife binding for MyNeedFragment: the constructor looks up the list, load-state view and
 * refresh layout under the given root and stores them in the fragment's fields, and unbind clears
 * those fields again.
 */
package com.rm.retail.me.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rm.base.widget.LoadBaseView;
import com.rm.retail.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyNeedFragment_ViewBinding implements Unbinder {
    private MyNeedFragment target;

    @UiThread
    public MyNeedFragment_ViewBinding(MyNeedFragment target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing or the view has
        // another type.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.lbView = Utils.findRequiredViewAsType(source, R.id.lb_view, "field 'lbView'", LoadBaseView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyNeedFragment target = this.target;
        // A second unbind call throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
        target.lbView = null;
        target.refreshLayout = null;
    }
}
