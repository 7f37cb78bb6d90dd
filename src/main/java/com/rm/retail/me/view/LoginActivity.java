/*
 * Drives the login screen: user name and password feed a presenter login call, and on success the
 * returned token is stored, a user-info refresh is broadcast and the main screen opens. Views are
 * bound in onCreate and wired in initListeners, which also builds the service dialog and a
 * protocol dialog whose web view is filled later from an asset on a background thread. Text
 * watchers on both fields keep the login button's enabled state and color in step with whether
 * both trimmed values are non-empty. The presenter arrives through attachPresenter and must be set
 * before the login button is pressed. Back, by key or toolbar, opens the main screen at index 1.
 */
package com.rm.retail.me.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rm.base.bus.RxBus;
import com.rm.base.util.AppInfo;
import com.rm.base.util.FileUtils;
import com.rm.base.util.PreferenceStore;
import com.rm.base.util.ToastUtils;
import com.rm.base.util.ValidateUtils;
import com.rm.base.widget.DKWebView;
import com.rm.base.widget.dialog.CenterPopupDialog;
import com.rm.base.widget.dialog.TipDialog;
import com.rm.retail.R;
import com.rm.retail.app.base.BaseActivity;
import com.rm.retail.app.base.RmApp;
import com.rm.retail.app.base.SessionManager;
import com.rm.retail.app.mvp.BasePresent;
import com.rm.retail.common.text.EmptyTextWatcher;
import com.rm.retail.common.widget.CommonBackBar;
import com.rm.retail.home.view.MainActivity;
import com.rm.retail.me.contract.LoginContract;
import com.rm.retail.me.model.entity.LoginEntity;
import com.rm.retail.me.present.LoginPresent;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * As LoginContract.View, it receives presenter results through onUpdateEvent and showLoginSuccess.
 */
public class LoginActivity extends BaseActivity implements LoginContract.View {

    @BindView(R.id.view_bar)
    CommonBackBar viewBar;
    @BindView(R.id.et_user_name)
    EditText etUserName;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.iv_eye)
    ImageView ivEye;
    /**
     * Request body for presenter.login. It is one map reused across presses and cleared at the
     * start of each press, so keys from an earlier attempt are not carried into the next; a press
     * that fails validation leaves it empty.
     */
    private Map<String, String> params = new HashMap<>();
    /**
     * Starts false to match the masked input type set in initListeners; the eye click flips it
     * before choosing the icon and input type.
     */
    private boolean passwordVisible = false;
    /**
     * Set only through attachPresenter. The login click dereferences it, so a login press before
     * attachment would throw a NullPointerException.
     */
    private LoginPresent presenter;
    /**
     * Built once in initListeners and shown on each service-icon tap.
     */
    private TipDialog serviceDialog;
    /**
     * Holds the protocol layout with protocolWebView; its cancel button exits the app.
     */
    private CenterPopupDialog protocolDialog;
    /**
     * Kept as a field because every protocol tap reloads it with fresh content before
     * protocolDialog is shown.
     */
    private DKWebView protocolWebView;

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initVariables() {
        // This is the only setContentView here, and ButterKnife.bind in onCreate looks views up in
        // it, so the layout must be in place before binding.
        setContentView(R.layout.activity_login);
    }

    @Override
    public void initListeners() {
        // Uses viewBar and the other bound fields, so this must run after ButterKnife.bind has
        // filled them.
        viewBar.setTitleText(R.string.login_register);
        viewBar.setOnBackListener(v -> {
            MainActivity.startAtIndex(this,1);
        });
        // Keeps no reference to the new LoginPresent; the presenter field is filled only through
        // attachPresenter.
        getLifecycle().addObserver(new LoginPresent(this));
        // Starts masked, matching passwordVisible false; the eye click toggles between this and
        // plain TYPE_CLASS_TEXT.
        etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Both watchers call the same check, so a change in either field re-evaluates both values.
        etUserName.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateLoginButton();
            }
        });
        etPassword.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateLoginButton();
            }
        });
        // An empty id array is passed, unlike protocolDialog, which lists its cancel and ok ids.
        serviceDialog=new TipDialog(this, R.layout.dialog_contact_customer_service, new int[0]);
        // Inflated with no parent because it becomes the content of protocolDialog, not part of
        // the activity layout.
        View protocol = LayoutInflater.from(this).inflate(R.layout.dialog_login_protocol, null);
        protocolWebView = protocol.findViewById(R.id.wb);
        // With a WebViewClient set, links open inside this web view instead of leaving the app.
        protocolWebView.setWebChromeClient(new WebChromeClient());
        protocolWebView.setWebViewClient(new WebViewClient());
        protocolWebView.setHorizontalScrollBarEnabled(false);//水平不显示小方块
        protocolWebView.setVerticalScrollBarEnabled(false);
        protocolDialog = new CenterPopupDialog(this, protocol, new int[]{R.id.tv_cancel, R.id.tv_ok});
        protocolDialog.setSize(375, 290);
        // Only tv_cancel has an action: it ends the whole app through AppInfo.exit. tv_ok does
        // nothing in this listener.
        protocolDialog.setOnItemClickListener((dialog, view) -> {

            if (view.getId() == R.id.tv_cancel) {
                AppInfo.exit();
            }

        });
    }

    /**
     * Runs on every text change in either field. Trimming makes whitespace-only input count as
     * empty: a name of "abc" with a password of "   " gives the grey, disabled button. The state
     * before any typing comes from the layout, not from here.
     */
    private void updateLoginButton() {
        String userName = etUserName.getText().toString().trim();
        String pwd = etPassword.getText().toString().trim();
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(pwd)) {
            btnLogin.setEnabled(true);
            btnLogin.setBackground(ContextCompat.getDrawable(this, R.drawable.common_radius3_a32325));
        } else {
            btnLogin.setBackground(ContextCompat.getDrawable(this, R.drawable.common_radius3_9b9b9b));
            btnLogin.setEnabled(false);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view must already be set when super.onCreate returns, because binding
        // follows straight after.
        super.onCreate(savedInstanceState);
        // Passes the window's decor view to LoginActivity_ViewBinding, which fills the @BindView
        // fields and attaches the click handlers for onViewClicked.
        ButterKnife.bind(this);
    }

    /**
     * A null activity is ignored silently, so callers may pass a host that might be null.
     */
    public static void start(Activity activity) {
        if (activity == null)
            return;
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }

    /**
     * One handler serves all seven ids. LoginActivity_ViewBinding's debouncing listeners call it.
     */
    @OnClick({R.id.tv_protocol,R.id.tv_btn_register, R.id.tv_btn_forget, R.id.iv_eye, R.id.btn_login,R.id.iv_service,R.id.ll_weChat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_btn_register:
                RegisterActivity.start(this);
                break;
            case R.id.tv_btn_forget:
                FindPasswordActivity.start(this);
                break;
            // Only the input type and icon change; the text stays the same.
            case R.id.iv_eye:
                //密码可见切换,
                passwordVisible = !passwordVisible;
                if (passwordVisible) {
                    ivEye.setImageResource(R.drawable.ic_login_eye_open);
//选择填充类型
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    ivEye.setImageResource(R.drawable.ic_login_eye_close);
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                //移动光标
                Editable passwordText = etPassword.getText();
                // Changing the input type moves the cursor, so it is put back at the end of the
                // text, trailing spaces included.
                Selection.setSelection(passwordText, passwordText.length());
                break;
            // The empty checks repeat the button rule because the button is only updated on text
            // changes, so it can be pressed before any typing. Each failed check shows a toast and
            // returns before presenter.login.
            case R.id.btn_login:
                params.clear();
                String userName = etUserName.getText().toString().trim();
                String password = etPassword.getText().toString().trim();
                if (TextUtils.isEmpty(userName)) {
                    ToastUtils.showShort(R.string.Please_enter_mobile_number_email);
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showShort(R.string.Please_enter_the_password);
                    return;
                }
                params.put("account", userName);
                params.put("password", password);
                // The type comes from the trimmed name: a name that ValidateUtils.isPhone accepts
                // is sent as "1", any other as "2". The password is trimmed too, so leading or
                // trailing spaces never reach presenter.login.
                params.put("type", ValidateUtils.isPhone(userName) ? "1" : "2");
                presenter.login(params);
                break;
            case R.id.iv_service:
                serviceDialog.show();
                break;
            // Only sends the auth request; nothing in this class waits for or handles its result.
            case R.id.ll_weChat:
                loginWithWeChat();
                break;
                // The asset is read on an io thread, and the result is delivered on the main
                // thread, since the web view and dialog may only be touched there. Each tap
                // re-reads and reloads the text.
                case R.id.tv_protocol:
                    Observable.create((ObservableOnSubscribe<String>) emitter -> {
                        String protocol = FileUtils.readAsset(RmApp.getAppContext(), "text.txt");
                        emitter.onNext(protocol);
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(s -> {
                                // The asset text replaces the &&& marker inside the container
                                // section, so it is rendered as raw HTML with 8px padding, images
                                // capped at the view width and zoom disabled by the viewport tag.
                                protocolWebView.loadDataWithBaseURL(null, "<!DOCTYPE html>\n<html lang=\"en\">\n<head>\n    <meta charset=\"UTF-8\">\n    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\">\n    <style>\n        .container{\n            padding: 8px 8px;\n        }\n        img{\n            max-width: 100%;\n        }\n    </style>\n</head>\n<body>\n<section class=\"container\">\n&&&</section>\n</body>\n</html>".replace("&&&", s),
                                        "text/html", "utf-8", null);
                                protocolDialog.show();
                                // Records is_protocol = 1 each time the dialog opens, whichever
                                // button the user taps afterwards.
                                PreferenceStore.getInstance().put("is_protocol", 1);
                            });
                    break;
        }
    }
    /**
     * Builds a SendAuth request and hands it to the shared API from RmApp.
     */
    private void loginWithWeChat() {
        SendAuth.Req req = new SendAuth.Req();
//方便拿取用户信息
        req.scope = "snsapi_userinfo";
        req.state = "example-android-login";
        RmApp.getWxApi().sendReq(req);
    }

    /**
     * Shows each message the presenter pushes through the contract as a toast.
     */
    @Override
    public void onUpdateEvent(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void showLoginSuccess(LoginEntity entity) {
        // The token becomes the session cookie before the broadcast, so listeners that reload user
        // info already see the new session.
        SessionManager.getInstance().setCookie(entity.getToken());
        // MeFragment subscribes to this string and reloads user info when it arrives.
        RxBus.getInstance().post("update_user_info");
        MainActivity.start(this);
        // Finishing removes the login screen, so back from the main screen does not return to it.
        finish();
    }

    /**
     * Casts to LoginPresent; any other BasePresent type throws ClassCastException.
     */
    @Override
    public void attachPresenter(BasePresent pr) {
        presenter = (LoginPresent) pr;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the main screen at index 1, as the toolbar back does. super.onKeyDown
        // is skipped for this key, so the base class's back handling does not start from here;
        // other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MainActivity.startAtIndex(this,1);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


}
