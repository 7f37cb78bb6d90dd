/*
 * Registration screen that takes a mobile number or email, a verification code and a password
 * entered twice, and sends them to the server through two presenters. Text watchers on all four
 * inputs keep the next button enabled only while none of them is blank. The click handler then
 * runs the stricter checks and builds the request map. The account's format decides both the code
 * type sent with the code request and whether the mobile or the mail register call is made. A
 * successful registration stores the returned token as the session cookie and opens the home
 * screen.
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

import com.rm.base.util.ToastUtils;
import com.rm.base.util.ValidatorUtils;
import com.rm.base.bus.RxBus;
import com.rm.base.widget.dialog.TipDialog;
import com.rm.retail.R;
import com.rm.retail.app.base.BaseActivity;
import com.rm.retail.app.base.SessionManager;
import com.rm.retail.app.mvp.BasePresent;
import com.rm.retail.common.text.EmptyTextWatcher;
import com.rm.retail.common.widget.CommonBackBar;
import com.rm.retail.home.view.MainActivity;
import com.rm.retail.me.contract.RegisterContract;
import com.rm.retail.me.contract.SendCodeContract;
import com.rm.retail.me.model.entity.LoginEntity;
import com.rm.retail.me.present.RegisterPresent;
import com.rm.retail.me.present.SendCodePresent;

import java.util.Map;

/**
 * 用户注册页面
 *
 */

public class RegisterActivity extends BaseActivity implements RegisterContract.View, SendCodeContract.View {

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
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.iv_eye_one)
    ImageView ivEyeOne;
    @BindView(R.id.iv_eye_tow)
    ImageView ivEyeTow;

    /**
     * Reused for every send-code request; the same three keys are overwritten on each tap, so no
     * stale entry can remain.
     */
    private Map<String, String> sendCodeParams = new ArrayMap<>();
    /**
     * Cleared before each attempt because a mobile account adds a telephone key and an email
     * account a mail key; without clearing, switching from a number to an email would send both.
     */
    private Map<String, String> registerParams = new ArrayMap<>();
    private SendCodePresent sendCodePresent;
    private RegisterPresent registerPresent;
    /**
     * Single-button dialog whose OK button closes this screen through onTipDialogClosed.
     */
    private TipDialog tipDialog;
    private TipDialog customerServiceDialog;

    /**
     * Toggled by the eye icons; false means the matching field masks its text.
     */
    private  boolean passwordVisible = false;
    private  boolean confirmPasswordVisible = false;

    /**
     * Stores a presenter in the field matching its runtime type and ignores any other type. Both
     * fields must be set before a send-code or next click, because onViewClicked calls them
     * without a null check.
     */
    @Override
    public void attachPresenter(BasePresent present) {
        if (present instanceof SendCodePresent) {
            this.sendCodePresent = (SendCodePresent) present;
        } else if (present instanceof RegisterPresent) {
            this.registerPresent = (RegisterPresent) present;
        }
    }

    @Override
    public void initVariables() {
        setContentView(R.layout.activity_register);
    }

    @Override
    public void initListeners() {
        viewBar.setTitleText(R.string.register);
        // Both presenters are built with this view and registered as lifecycle observers, so they
        // follow this activity's lifecycle.
        getLifecycle().addObserver(new SendCodePresent(this));
        getLifecycle().addObserver(new RegisterPresent(this));
        //注册操作结果提示
        View tipView = LayoutInflater.from(this).inflate(R.layout.dialog_common_tip_one_button, null);
        tipDialog = new TipDialog(this, tipView, new int[]{R.id.tv_ok});
        tipDialog.setOnViewClickListener((dialog, view) -> onTipDialogClosed(dialog, view));
        // Shown by the service icon; it is given no clickable ids, unlike the tip dialog's tv_ok.
        customerServiceDialog = new TipDialog(this, R.layout.dialog_contact_customer_service, new int[0]);

        // Each of the four inputs re-runs updateNextButton on every edit, so the button reflects
        // the latest text of all fields together.
        etUserName.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateNextButton();
            }
        });
        etUserPassword.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateNextButton();
            }
        });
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

    private void onTipDialogClosed(TipDialog tipDialog, View view) {
        finish();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void startCountdown() {

    }

    @Override
    public void onUpdateEvent(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void showRegisterSuccess(LoginEntity loginEntity) {
        //注册成功后导入首页
        SessionManager.getInstance().setCookie(loginEntity.getToken());
        RxBus.getInstance().post("update_user_info");
        MainActivity.start(this);
    }

    @Override
    public void showAutoLogin(LoginEntity loginEntity) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_send_code, R.id.btn_next, R.id.iv_eye_one, R.id.iv_eye_tow,R.id.iv_service})
    public void onViewClicked(View view) {
        // Trimmed once and shared by the send-code and next branches.
        String account = etUserName.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tv_send_code:
                // Only a mobile number or an email can receive a code; anything else stops here
                // with a toast.
                if (!ValidatorUtils.isMobile(account) && !ValidatorUtils.isEmail(account)) {
                    ToastUtils.showToastRes(R.string.Please_enter_mobile_number_email);
                    return;
                }
                // Type 1 for a mobile number, 2 for an email; registOrForgetPwd is fixed to 1 on
                // this screen, and tvSendCode is handed to the presenter with the map.
                sendCodeParams.put("type", ValidatorUtils.isMobile(account) ? "1" : "2");
                sendCodeParams.put("registOrForgetPwd", "1");
                sendCodeParams.put("account", account);
                sendCodePresent.sendCode(tvSendCode,sendCodeParams);
                break;
            case R.id.btn_next:
                String code = etCode.getText().toString().trim();
                String password = etUserPassword.getText().toString().trim();
                String rePassword = etConfirmPassword.getText().toString().trim();
                // Checks run in this order and stop at the first failure, so only one toast
                // appears: account format, code, password, confirmation, length, then character
                // mix.
                if (!ValidatorUtils.isMobile(account) && !ValidatorUtils.isEmail(account)) {
                    ToastUtils.showToastRes(R.string.Please_enter_mobile_number_email);
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToastRes(R.string.Please_enter_code);
                    return;
                }

                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showToastRes(R.string.Please_set_user_password);
                    return;
                }

                if (TextUtils.isEmpty(rePassword)) {
                    ToastUtils.showToastRes(R.string.Please_confirm_user_password);
                    return;
                }
                // 密码长度不能小于6
                if (password.length() < 6 || rePassword.length() < 6) {
                    ToastUtils.showToast(getString(R.string.Password_must_be_at_least_6_characters));
                    return;
                }
                if (!isPasswordValid(password) || !isPasswordValid(rePassword)) {
                    ToastUtils.showToast(getString(R.string.Password_requires_English_and_numbers));
                    return;
                }
                registerParams.clear();
                registerParams.put("checkCode", code);
                registerParams.put("password", password);
                registerParams.put("rePassword", rePassword);
                // Mobile accounts go to register with a telephone key; any other account that
                // passed the check above is an email and goes to registerByMail with a mail key.
                if (ValidatorUtils.isMobile(account)) {
                    registerParams.put("telephone", account);
                    registerPresent.register(registerParams);
                } else {
                    registerParams.put("mail", account);
                    registerPresent.registerByMail(registerParams);
                }
                break;
            case R.id.iv_eye_one:
                // Showing uses the plain text class; hiding adds the password variation, which
                // masks the characters.
                passwordVisible = !passwordVisible;
                if (passwordVisible) {
                    ivEyeOne.setImageResource(R.drawable.ic_login_eye_open);
                    etUserPassword.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    ivEyeOne.setImageResource(R.drawable.ic_login_eye_close);
                    etUserPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Puts the cursor at the length of the trimmed text after the input type changes.
                etUserPassword.setSelection(etUserPassword.getText().toString().trim().length());
                break;
            case R.id.iv_eye_tow:
                confirmPasswordVisible = !confirmPasswordVisible;
                if (confirmPasswordVisible) {
                    ivEyeTow.setImageResource(R.drawable.ic_login_eye_open);
                    etConfirmPassword.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    ivEyeTow.setImageResource(R.drawable.ic_login_eye_close);
                    etConfirmPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Same cursor placement as for the first password field.
                etConfirmPassword.setSelection(etConfirmPassword.getText().toString().trim().length());
                break;
            case R.id.iv_service:
                customerServiceDialog.show();
                break;
            default:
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

        Intent starter = new Intent(activity, RegisterActivity.class);
        activity.startActivity(starter);
    }

    /**
     * Greys out and disables the button when any trimmed field is empty, so an account of only
     * spaces counts as empty; otherwise enables it with the other background. Formats are not
     * checked here, only in onViewClicked.
     */
    private void updateNextButton() {
        String account = etUserName.getText().toString().trim();
        String password = etUserPassword.getText().toString().trim();
        String rePassword = etConfirmPassword.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(account)
                || TextUtils.isEmpty(password)
                || TextUtils.isEmpty(rePassword)
                || TextUtils.isEmpty(code)) {
            btnNext.setBackground(ContextCompat.getDrawable(this, R.drawable.common_radius3_9b9b9b));
            btnNext.setEnabled(false);
        } else {
            btnNext.setEnabled(true);
            btnNext.setBackground(ContextCompat.getDrawable(this, R.drawable.common_radius3_a32325));
        }
    }

    /**
     * Accepts 6 to 18 ASCII letters or digits with at least one of each, because the two
     * lookaheads reject strings made only of digits or only of letters. For example "abc123"
     * passes, "123456" and "abcdef" fail, "abc_123" fails on the underscore, and a 19-character
     * mix fails on length.
     */
    private boolean isPasswordValid(String password) {
        return password.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,18}$");
    }
}
