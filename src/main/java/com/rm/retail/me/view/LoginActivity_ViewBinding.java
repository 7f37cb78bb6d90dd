/*
 * Connects LoginActivity's annotated fields and its onViewClicked handler to the views under a
 * given root, and undoes this in unbind. The constructor looks up each required id, casts it into
 * the target's field where one exists, and attaches a debouncing click listener that forwards to
 * onViewClicked. Clickable views are also kept in private fields, so unbind can detach their
 * listeners after clearing the target's fields. unbind may be called only once.
 */
package com.rm.retail.me.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rm.retail.R;
import com.rm.retail.common.widget.CommonBackBar;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null marks the bindings as already released.
     */
    private LoginActivity target;

    /**
     * Each of these holds a clickable view so unbind can remove its listener. tv_btn_forget,
     * tv_btn_register, iv_service, ll_weChat and tv_protocol have no field in the target, so these
     * are their only references here.
     */
    private View viewBtnLogin;
    private View viewIvEye;
    private View viewTvBtnForget;
    private View viewTvBtnRegister;
    private View viewIvService;
    private View viewLlWeChat;
    private View viewTvProtocol;

    /**
     * Uses the activity window's decor view as the root, so every id must be in the activity's
     * content view.
     */
    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the
        // id is absent or the view has another type.
        target.viewBar = Utils.findRequiredViewAsType(source, R.id.view_bar, "field 'viewBar'", CommonBackBar.class);
        target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        // The description names both the field and the method because btn_login serves as both.
        // The cast is done separately so the same view can be stored and given a listener.
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
        target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
        viewBtnLogin = view;
        // DebouncingOnClickListener ignores clicks that arrive before the main thread re-enables
        // it, so a quick double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_eye, "field 'ivEye' and method 'onViewClicked'");
        target.ivEye = Utils.castView(view, R.id.iv_eye, "field 'ivEye'", ImageView.class);
        viewIvEye = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views used only for clicks are looked up but neither cast nor stored on target.
        view = Utils.findRequiredView(source, R.id.tv_btn_forget, "method 'onViewClicked'");
        viewTvBtnForget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_btn_register, "method 'onViewClicked'");
        viewTvBtnRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_service, "method 'onViewClicked'");
        viewIvService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_weChat, "method 'onViewClicked'");
        viewLlWeChat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_protocol, "method 'onViewClicked'");
        viewTvProtocol = view;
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
        LoginActivity target = this.target;
        // A second unbind call throws here instead of working on fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the check above catches any later call.
        this.target = null;

        target.viewBar = null;
        target.etUserName = null;
        target.etPassword = null;
        target.btnLogin = null;
        target.ivEye = null;

        // Removing the listeners drops their captured references to target, so views kept
        // elsewhere no longer keep the activity reachable.
        viewBtnLogin.setOnClickListener(null);
        viewBtnLogin = null;
        viewIvEye.setOnClickListener(null);
        viewIvEye = null;
        viewTvBtnForget.setOnClickListener(null);
        viewTvBtnForget = null;
        viewTvBtnRegister.setOnClickListener(null);
        viewTvBtnRegister = null;
        viewIvService.setOnClickListener(null);
        viewIvService = null;
        viewLlWeChat.setOnClickListener(null);
        viewLlWeChat = null;
        viewTvProtocol.setOnClickListener(null);
        viewTvProtocol = null;
    }
}
