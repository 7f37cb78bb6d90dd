/*
 * Connects FindPasswordActivity to its layout. It looks up each required view by id, stores the
 * typed views in the activity's fields, and routes clicks on five views to onViewClicked through
 * debouncing listeners. The clickable views are also kept in this object so unbind can detach
 * their listeners and drop every reference. unbind may run only once.
 */
package com.rm.retail.me.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rm.retail.R;
import com.rm.retail.common.widget.CommonBackBar;

public class FindPasswordActivity_ViewBinding implements Unbinder {

    /**
     * Set to null first in unbind, which makes a second unbind throw instead of running twice.
     */
    private FindPasswordActivity target;

    /**
     * These five fields hold the clickable views in binding order: btn_next, tv_send_code,
     * iv_eye_one, iv_eye_tow and iv_service. They are kept only so unbind can remove their
     * listeners.
     */
    private View view2131230831;
    private View view2131231324;
    private View view2131230985;
    private View view2131230986;
    private View view2131230998;

    /**
     * Uses the window's decor view as the search root, so the content view must already be set
     * when this runs.
     */
    @UiThread
    public FindPasswordActivity_ViewBinding(FindPasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FindPasswordActivity_ViewBinding(final FindPasswordActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has a different type; the
        // string names the field in that error.
        target.viewBar = Utils.findRequiredViewAsType(source, R.id.view_bar, "field 'viewBar'", CommonBackBar.class);
        target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        target.etUserPassword = Utils.findRequiredViewAsType(source, R.id.et_user_password, "field 'etUserPassword'", EditText.class);
        target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'etConfirmPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
        target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
        view2131230831 = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // handled, so a quick double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onViewClicked'");
        target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
        view2131231324 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_eye_one, "field 'ivEyeOne' and method 'onViewClicked'");
        target.ivEyeOne = Utils.castView(view, R.id.iv_eye_one, "field 'ivEyeOne'", ImageView.class);
        view2131230985 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_eye_tow, "field 'ivEyeTow' and method 'onViewClicked'");
        target.ivEyeTow = Utils.castView(view, R.id.iv_eye_tow, "field 'ivEyeTow'", ImageView.class);
        view2131230986 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // iv_service has no field in the activity, so only its listener is wired and the view is
        // kept for unbind.
        view = Utils.findRequiredView(source, R.id.iv_service, "method 'onViewClicked'");
        view2131230998 = view;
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
        FindPasswordActivity target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All nine bound fields go back to null so the activity no longer holds the views.
        target.viewBar = null;
        target.etUserName = null;
        target.etCode = null;
        target.etUserPassword = null;
        target.etConfirmPassword = null;
        target.btnNext = null;
        target.tvSendCode = null;
        target.ivEyeOne = null;
        target.ivEyeTow = null;

        // Each listener is removed before its reference is dropped, so the views stop calling back
        // into the activity.
        view2131230831.setOnClickListener(null);
        view2131230831 = null;
        view2131231324.setOnClickListener(null);
        view2131231324 = null;
        view2131230985.setOnClickListener(null);
        view2131230985 = null;
        view2131230986.setOnClickListener(null);
        view2131230986 = null;
        view2131230998.setOnClickListener(null);
        view2131230998 = null;
    }
}
