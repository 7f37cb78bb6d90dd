/*
 * First step of publishing: collects a name, phone number and email, checks them, and hands them
 * to ReleaseCrewTowActivity inside a PublicCrewEntity. The phone and email fields are prefilled
 * from the session user when those values are not empty. The entity is created in initListeners,
 * which must run before the next button is used.
 */
package com.rm.retail.me.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.rm.base.util.ToastUtils;
import com.rm.base.util.ValidatorUtils;
import com.rm.retail.R;
import com.rm.retail.app.base.BaseActivity;
import com.rm.retail.app.base.SessionManager;
import com.rm.retail.common.entity.UserEntity;
import com.rm.retail.common.widget.CommonBackBar;
import com.rm.retail.me.model.entity.PublicCrewEntity;

/**
 * 发布剧本页面
 *
 */
public class ReleaseCrewActivity extends BaseActivity {

    @BindView(R.id.view_bar)
    CommonBackBar viewBar;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_mailbox)
    EditText etMailbox;

    /**
     * Created once per screen and reused; each valid tap on next overwrites its three values and
     * passes the same instance on.
     */
    private PublicCrewEntity crewEntity;

    @Override
    public void initVariables() {
        setContentView(R.layout.activity_release_crew);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        viewBar.setTitleText(R.string.Release_scenario);
        viewBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initListeners() {
        crewEntity = new PublicCrewEntity();
        // When there is no user, or a value is empty, the matching field keeps its layout content.
        UserEntity userEntity = SessionManager.getInstance().getUser();
        if (userEntity != null) {
            if (!TextUtils.isEmpty(userEntity.getTelephone())) {
                etPhone.setText(userEntity.getTelephone());
            }
            if (!TextUtils.isEmpty(userEntity.getMail())) {
                etMailbox.setText(userEntity.getMail());
            }
        }
    }

    @OnClick({R.id.btn_next, R.id.iv_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // All empty checks come before any format check, so an empty email is reported
                // even when the phone is malformed.
                String name = etName.getText().toString().trim();
                if (TextUtils.isEmpty(name)){
                    ToastUtils.showToast(getString(R.string.please_enter_your_name));
                    return;
                }

                String phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)){
                    ToastUtils.showToastRes(R.string.Please_enter_your_phone_number);
                    return;
                }

                String mailbox = etMailbox.getText().toString().trim();
                if (TextUtils.isEmpty(mailbox)){
                    ToastUtils.showToastRes(R.string.Please_enter_your_email);
                    return;
                }

                // Format checks follow, phone first, each stopping at the first failure with its
                // own toast.
                if (!ValidatorUtils.isMobile(phone)) {
                    ToastUtils.showToast(getString(R.string.Please_enter_the_correct_phone_number));
                    return;
                }

                if (!ValidatorUtils.isEmail(mailbox)) {
                    ToastUtils.showToast(getString(R.string.Please_input_the_correct_email_address));
                    return;
                }
                crewEntity.setUserName(name);
                crewEntity.setTelephone(phone);
                crewEntity.setMail(mailbox);
                //跳转到第二步
                ReleaseCrewTowActivity.start(this,crewEntity);
                break;
            case R.id.iv_service:
                // Shows contactDialog only when it is set.
                if (null != contactDialog) {
                    contactDialog.show();
                }
                break;
        }
    }

    /**
     * A null activity makes this a no-op.
     */
    public static void start(Activity activity) {
        if (activity == null) {
            return;
        }

        Intent starter = new Intent(activity, ReleaseCrewActivity.class);
        activity.startActivity(starter);
    }
}
