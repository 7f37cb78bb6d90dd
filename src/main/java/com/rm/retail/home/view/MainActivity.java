/*
 * Hosts the app's main screen, a ViewPager of four tabbed pages driven by a bottom TabLayout, and
 * offers static helpers that build or start intents for it. initData registers a MainPresent as a
 * lifecycle observer and forwards any push entity to its redirect target, and initListeners wires
 * the pager, tabs and a one-time protocol dialog. The presenter reference set in attachPresenter
 * is used on every resume to request a token, which comes back through showQiniuToken and is kept
 * in PreferenceStore. An "index" extra delivered through onNewIntent switches the visible page of
 * an instance that is already running.
 */
package com.rm.retail.home.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.rm.base.util.AppInfo;
import com.rm.base.util.AppContext;
import com.rm.base.util.FileUtils;
import com.rm.base.util.PreferenceStore;
import com.rm.base.widget.DKWebView;
import com.rm.base.widget.dialog.CenterPopupDialog;
import com.rm.retail.R;
import com.rm.retail.app.base.AppConstants;
import com.rm.retail.app.base.BaseActivity;
import com.rm.retail.app.base.RmApp;
import com.rm.retail.app.mvp.BasePresent;
import com.rm.retail.common.util.RedirectUtil;
import com.rm.retail.home.contract.MainContract;
import com.rm.retail.home.model.entity.TokenEntity;
import com.rm.retail.home.present.MainPresent;
import com.rm.retail.home.view.adapter.SectionsPagerAdapter;
import com.rm.retail.push.entity.PushEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MainActivity extends BaseActivity implements MainContract.MainView {

    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.tl_bottom)
    TabLayout tlBottom;
    private SectionsPagerAdapter pagerAdapter;
    /**
     * Assigned only through attachPresenter; onResume calls it without a null check, so it must be
     * set by then.
     */
    private MainPresent present;
    private CenterPopupDialog dialog;

    public MainPresent getPresent() {
        return present;
    }

    public static void start(Activity activity) {
        if (activity == null)
            return;
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    /**
     * The "index" extra is read in onNewIntent, so it selects the page when the intent reaches an
     * instance that is already running.
     */
    public static void startAtIndex(Activity activity, int pageIndex) {
        if (activity == null)
            return;
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("index", pageIndex);
        activity.startActivity(intent);
    }

    /**
     * Copies all extras of the given intent onto a new explicit intent for this activity; a null
     * intent falls back to a plain start.
     */
    public static void startWithIntent(Activity activity, Intent intent) {
        if (activity == null)
            return;
        if (intent == null) {
            start(activity);
            return;
        }
        Intent it = new Intent(activity, MainActivity.class);
        it.putExtras(intent);
        activity.startActivity(it);
    }

    /**
     * Built from the application context rather than an activity; only the null-entity case sets
     * NEW_TASK and CLEAR_TOP, while the other case carries the entity under "push_entity" with no
     * flags.
     */
    public static Intent createPushIntent(PushEntity pushEntity) {
        if (pushEntity == null) {
            Intent intent = new Intent(AppContext.getContext(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            return intent;
        }
        Intent intent = new Intent(AppContext.getContext(), MainActivity.class);
        intent.putExtra("push_entity", pushEntity);
        return intent;
    }

    @Override
    public void initVariables() {
        setContentView(R.layout.activity_main);
    }

    @Override
    public void attachPresenter(BasePresent present) {
        this.present = (MainPresent) present;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenter follows this activity's lifecycle as an observer.
        getLifecycle().addObserver(new MainPresent(this));
        // A push tapped while the app was closed opens this page carrying its entity; its target
        // opens on top.
        PushEntity pushEntity = getIntent().getParcelableExtra(AppConstants.PushConstants.PUSH_ENTITY_KEY);
        if (pushEntity != null) {
            startActivity(RedirectUtil.getRedirectIntent(pushEntity));
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void initListeners() {
        // With this behavior only the visible page's fragment reaches the resumed state; the other
        // pages stay started.
        pagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        vpContent.setAdapter(pagerAdapter);
        // A limit of 5 keeps every page's fragment alive while switching tabs, since the tab setup
        // below configures four pages.
        vpContent.setOffscreenPageLimit(5);
        tlBottom.setTabMode(TabLayout.MODE_FIXED);
        tlBottom.setupWithViewPager(vpContent);
        // getTabAt returns null past the last tab, so the adapter must supply at least four pages
        // for these four custom views.
        tlBottom.getTabAt(0).setCustomView(R.layout.itme_main_home);
        tlBottom.getTabAt(1).setCustomView(R.layout.itme_main_message);
        tlBottom.getTabAt(2).setCustomView(R.layout.itme_main_report);
        tlBottom.getTabAt(3).setCustomView(R.layout.itme_main_school);
        tlBottom.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The first call switches pages with no scroll animation.
                vpContent.setCurrentItem(tab.getPosition(), false);
                vpContent.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Inflated with no parent, so the dialog supplies its container.
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_login_protocol, null);
        DKWebView mWebView = contentView.findViewById(R.id.wb);
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        //创建对话框
        dialog = new CenterPopupDialog(this, contentView, new int[]{R.id.tv_cancel, R.id.tv_ok});
        dialog.setSize(375, 290);
        dialog.setOnCenterItemClickListener(new CenterPopupDialog.CenterItemClickListener() {
            @Override
            public void OnCenterItemClick(CenterPopupDialog popupDialog, View view) {
                // Cancel quits the app; any other id, tv_ok included, takes no action in this
                // listener.
                if (view.getId() == R.id.tv_cancel) {
                    AppInfo.exitApp();
                }
            }
        });
        // Show the protocol dialog only until it has been shown once
        int isShown = PreferenceStore.getInstance().getInt("is_protocol", 0);
        if (isShown == 0) {
            // The file is read on an IO thread and its text is delivered on the main thread, where
            // the WebView and dialog may be touched.
            Observable.create((ObservableOnSubscribe<Object>) emitter -> emitter.onNext(FileUtils.readText(RmApp.getAppContext(), "text.txt")))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // The emitted value is the file's text, so the cast to String holds.
                            showProtocol((String) o);
                        }

                        public void showProtocol(String text) throws Exception {
                            // The file text replaces the marker literally, so a $ or backslash
                            // in it is kept as it is.
                            String src = ("<!DOCTYPE html>\n" +
                                    "<html lang=\"en\">\n" +
                                    "<head>\n" +
                                    "    <meta charset=\"UTF-8\">\n" +
                                    "    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\">\n" +
                                    "    <style>\n" +
                                    "        .container{\n" +
                                    "            padding: 8px 8px;\n" +
                                    "        }\n" +
                                    "        img{\n" +
                                    "            max-width: 100%;\n" +
                                    "        }\n" +
                                    "    </style>\n" +
                                    "</head>\n" +
                                    "<body>\n" +
                                    "<section class=\"container\">\n" +
                                    "&&&</section>\n" +
                                    "</body>\n" +
                                    "</html>").replace("&&&", text);
                            // A null base URL loads the HTML with no origin for resolving relative
                            // links.
                            mWebView.loadDataWithBaseURL(null, src, "text/html", "utf-8", null);
                            dialog.show();
                            // The flag is written only after the dialog is shown, so if reading
                            // the file fails the dialog is tried again on a later launch.
                            PreferenceStore.getInstance().putInt("is_protocol", 1);
                        }
                    });

        }
    }

    @Override
    public void onUpdateEvent(String message) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh token is requested on every resume, not only on first creation.
        present.loadQiniuToken();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // -1 means no "index" extra was sent, and the current page is left as it is.
        int pageIndex = intent.getIntExtra("index", -1);
        if (pageIndex != -1) {
            vpContent.setCurrentItem(pageIndex);
        }
    }

    @Override
    public void showQiniuToken(TokenEntity entity) {
        // Stored under "qiniu_token" so the latest token survives past this screen.
        PreferenceStore.getInstance().putString("qiniu_token", entity.getToken());
    }
}
