/*
 * Shows the personal center tab: user name, avatar and a new-message badge loaded by a presenter,
 * plus menu rows that open other screens and a logout confirmation. The presenter is registered in
 * initData and delivered through attachPresenter. initView then subscribes to the
 * "update_user_info" bus event, so a login elsewhere triggers a reload, and onResume reloads
 * whenever a session cookie exists. Results come back through showUserInfo, which also stores the
 * user in SessionManager.
 */
package com.rm.retail.me.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rm.base.bus.RxBus;
import com.rm.base.image.ImageManager;
import com.rm.base.widget.dialog.TipDialog;
import com.rm.retail.R;
import com.rm.retail.app.base.BaseFragment;
import com.rm.retail.app.base.SessionManager;
import com.rm.retail.app.mvp.BasePresent;
import com.rm.retail.common.entity.UserEntity;
import com.rm.retail.common.widget.CircleImageView;
import com.rm.retail.common.widget.CommonBackBar;
import com.rm.retail.me.contract.MeContract;
import com.rm.retail.me.present.MePresent;

public class MeFragment extends BaseFragment implements MeContract.View {
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    @BindView(R.id.view_bar)
    CommonBackBar viewBar;

    @BindView(R.id.iv_user_head)
    CircleImageView ivUserHead;

    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.tv_is_new)
    TextView tvIsNew;
    private MePresent presenter;
    private TipDialog logoutDialog;

    /**
     * The system needs a public no-argument constructor to recreate a fragment, so arguments
     * travel in the Bundle from newInstance instead.
     */
    public MeFragment() {
        // Required empty public constructor
    }

    public static MeFragment newInstance(String param1, String param2) {
        MeFragment fragment = new MeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment was built with the plain constructor, which
        // leaves both fields null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no cookie, logout is called to clear the session. User info is then loaded only
        // while a cookie is present, so a logged-out user sends no request.
        if (!SessionManager.getInstance().hasCookie()) {
            SessionManager.getInstance().logout();
        }
        if (SessionManager.getInstance().hasCookie()) {
            presenter.loadUserInfo();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Keeps no reference; presenter is filled only through attachPresenter, and initView
        // depends on it being set.
        getLifecycle().addObserver(new MePresent(this));
    }
    @Override
    public void initView(View view) {
        viewBar.setTitleText(R.string.personal_center);
        // The subscription goes into the presenter's disposables rather than being kept here,
        // which needs presenter already attached. LoginActivity posts this string after a
        // successful login.
        presenter.getDisposables().add(RxBus.getInstance().observeString("update_user_info").subscribe(s -> presenter.loadUserInfo()));
        // The shared tip layout is inflated without a parent and relabelled for logout: the action
        // button reads quit and the content asks for confirmation.
        View dialogView=LayoutInflater.from(getActivity()).inflate(R.layout.dialog_common_tip, null);
        ((TextView) dialogView.findViewById(R.id.tv_delete)).setText(getString(R.string.quit));
        ((TextView) dialogView.findViewById(R.id.tv_content)).setText(R.string.Whether_to_confirm_exiting_the_current_account);
        logoutDialog=new TipDialog(getActivity(),dialogView,new int[]{R.id.tv_delete,R.id.tv_cancel});
        // Only tv_delete acts, logging out through SessionManager; tv_cancel does nothing in this
        // listener.
        logoutDialog.setOnItemClickListener((dialog, clicked) -> {
                if (clicked.getId() == R.id.tv_delete){
                    SessionManager.getInstance().logout();
                }

        });
    }

    @OnClick({R.id.iv_edit, R.id.iv_message, R.id.ll_change_password, R.id.ll_my_need, R.id.ll_my_scene, R.id.ll_my_collect, R.id.ll_language_set, R.id.ll_more_service,
            R.id.ll_quit_login, R.id.ll_recommend, R.id.iv_user_head})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_change_password:
                FindPasswordActivity.start(getActivity());
                break;
            case R.id.ll_my_need:
                MyNeedActivity.start(getActivity());
                break;
            // The edit icon and the avatar fall through to the same screen.
            case R.id.iv_edit:
            case R.id.iv_user_head:
                PresentInfoActivity.start(getActivity());
                break;
            case R.id.iv_message:
                MessageListActivity.start(getActivity());
                break;
            case R.id.ll_my_scene:
                MyScenesActivity.start(getActivity());
                break;
            case R.id.ll_my_collect:
                MyCollectActivity.start(getActivity());
                break;
            case R.id.ll_language_set:
                LanguageSetActivity.start(getActivity());
                break;
            case R.id.ll_more_service:
                MoreServiceActivity.start(getActivity());
                break;
            // Logout only happens after confirmation in logoutDialog.
            case R.id.ll_quit_login:
                logoutDialog.show();

                break;
            case R.id.ll_recommend:
                RecommendActivity.start(getActivity());
                break;
        }
    }

    @Override
    public void showUserInfoUpdated() {
    }

    @Override
    public void showUserInfo(UserEntity entity) {
        SessionManager.getInstance().setUser(entity);
        tvUserName.setText(entity.getUserName());
        ImageManager.getInstance().loadIntoWithPlaceholder(getActivity(), entity.getAvatar(), ivUserHead, R.drawable.ic_home_mine, R.drawable.ic_home_mine);
        // The badge shows only when newMessage is exactly 1. Zero or any other value hides it with
        // GONE, so it takes no space.
        if (entity.getNewMessage() == 1) {
            tvIsNew.setVisibility(View.VISIBLE);
        } else {
            tvIsNew.setVisibility(View.GONE);
        }
    }

    /**
     * Messages from the presenter are ignored on this screen.
     */
    @Override
    public void onUpdateEvent(String msg) {

    }

    /**
     * Casts to MePresent; any other BasePresent type throws ClassCastException.
     */
    @Override
    public void attachPresenter(BasePresent pr) {
        presenter = (MePresent) pr;
    }

}
