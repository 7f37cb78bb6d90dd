/*
 * Drives a password-recovery screen. The user enters a mobile number or email, requests a
 * verification code, then types a new password twice and submits. Two presenters do the request
 * work: they are added as lifecycle observers in initData, and the fields that hold them are
 * filled only when attachPresenter is called with them. Text watchers on all four inputs keep the
 * next button enabled only while every field is non-empty. The click handler then applies the
 * stricter format checks before building the request map. A success callback shows a one-button
 * dialog whose confirmation closes the screen.
 */
package com.rm.retail.me.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rm.base.util.RegexUtils;
import com.rm.base.util.ToastUtils;
import com.rm.base.widget.dialog.TipDialog;
import com.rm.retail.R;
import com.rm.retail.app.base.BaseActivity;
import com.rm.retail.app.mvp.BasePresent;
import com.rm.retail.common.text.EmptyTextWatcher;
import com.rm.retail.common.widget.CommonBackBar;
import com.rm.retail.me.contract.FindPasswordContract;
import com.rm.retail.me.contract.SendCodeContract;
import com.rm.retail.me.present.FindPasswordPresent;
import com.rm.retail.me.present.SendCodePresent;

import java.util.Map;

public class FindPasswordActivity extends BaseActivity implements FindPasswordContract.View, SendCodeContract.View {

    @BindView(R.id.view_bar)
    CommonBackBar viewBar;
    @BindView(R.id.et_user_name)
    EditText etUserName;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_user_password)
    EditText etUserPassword;
    @BindView(R.id.et_confirm_password)
    EditText etConfirmPassword;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.iv_eye_one)
    ImageView ivEyeOne;
    @BindView(R.id.iv_eye_tow)
    ImageView ivEyeTow;

    /**
     * Assigned only in attachPresenter, and the next-button branch of onViewClicked calls it
     * directly, so attachment must have happened before the user submits.
     */
    private FindPasswordPresent findPasswordPresent;

    /**
     * Used by the send-code branch; it carries the same precondition as findPasswordPresent.
     */
    private SendCodePresent sendCodePresent;

    /**
     * Reused for every send and never cleared. Each send writes the same three keys, so every
     * value from an earlier send is overwritten.
     */
    private Map<String,String> sendCodeParams = new ArrayMap<>();

    /**
     * Cleared before each submission and refilled with five keys, so nothing from a previous
     * attempt survives.
     */
    private Map<String,String> resetPasswordParams = new ArrayMap<>();

    private TipDialog successDialog;
    /**
     * Created with an empty id array, so no click inside it is routed back to this activity; it is
     * shown from the iv_service click.
     */
    private TipDialog serviceDialog;

    /**
     * Each click on the matching eye icon flips its flag, and the field's input type follows. Both
     * flags start false, so the first click reveals the text.
     */
    private boolean passwordVisible = false;
    private boolean confirmPasswordVisible = false;

    @Override
    public void initVariables() {
        setContentView(R.layout.activity_find_password);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenters are built with this view and tied to the activity lifecycle; no reference
        // is kept here.
        getLifecycle().addObserver(new SendCodePresent(this));
        getLifecycle().addObserver(new FindPasswordPresent(this));
    }

    @Override
    public void initListeners() {
        viewBar.setTitleText(R.string.find_password);
        viewBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 初始化忘记密码成功弹出窗
        View successView = LayoutInflater.from(this).inflate(R.layout.dialog_common_tip_one_button, null);
        // The shared one-button tip layout is inflated without a parent, and its content text is
        // replaced before it is wrapped in a TipDialog.
        TextView tvTitle = successView.findViewById(R.id.tv_content);
        tvTitle.setText(R.string.Password_recovery_succeeded);
        // The id array lists the views whose clicks reach the listener. Only tv_ok is registered,
        // and onSuccessConfirmed finishes no matter which view is passed.
        successDialog = new TipDialog(this, successView, new int[]{R.id.tv_ok});
        successDialog.setOnViewClickListener((dialog, view) -> onSuccessConfirmed(dialog,view));
        // 初始化联系客服弹框
        serviceDialog = new TipDialog(this,R.layout.dialog_contact_customer_service,new int[0]);
        // 账号变化时，刷新下一步按钮状态
        etUserName.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateNextButton();
            }
        });
        // 密码变化时，刷新下一步按钮状态
        etUserPassword.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateNextButton();
            }
        });
        // The confirm-password and code fields get the same watcher, so every edit in any of the
        // four inputs re-evaluates the button.
        etConfirmPassword.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateNextButton();
            }
        });
        etCode.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateNextButton();
            }
        });
    }

    @Override
    public void startCountdown() {
    }

    /**
     * Ignores both arguments and only finishes, which closes the recovery screen.
     */
    private void onSuccessConfirmed(TipDialog tipDialog, View view) {
        finish();
    }

    /**
     * 根据输入内容控制下一步按钮是否可点击
     */
    private void updateNextButton() {

        // Only emptiness after trimming is checked here, not format. For example, an account of
        // "a" with the other three fields filled enables the button, and the click handler rejects
        // it later.
        String account = etUserName.getText().toString().trim();
        String password = etUserPassword.getText().toString().trim();
        String confirmPassword = etConfirmPassword.getText().toString().trim();
        String code = etCode.getText().toString().trim();

        if( !TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)
                && !TextUtils.isEmpty(confirmPassword) && !TextUtils.isEmpty(code)){
            btnNext.setEnabled(true);
            // The background drawable is swapped together with setEnabled, so the look and the
            // enabled state must be changed together when either branch is edited.
            btnNext.setBackground(ContextCompat.getDrawable(FindPasswordActivity.this,R.drawable.common_radius3_a32325));
        }else {
            btnNext.setBackground(ContextCompat.getDrawable(FindPasswordActivity.this,R.drawable.common_radius3_9b9b9b));
            btnNext.setEnabled(false);
        }

    }

    /**
     * Does nothing for a null caller; otherwise it launches the screen with no extras.
     */
    public static void start(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, FindPasswordActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onUpdateEvent(String message) {

        // Messages from the presenters are shown verbatim as a toast.
        ToastUtils.show(message);
    }

    @Override
    public void showResetSuccess() {
        // 验证成功弹出窗口
        successDialog.show();
    }

    @Override
    public void attachPresenter(BasePresent presenter) {
        // The two instanceof checks are independent, so both fields can be filled across two
        // calls, and a presenter of neither type is ignored.
        if(presenter instanceof SendCodePresent){
            sendCodePresent = (SendCodePresent) presenter;
        }
        if(presenter instanceof FindPasswordPresent){
            findPasswordPresent = (FindPasswordPresent) presenter;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding after super.onCreate fills the @BindView fields and wires onViewClicked. A
        // required id missing from the layout makes the binding throw.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.btn_next, R.id.tv_send_code,R.id.iv_eye_one,R.id.iv_eye_tow,R.id.iv_service})
    public void onViewClicked(View view) {

        // The account is read and trimmed once for every branch, although only the send-code and
        // next branches use it.
        String account = etUserName.getText().toString().trim();

        switch (view.getId()) {
            case R.id.iv_service:
                serviceDialog.show();
                break;
            case R.id.iv_eye_one:
                passwordVisible = !passwordVisible;
                if (passwordVisible) {
                    // 密码可见
                    ivEyeOne.setImageResource(R.drawable.ic_login_eye_open);
                    // TYPE_CLASS_TEXT alone shows plain text; adding TYPE_TEXT_VARIATION_PASSWORD
                    // masks it again.
                    etUserPassword.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    // 密码隐藏
                    ivEyeOne.setImageResource(R.drawable.ic_login_eye_close);
                    etUserPassword.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // The cursor is put back at the end after the input type changes. The trimmed
                // length never exceeds the text length, so the index stays in range.
                etUserPassword.setSelection(etUserPassword.getText().toString().trim().length());
                break;
            case R.id.iv_eye_tow:
                confirmPasswordVisible = !confirmPasswordVisible;
                if (confirmPasswordVisible) {
                    // 密码可见
                    ivEyeTow.setImageResource(R.drawable.ic_login_eye_open);
                    etConfirmPassword.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    // 密码隐藏
                    ivEyeTow.setImageResource(R.drawable.ic_login_eye_close);
                    etConfirmPassword.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                etConfirmPassword.setSelection(etConfirmPassword.getText().toString().trim().length());
                break;
            case R.id.tv_send_code:
                // 发送客户的短信或邮箱
                if (!RegexUtils.isMobile(account) && !RegexUtils.isEmail(account)) {
                    ToastUtils.showRes(R.string.Please_enter_mobile_number_email);
                    return;
                }
                // type is "1" when the account matches the mobile pattern and "2" otherwise, which
                // after the check above means an email. registOrForgetPwd is fixed for this
                // screen.
                sendCodeParams.put("type",RegexUtils.isMobile(account)?"1":"2");
                sendCodeParams.put("registOrForgetPwd","2");
                sendCodeParams.put("account",account);
                // The presenter receives the send-code TextView together with the map.
                sendCodePresent.sendCode(tvSendCode,sendCodeParams);
                break;
            case R.id.btn_next:
                String code = etCode.getText().toString().trim();
                String password = etUserPassword.getText().toString().trim();
                String confirmPassword = etConfirmPassword.getText().toString().trim();

                // Checks run in field order and stop at the first failure, so the user sees one
                // toast at a time.
                if (!RegexUtils.isMobile(account) && !RegexUtils.isEmail(account)) {
                    ToastUtils.showRes(R.string.Please_enter_mobile_number_email);
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showRes(R.string.Please_enter_code);
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showRes(R.string.Please_set_user_password);
                    return;
                }
                if (TextUtils.isEmpty(confirmPassword)) {
                    ToastUtils.showRes(R.string.Please_confirm_user_password);
                    return;
                }
                // Length is tested before the pattern, so a short password gets the length
                // message. A 19-character password passes here and is then rejected by the pattern
                // check with the letters-and-digits message.
                if(password.length() < 6 || confirmPassword.length() < 6){
                    ToastUtils.show(getString(R.string.Password_must_be_at_least_6_characters));
                    return;
                }
                if(!isValidPassword(password) || !isValidPassword(confirmPassword)){
                    ToastUtils.show(getString(R.string.Password_requires_English_and_numbers));
                    return;
                }
                resetPasswordParams.clear();
                resetPasswordParams.put("code",code);
                resetPasswordParams.put("newPassword",password);
                resetPasswordParams.put("reNewPassword",confirmPassword);
                resetPasswordParams.put("account",account);
                // type is derived the same way as when the code was sent, so both requests
                // describe the account alike.
                resetPasswordParams.put("type",RegexUtils.isMobile(account)?"1":"2");
                findPasswordPresent.resetPassword(resetPasswordParams);
                break;
        }
    }

    /**
     * Accepts 6 to 18 ASCII letters and digits with at least one of each, because the two
     * lookaheads reject all-digit and all-letter strings. For example, "abc123" passes, "123456"
     * and "abcdef" fail, and "abc_12" fails on the underscore.
     */
    private boolean isValidPassword(String password) {
        return password.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,18}$");
    }
}
