/*
 * Language settings screen with a visible back control that simply finishes. Tapping tv_zh or
 * tv_en sends the matching server value in a PUT request. Only a successful response saves the
 * local value and restarts MainActivity in a cleared task. An error is shown as a toast and
 * nothing changes locally. Apart from the back bar, the flow matches LanguageSelectActivity.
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

public class LanguageSetActivity extends BaseActivity {

    @BindView(R.id.view_bar)
    CommonBackBar viewBar;
    /**
     * Holds a single reused "language" entry that is replaced on every tap.
     */
    private Map<String,String> params = new ArrayMap<>();

    @Override
    public void initVariables() {
        setContentView(R.layout.activity_language_set);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initListeners() {
        viewBar.setTitleText(R.string.language_settings);
        // Leaving through the back control sends no request and leaves the stored language
        // untouched.
        viewBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public static void start(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, LanguageSetActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_en, R.id.tv_zh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // tv_en passes 1 and tv_zh passes 0; these are the values stored locally on success.
            case R.id.tv_en:
                saveLanguage(1);
                break;
            case R.id.tv_zh:
                saveLanguage(0);
                break;
        }
    }

    /**
     * Translates 1 to "2" and anything else to "1". For example, 0 becomes {"language":"1"} as the
     * PUT body. The Disposable from subscribe is discarded, which is why the result check is
     * suppressed.
     */
    @SuppressLint("CheckResult")
    private void saveLanguage(final int language){

        if(language == 1){
            params.put("language","2");
        }else {
            params.put("language","1");
        }

        String json = JSON.toJSONString(params);

        HttpManager.getInstance().putJson("/api/operation/user/language",json)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // 本地存储语言
                        LanguageUtils.setLanguage(LanguageSetActivity.this,language);
                        // 需要跳转首页
                        Intent intent = new Intent(LanguageSetActivity.this, MainActivity.class);
                        // Clearing the task starts MainActivity with an empty back stack, and
                        // finish here also closes this screen.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }
                }, new NetworkErrorHandler() {
                    @Override
                    public void onError(LocalException e) {
                        // The error path shows the message from the exception and skips the local
                        // save.
                        ToastUtils.show(e.getErrorMessage());
                    }
                });
    }
}
