/*
 * Screen where a signed-in user links a mobile number or an email address to the account by
 * requesting a verification code and submitting it. initData registers a SendCodePresent and a
 * RegisterPresent as lifecycle observers, and attachPresenter keeps each one for the click
 * handler. Both buttons check that the typed account is a mobile number or an email address and
 * then build a parameter map for the matching presenter. showAutoLogin saves the returned token
 * and opens the main screen. Leaving through either the back bar or the back key clears the
 * session and goes back to login.
 */
package com.rm.retail.me.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rm.base.util.RegexUtils;
import com.rm.base.util.ToastUtils;
import com.rm.retail.R;
import com.rm.retail.app.base.BaseActivity;
import com.rm.retail.app.base.SessionManager;
import com.rm.retail.app.mvp.BasePresent;
import com.rm.retail.common.widget.CommonBackBar;
import com.rm.retail.home.view.MainActivity;
import com.rm.retail.me.contract.RegisterContract;
import com.rm.retail.me.contract.SendCodeContract;
import com.rm.retail.me.model.entity.LoginEntity;
import com.rm.retail.me.present.RegisterPresent;
import com.rm.retail.me.present.SendCodePresent;

import java.util.Map;

public class BindAccountActivity extends BaseActivity implements RegisterContract.View,
        SendCodeContract.View {

    @BindView(R.id.view_bar)
    CommonBackBar viewBar;
    @BindView(R.id.et_user_name)
    EditText etUserName;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.et_code)
    EditText etCode;
    private SendCodePresent sendCodePresent;
    private RegisterPresent registerPresent;
    /**
     * Parameters for the send-code request. This map is reused and never cleared, but both of its
     * keys are overwritten on every send.
     */
    private Map<String, String> accountParams = new ArrayMap<>();
    private Map<String, String> codeParams = new ArrayMap<>();


    @Override
    public void initVariables() {
        setContentView(R.layout.activity_bind_account);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenters are not stored here; the click handler can reach them only once
        // attachPresenter has been called with each one.
        getLifecycle().addObserver(new SendCodePresent(this));
        getLifecycle().addObserver(new RegisterPresent(this));
    }

    @Override
    public void initListeners() {
        viewBar.setTitleText(R.string.Bind_account);
        viewBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the session before opening login means the half-finished sign-in is not
                // kept.
                SessionManager.getInstance().clearSession();
                LoginActivity.start(BindAccountActivity.this);
                finish();
            }
        });
    }

    @Override
    public void startCountdown() {

    }

    @Override
    public void showRegisterSuccess(LoginEntity response) {

    }

    @Override
    public void showAutoLogin(LoginEntity response) {
        // The token from the bind response is saved as the session cookie before the main screen
        // opens.
        SessionManager.getInstance().setCookie(response.getToken());
        MainActivity.start(this);
        finish();
    }

    @Override
    public void onUpdateEvent(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void attachPresenter(BasePresent presenter) {
        // Each presenter is stored in the field of its own type; a presenter of any other type is
        // ignored.
        if (presenter instanceof SendCodePresent) {
            this.sendCodePresent = (SendCodePresent) presenter;
        } else if (presenter instanceof RegisterPresent) {
            this.registerPresent = (RegisterPresent) presenter;
        }
    }

    @OnClick({R.id.btn_bind, R.id.tv_send_code})
    public void onViewClicked(View view) {
        String userName = etUserName.getText().toString().trim();
        switch (view.getId()) {
            case R.id.btn_bind:
                String code = etCode.getText().toString().trim();
                // The bind request is sent only when the account text is a mobile number or an
                // email address and the code field is not empty.
                if (RegexUtils.isMobile(userName) || RegexUtils.isEmail(userName)) {
                    if (TextUtils.isEmpty(code)) {
                        ToastUtils.showRes(R.string.Please_enter_code);
                        return;
                    }

                    // The map is cleared first so that no key from an earlier attempt is sent
                    // again.
                    codeParams.clear();
                    codeParams.put("checkCode", code);
                    // isMobile is checked first, so an account counts as type "1" whenever it is a
                    // mobile number, and as "2" only when it is just an email address.
                    codeParams.put("type", RegexUtils.isMobile(userName) ? "1" : "2");
                    codeParams.put("account", userName);
                    registerPresent.bindAccount(codeParams);
                } else {
                    ToastUtils.showRes(R.string.Please_enter_mobile_number_email);
                }
                break;
            case R.id.tv_send_code:
                if (RegexUtils.isMobile(userName) || RegexUtils.isEmail(userName)) {

                    accountParams.put("type", RegexUtils.isMobile(userName) ? "1" : "2");
                    accountParams.put("account", userName);
                    // The button itself is passed in so that the presenter can show the countdown
                    // on it.
                    sendCodePresent.sendCode(tvSendCode, accountParams);
                } else {
                    ToastUtils.showRes(R.string.Please_enter_mobile_number_email);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This runs after super.onBackPressed, so the session is cleared and login is started even
        // as the page closes.
        SessionManager.getInstance().clearSession();
        LoginActivity.start(this);
        finish();
    }

    public static void start(Activity activity) {
        // A null activity is ignored, and no intent is created.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, BindAccountActivity.class);
        activity.startActivity(intent);
    }
}
