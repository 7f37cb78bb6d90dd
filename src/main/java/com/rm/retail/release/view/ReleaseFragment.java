/*
 * Form where the user enters contact details for a new demand. Each resume logs out when the
 * session has no cookie and prefills phone and mail from the stored user. initView subscribes,
 * through MainActivity's present, to the "publishing_need" RxBus event, and each NeedListEntity
 * received overwrites all four fields. Next validates in the same order as ReleaseActivity, copies
 * the values into one PublishEntity and opens ReleaseNeedActivity with it.
 */
package com.rm.retail.release.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.rm.base.bus.RxBus;
import com.rm.base.util.RegexUtils;
import com.rm.base.util.ToastUtils;
import com.rm.retail.R;
import com.rm.retail.app.base.BaseFragment;
import com.rm.retail.app.base.SessionManager;
import com.rm.retail.common.entity.UserEntity;
import com.rm.retail.common.widget.CommonBackBar;
import com.rm.retail.home.view.MainActivity;
import com.rm.retail.me.model.entity.NeedListEntity;
import com.rm.retail.release.model.entity.PublishEntity;

import io.reactivex.functions.Consumer;

public class ReleaseFragment extends BaseFragment {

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
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String param1;
    private String param2;
    /**
     * Created once in initView and reused, so each Next overwrites the same four fields while
     * every other field keeps whatever it held before.
     */
    private PublishEntity publishEntity;
    /**
     * Holds the most recent need from the bus; each new event replaces it.
     */
    private NeedListEntity needEntity;

    @Override
    public void onResume() {
        super.onResume();
        // logout does not end this method; getUser is still read right after.
        if (!SessionManager.getInstance().hasCookie()) {
            SessionManager.getInstance().logout();
        }
        UserEntity userEntity = SessionManager.getInstance().getUser();
        if (userEntity != null) {
            // Only non-empty values are written, so an empty stored phone leaves the field as it
            // was, while a non-empty one replaces a phone set earlier by a bus event on every
            // resume.
            if (!TextUtils.isEmpty(userEntity.getTelephone())) {
                etPhone.setText(userEntity.getTelephone());
            }
            if (!TextUtils.isEmpty(userEntity.getMail())) {
                tvMailbox.setText(userEntity.getMail());
            }


        }

    }

    public static ReleaseFragment newInstance(String param1, String param2) {
        ReleaseFragment fragment = new ReleaseFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without newInstance there are no arguments, and both params stay null.
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }


    }

    @Override
    public void initData(Bundle savedInstanceState) {
        viewBar.setTitleText(R.string.Get_demand);
        // The back control is hidden on this bar.
        viewBar.setBackIsShow(false);

    }

    @Override
    public void initView(View view) {
        publishEntity = new PublishEntity();
        // Assumes the host is MainActivity; any other host throws ClassCastException here.
        final MainActivity activity = (MainActivity) getActivity();
        // The subscription goes into MainActivity's present disposables, so its lifetime follows
        // that present rather than this fragment.
        activity.getPresent().getDisposables().add(RxBus.getInstance().observeString("publishing_need", NeedListEntity.class)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object need) throws Exception {
                        // The raw Consumer gets an Object, and the cast relies on observeString
                        // having been asked for NeedListEntity.
                        bindNeedEntity((NeedListEntity) need);
                    }
                    private void bindNeedEntity(NeedListEntity need) throws Exception {
                        needEntity = need;
                        etCrewButt.setText(needEntity.getContactPeople());
                        etPosition.setText(needEntity.getJob());
                        etPhone.setText(needEntity.getTelephone());
                        tvMailbox.setText(needEntity.getMail());
                    }
                }));
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_release;
    }

    @OnClick({R.id.btn_next, R.id.iv_service})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id != R.id.btn_next) {
            if (id == R.id.iv_service) {
                // contactDialog is read from the host, which again must be MainActivity.
                MainActivity activity = (MainActivity) getActivity();
                if (activity.contactDialog != null) {
                    activity.contactDialog.show();

                }

            }
        } else {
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

            // Format checks run only once all four fields are non-empty, stopping at the first
            // failure.
            if (!RegexUtils.isMobile(phone)) {
                ToastUtils.showShort(getString(R.string.Please_enter_the_correct_phone_number));
                return;

            }

            if (!RegexUtils.isEmail(mailbox)) {
                ToastUtils.showShort(getString(R.string.Please_input_the_correct_email_address));
                return;
            }

            publishEntity.setContactPeople(crew);
            // Reads the field again instead of using position; both give the same trimmed text.
            publishEntity.setJob(etPosition.getText().toString().trim());
            publishEntity.setTelephone(phone);
            publishEntity.setMail(mailbox);
            // The hosting activity, not the fragment, launches the next screen with this shared
            // entity.
            ReleaseNeedActivity.startReleaseNeed(getActivity(),publishEntity);

        }
    }


}
