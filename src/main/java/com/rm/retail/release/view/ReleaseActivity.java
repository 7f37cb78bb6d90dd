/*
 * Screen for editing an existing demand's contact details before the next edit step. start puts a
 * stageId in the intent; initListeners reads it, sends reqId and forUpdate to NeedPresent, and the
 * detail comes back in showNeedDetail, which fills the four fields and copies its id into
 * updateEntity. Next validates the fields, writes them into updateEntity and opens
 * ReleaseNeedUpdateActivity with both entities. present is set only in attachPresenter, so it must
 * be attached before initListeners runs.
 */
package com.rm.retail.release.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.rm.base.util.RegexUtils;
import com.rm.base.util.ToastUtils;
import com.rm.retail.R;
import com.rm.retail.app.base.BaseActivity;
import com.rm.retail.app.mvp.BasePresent;
import com.rm.retail.common.widget.CommonBackBar;
import com.rm.retail.me.contract.NeedContract;
import com.rm.retail.me.model.entity.NeedDetailEntity;
import com.rm.retail.me.model.entity.NeedListEntity;
import com.rm.retail.me.model.entity.NeedUpdateEntity;
import com.rm.retail.me.model.entity.ResponseInfoEntity;
import com.rm.retail.me.present.NeedPresent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReleaseActivity extends BaseActivity implements NeedContract.View {

    @BindView(R.id.view_bar)
    CommonBackBar viewBar;
    @BindView(R.id.et_crew_butt)
    EditText etCrewButt;
    @BindView(R.id.et_position)
    EditText etPosition;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_mailbox)
    EditText tvMailbox;
    /**
     * Assigned only in attachPresenter by a cast, so a BasePresent of any other type throws
     * ClassCastException there.
     */
    private NeedPresent present;
    private String stageId;
    private NeedDetailEntity detailEntity;
    private Map<String,String> params=new HashMap<>();
    /**
     * Created in initListeners before the detail request is sent, so showNeedDetail has an object
     * to write the id into.
     */
    private NeedUpdateEntity updateEntity;

    @Override
    public void initVariables() {
        setContentView(R.layout.activity_release);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registered only as a lifecycle observer; the field present comes from attachPresenter,
        // not from this line.
        getLifecycle().addObserver(new NeedPresent(this));
        viewBar.setTitleText(R.string.Get_demand);
        viewBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initListeners() {
        stageId = getIntent().getStringExtra("stageId");
        updateEntity=new NeedUpdateEntity();
        // The incoming stageId becomes reqId, so a launch without that extra sends a null value.
        params.put("reqId",stageId);
        params.put("forUpdate","1");
        present.loadNeedDetail(params);
    }

    @OnClick({R.id.btn_next, R.id.iv_service})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Any click other than Next lands here; only the service icon acts, and only once
        // contactDialog exists.
        if (id != R.id.btn_next) {
            if (id == R.id.iv_service && contactDialog != null) {
                contactDialog.show();
            }
        } else {
            // Each value is trimmed, so a field holding only spaces counts as empty.
            String crew = etCrewButt.getText().toString().trim();
            String position = etPosition.getText().toString().trim();
            String phone = etPhone.getText().toString().trim();
            String mailbox = tvMailbox.getText().toString().trim();
            // 验证
            if (TextUtils.isEmpty(crew)) {
                ToastUtils.showShortRes(R.string.Please_enter_your_crew);
                return;
            }
            if (TextUtils.isEmpty(position)) {
                ToastUtils.showShortRes(R.string.Please_enter_your_title);
                return;
            }

            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showShortRes(R.string.Please_enter_your_phone_number);
                return;
            }
            if (TextUtils.isEmpty(mailbox)) {
                ToastUtils.showShortRes(R.string.Please_enter_your_email);
                return;
            }

            // Format checks run only after all four emptiness checks, so an empty mailbox together
            // with a bad phone reports the missing mail first; each failure toasts once and
            // returns.
            if (!RegexUtils.isMobile(phone)) {
                ToastUtils.showShort(getString(R.string.Please_enter_the_correct_phone_number));
                return;

            }

            if (!RegexUtils.isEmail(mailbox)) {
                ToastUtils.showShort(getString(R.string.Please_input_the_correct_email_address));
                return;
            }

            updateEntity.setContactPeople(crew);
            // Reads the field again instead of using position; both give the same trimmed text.
            updateEntity.setJob(etPosition.getText().toString().trim());
            updateEntity.setTelephone(phone);
            updateEntity.setMail(mailbox);
            // detailEntity is whatever showNeedDetail stored, and is still null if no detail has
            // arrived yet.
            ReleaseNeedUpdateActivity.start(this,detailEntity,updateEntity);
        }
    }

    @Override
    public void onUpdateEvent(String message) {

    }

    public static void start(Activity activity, String stageId) {
        // A null activity makes start do nothing.
        if (activity==null)return;
        Intent intent = new Intent(activity, ReleaseActivity.class);
        intent.putExtra("stageId", stageId);
        activity.startActivity(intent);
    }

    @Override
    public void showResponse(List<ResponseInfoEntity> data) {

    }

    @Override
    public void showNeedList(List<NeedListEntity> needListEntities, boolean hasMore) {

    }

    @Override
    public void showNeedDetail(NeedDetailEntity data) {
        // The whole detail is kept for the next screen; updateEntity takes only its id here, and
        // the contact values are re-read from the fields on Next.
        detailEntity = data;
        etCrewButt.setText(detailEntity.getContactPeople());
        etPosition.setText(detailEntity.getJob());
        etPhone.setText(detailEntity.getTelephone());
        tvMailbox.setText(detailEntity.getMail());

        updateEntity.setId(detailEntity.getId());
        // Writes the detail's own values back onto the detail entity
        detailEntity.setUserId(detailEntity.getUserId());
        detailEntity.setOperateAdminId(detailEntity.getOperateAdminId());


    }

    @Override
    public void attachPresenter(BasePresent present) {
        this.present = (NeedPresent) present;
    }

    @Override
    public void showNeedDeleted() {

    }
}
