/*
 * Screen that edits a name, phone number and mailbox for an existing entry identified by stageId.
 * initListeners reads stageId from the launching intent and asks the presenter for the scene
 * detail with forUpdate set. showSceneDetail then stores the detail, fills the three inputs and
 * copies the detail's id into entity. On the next button the inputs are checked in order, and only
 * if all pass are they written to entity and passed with detail to ReleaseCrewTowUpdateActivity.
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
import com.rm.retail.app.mvp.BasePresent;
import com.rm.retail.common.widget.CommonBackBar;
import com.rm.retail.me.contract.ScenesListContract;
import com.rm.retail.me.model.entity.PublicCrewUpdateEntity;
import com.rm.retail.me.model.entity.ResponseInfoEntity;
import com.rm.retail.me.model.entity.ScenesDetailEntity;
import com.rm.retail.me.model.entity.ScenesListEntity;
import com.rm.retail.me.present.ScenesListPresent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReleaseCrewUpdateActivity extends BaseActivity implements ScenesListContract.View {
    @BindView(R.id.view_bar)
    CommonBackBar viewBar;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_mailbox)
    EditText etMailbox;
    /**
     * Request parameters for the detail load, filled once in initListeners.
     */
    private Map<String, String> params = new HashMap<>();
    /**
     * Carries the id and the validated contact fields to the next screen. It is created in
     * initListeners, which must run before showSceneDetail writes into it.
     */
    private PublicCrewUpdateEntity entity;
    private String stageId;
    private ScenesListPresent presenter;
    /**
     * Last loaded detail. It stays null until showSceneDetail runs and is passed on unchanged by
     * the next button.
     */
    private ScenesDetailEntity detail;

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
        // The presenter is registered as a lifecycle observer; the presenter field of this
        // activity is set only through attachPresenter, which has to run before initListeners uses
        // it.
        getLifecycle().addObserver(new ScenesListPresent(this));
    }

    @Override
    public void initListeners() {
        entity = new PublicCrewUpdateEntity();
        // A missing extra yields null, which is still put into params.
        stageId = getIntent().getStringExtra("stageId");
        params.put("stageId", stageId);
        params.put("forUpdate","1");
        presenter.loadSceneDetail(params);
    }

    @OnClick({R.id.iv_service, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_service:
                // The contact dialog is optional; the tap does nothing when it is absent.
                if (contactDialog != null) {
                    contactDialog.show();
                }
                break;
            case R.id.btn_next:
                // Checks run in a fixed order and stop at the first failure, so all three
                // emptiness checks come before any format check. For example, a filled but
                // malformed phone with an empty mailbox shows the empty-mailbox message.
                String name = etName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    //请输入您的名字
                    ToastUtils.showToast(getString(R.string.please_enter_your_name));
                    return;
                }
                String phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    //请输入您的手机号码
                    ToastUtils.showToastRes(R.string.Please_enter_your_phone_number);
                    return;
                }
                String mailbox = etMailbox.getText().toString().trim();
                if (TextUtils.isEmpty(mailbox)) {
                    //请输入您的邮箱
                    ToastUtils.showToastRes(R.string.Please_enter_your_email);
                    return;
                }
                if (!ValidatorUtils.isMobile(phone)) {
                    //请输入正确的手机号码
                    ToastUtils.showToast(getString(R.string.Please_enter_the_correct_phone_number));
                    return;
                }
                if (!ValidatorUtils.isEmail(mailbox)) {
                    //请输入正确的邮箱地址
                    ToastUtils.showToast(getString(R.string.Please_input_the_correct_email_address));
                    return;
                }
                // Fields are written only after every check passes.
                entity.setUserName(name);
                entity.setTelephone(phone);
                entity.setMail(mailbox);
                ReleaseCrewTowUpdateActivity.start(ReleaseCrewUpdateActivity.this,detail,entity);
                break;
        }
    }

    /**
     * A null activity is ignored; stageId travels as the extra that initListeners reads back.
     */
    public static void start(Activity activity, String stageId) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ReleaseCrewUpdateActivity.class);
        intent.putExtra("stageId", stageId);
        activity.startActivity(intent);
    }

    @Override
    public void showSceneDetail(ScenesDetailEntity scenesDetailEntity) {
        // Keeps the detail for the next button and copies its id into entity so the id travels
        // with the contact fields.
        detail = scenesDetailEntity;
        etName.setText(detail.getUserName());
        etPhone.setText(detail.getTelephone());
        etMailbox.setText(detail.getMail());
        entity.setId(detail.getId());
    }

    @Override
    public void attachPresenter(BasePresent present) {
        presenter = (ScenesListPresent) present;
    }

    /**
     * The remaining contract callbacks are left empty; this screen reacts only to the scene
     * detail.
     */
    @Override
    public void showResponse(List<ResponseInfoEntity> responseList) {

    }
    @Override
    public void onUpdateEvent(String message) {

    }


    @Override
    public void showSceneDeleted() {

    }

    @Override
    public void showScenes(List<ScenesListEntity> entities, boolean isUpdate) {

    }
}
