/*
 * Binds LanguageSelectActivity's back bar and routes clicks on tv_en and tv_zh to onViewClicked
 * through debouncing listeners. Given only the activity, it searches the window's decor view. The
 * two clickable views are kept so unbind can detach their listeners. unbind clears the activity's
 * field and throws if called a second time.
 */
package com.rm.retail.me.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rm.retail.R;
import com.rm.retail.common.widget.CommonBackBar;

public class LanguageSelectActivity_ViewBinding implements Unbinder {

    private LanguageSelectActivity target;

    /**
     * These hold tv_en and tv_zh, in that order, and are kept only for unbind.
     */
    private View view2131231272;
    private View view2131231354;

    @UiThread
    public LanguageSelectActivity_ViewBinding(LanguageSelectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LanguageSelectActivity_ViewBinding(final LanguageSelectActivity target, View source) {
        this.target = target;

        View view;
        // Throws if view_bar is missing from the layout or is not a CommonBackBar.
        target.viewBar = Utils.findRequiredViewAsType(source, R.id.view_bar, "field 'viewBar'", CommonBackBar.class);
        view = Utils.findRequiredView(source, R.id.tv_en, "method 'onViewClicked'");
        view2131231272 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_zh, "method 'onViewClicked'");
        view2131231354 = view;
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
        LanguageSelectActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call throw.
        this.target = null;

        target.viewBar = null;

        // Listeners come off before the references are dropped, so the views stop calling into the
        // activity.
        view2131231272.setOnClickListener(null);
        view2131231272 = null;
        view2131231354.setOnClickListener(null);
        view2131231354 = null;
    }
}
