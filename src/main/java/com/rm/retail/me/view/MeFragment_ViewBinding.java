/*
 * Connects MeFragment's annotated fields and its onViewClicked handler to the views under a given
 * root, and reverses this in unbind. The constructor finds each required id, casts and assigns the
 * five views that have fields, and gives all eleven clickable views a debouncing listener that
 * forwards to onViewClicked. Each clickable view is also kept here, so unbind can strip its
 * listener after nulling the target's fields. unbind may run only once.
 */
package com.rm.retail.me.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rm.retail.R;
import com.rm.retail.common.widget.CircleImageView;
import com.rm.retail.common.widget.CommonBackBar;

public class MeFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind nulls it and uses that to refuse a second call.
     */
    private MeFragment target;

    /**
     * One entry per clickable view. For the nine ids with no target field, these are the only
     * references unbind has.
     */
    private View viewIvUserHead;
    private View viewIvMessage;
    private View viewLlMyCollect;
    private View viewLlRecommend;
    private View viewLlMyScene;
    private View viewLlMyNeed;
    private View viewLlLanguageSet;
    private View viewLlChangePassword;
    private View viewLlMoreService;
    private View viewLlQuitLogin;
    private View viewIvEdit;

    /**
     * The caller supplies the root, and every id is searched only under it, so it must be the view
     * the fragment's layout was inflated into.
     */
    @UiThread
    public MeFragment_ViewBinding(MeFragment target, View source) {
        this.target = target;

        View view;
        // A missing or wrongly typed view throws IllegalStateException carrying the quoted field
        // name, so a layout that drops an id fails at bind time, not on first use.
        target.viewBar = Utils.findRequiredViewAsType(source, R.id.view_bar, "field 'viewBar'", CommonBackBar.class);
        // ivUserHead is both a field and a click target: it is found once, cast, stored and then
        // given a listener.
        view = Utils.findRequiredView(source, R.id.iv_user_head, "field 'ivUserHead' and method 'onViewClicked'");
        target.ivUserHead = Utils.castView(view, R.id.iv_user_head, "field 'ivUserHead'", CircleImageView.class);
        viewIvUserHead = view;
        // DebouncingOnClickListener blocks further clicks until the main thread re-enables it, so
        // a double tap starts one screen, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tv_user_name and tv_is_new are display-only and get no listener.
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_message, "field 'ivMessage' and method 'onViewClicked'");
        target.ivMessage = Utils.castView(view, R.id.iv_message, "field 'ivMessage'", ImageView.class);
        viewIvMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvIsNew = Utils.findRequiredViewAsType(source, R.id.tv_is_new, "field 'tvIsNew'", TextView.class);
        // Menu rows are needed only as click targets, so they are neither cast nor stored on
        // target.
        view = Utils.findRequiredView(source, R.id.ll_my_collect, "method 'onViewClicked'");
        viewLlMyCollect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_recommend, "method 'onViewClicked'");
        viewLlRecommend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_scene, "method 'onViewClicked'");
        viewLlMyScene = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_need, "method 'onViewClicked'");
        viewLlMyNeed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_language_set, "method 'onViewClicked'");
        viewLlLanguageSet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_change_password, "method 'onViewClicked'");
        viewLlChangePassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_more_service, "method 'onViewClicked'");
        viewLlMoreService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Through onViewClicked, the logout row only opens the confirmation dialog.
        view = Utils.findRequiredView(source, R.id.ll_quit_login, "method 'onViewClicked'");
        viewLlQuitLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_edit, "method 'onViewClicked'");
        viewIvEdit = view;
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
        MeFragment target = this.target;
        // Throws on a second call instead of touching views that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the fields are cleared, so the guard above trips on any repeat call.
        this.target = null;

        // After this, MeFragment's bound view fields are null, so its code must not use them once
        // unbind has run.
        target.viewBar = null;
        target.ivUserHead = null;
        target.tvUserName = null;
        target.ivMessage = null;
        target.tvIsNew = null;

        // Removing each listener drops its captured reference to target, so views that outlive the
        // binding no longer keep the fragment reachable.
        viewIvUserHead.setOnClickListener(null);
        viewIvUserHead = null;
        viewIvMessage.setOnClickListener(null);
        viewIvMessage = null;
        viewLlMyCollect.setOnClickListener(null);
        viewLlMyCollect = null;
        viewLlRecommend.setOnClickListener(null);
        viewLlRecommend = null;
        viewLlMyScene.setOnClickListener(null);
        viewLlMyScene = null;
        viewLlMyNeed.setOnClickListener(null);
        viewLlMyNeed = null;
        viewLlLanguageSet.setOnClickListener(null);
        viewLlLanguageSet = null;
        viewLlChangePassword.setOnClickListener(null);
        viewLlChangePassword = null;
        viewLlMoreService.setOnClickListener(null);
        viewLlMoreService = null;
        viewLlQuitLogin.setOnClickListener(null);
        viewLlQuitLogin = null;
        viewIvEdit.setOnClickListener(null);
        viewIvEdit = null;
    }
}
