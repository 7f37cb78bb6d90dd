/*
 * Binds ReleaseNeedUpdateTowActivity's four view fields from its layout and routes clicks on the
 * previous, commit and open-file views to its onViewClicked. Those three views are kept here so
 * unbind can detach their listeners. unbind clears everything once, and a second call throws.
 */
package com.rm.retail.release.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rm.retail.R;
import com.rm.retail.common.widget.CommonBackBar;

public class ReleaseNeedUpdateTowActivity_ViewBinding implements Unbinder {
    private ReleaseNeedUpdateTowActivity target;

    private View viewTvPrevious;

    private View viewTvCommit;

    private View viewBtnOpenFile;

    @UiThread
    public ReleaseNeedUpdateTowActivity_ViewBinding(ReleaseNeedUpdateTowActivity target) {
        // The decor view is the root, so ids are searched across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReleaseNeedUpdateTowActivity_ViewBinding(final ReleaseNeedUpdateTowActivity target, View source) {
        this.target = target;

        target.viewBar = Utils.findRequiredViewAsType(source, R.id.view_bar, "field 'viewBar'", CommonBackBar.class);
        target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvImages'", RecyclerView.class);
        target.llAddFile = Utils.findRequiredViewAsType(source, R.id.ll_add_file, "field 'llAddFile'", LinearLayout.class);
        target.rvFile = Utils.findRequiredViewAsType(source, R.id.rv_file, "field 'rvFile'", RecyclerView.class);
        // These three views are click targets only, so their references live here and not in the
        // activity. Each debounced listener passes the clicked view, whose id onViewClicked
        // switches on.
        View view = Utils.findRequiredView(source, R.id.tv_previous, "method 'onViewClicked'");
        viewTvPrevious = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
        viewTvCommit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_open_file, "method 'onViewClicked'");
        viewBtnOpenFile = view;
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
        // Takes target into a local before clearing this.target, so the resets below still work
        // and a repeated call throws.
        ReleaseNeedUpdateTowActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.viewBar = null;
        target.rvImages = null;
        target.llAddFile = null;
        target.rvFile = null;

        // Each listener captures target, so clearing them keeps the views from holding the
        // activity after unbinding.
        viewTvPrevious.setOnClickListener(null);
        viewTvPrevious = null;
        viewTvCommit.setOnClickListener(null);
        viewTvCommit = null;
        viewBtnOpenFile.setOnClickListener(null);
        viewBtnOpenFile = null;
    }
}
