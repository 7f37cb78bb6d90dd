/*
 * Shows a language choice with the back control of its bar hidden. Tapping tv_zh or tv_en sends
 * the choice to the server with a PUT. Only after that request succeeds is the choice stored
 * locally and MainActivity restarted in a cleared task. A failed request shows the error as a
 * toast and leaves the screen open. The local value, 0 or 1, and the server value, "1" or "2",
 * differ and are translated in saveLanguage.
 */
package com.rm.retail.me.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.rm.base.network.HttpManager;
import com.rm.base.util.ToastUtils;
import com.rm.base.util.language.LanguageUtils;
import com.rm.retail.R;
import com.rm.retail.app.base.BaseActivity;
import com.rm.retail.common.network.LocalException;
import com.rm.retail.common.network.NetworkErrorHandler;
import com.rm.retail.common.widget.CommonBackBar;
import com.rm.retail.home.view.MainActivity;

import io.reactivex.functions.Consumer;

import java.util.Map;

public class LanguageSelectActivity extends BaseActivity {

    @BindView(R.id.view_bar)
    CommonBackBar viewBar;
    /**
     * Holds a single "language" key that is overwritten on each tap and serialized as the request
     * body.
     */
    private Map<String, String> params = new ArrayMap<>();

    @Override
    public void initVariables() {
        setContentView(R.layout.activity_language_select);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initListeners() {
        viewBar.setTitleText(R.string.Choose_a_language);
        // Hides the back control of the bar; no back listener is set here.
        viewBar.setBackIsShow(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_zh, R.id.tv_en})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_zh:
                // tv_zh passes 0 and tv_en passes 1; these local values are what LanguageUtils
                // stores on success.
                saveLanguage(0);
                break;
            case R.id.tv_en:
                saveLanguage(1);
                break;
        }
    }

    public static void start(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, LanguageSelectActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Maps 1 to "2" and any other value to "1", so a tv_en tap sends {"language":"2"}. The
     * Disposable returned by subscribe is not kept, which is why the result check is suppressed.
     */
    @SuppressLint("CheckResult")
    private void saveLanguage(final int language) {

        if (language == 1) {
            params.put("language", "2");
        } else {
            params.put("language", "1");
        }

        String json = JSON.toJSONString(params);

        HttpManager.getInstance().putJson("/api/operation/user/language", json)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // 本地存储语言
                        LanguageUtils.setLanguage(LanguageSelectActivity.this, language);
                        // 需要跳转首页
                        Intent intent = new Intent(LanguageSelectActivity.this, MainActivity.class);
                        // CLEAR_TASK combined with NEW_TASK removes every activity in the task
                        // before MainActivity starts, so no screen from before the change stays on
                        // the back stack. finish then closes this screen as well.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }
                }, new NetworkErrorHandler() {
                    @Override
                    public void onError(LocalException e) {
                        // On failure nothing is stored locally, so the local setting stays as it
                        // was.
                        ToastUtils.show(e.getErrorMessage());
                    }
                });
    }
}
