/*
 * Sets up the app's libraries at startup. init stores the application and works out whether this
 * is the main process. It then runs a fixed order: base libraries, a per-process WebView data
 * directory, leak detection, the build channel from manifest meta-data, the host chosen by
 * channel, the HTTP client with its interceptors, the database, third-party SDKs and crash
 * reporting. The channel must be read before the environment and network steps because both use
 * it, and the host is settled only once initNetwork applies any saved host. clearCookies is a
 * separate call for WebView cookies.
 */
package com.rm.retail.app.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.crashlytics.android.Crashlytics;
import com.heytap.openid.sdk.HeytapIDSDK;
import com.rm.base.network.HttpManager;
import com.rm.base.share.ShareManager;
import com.rm.base.util.AppContext;
import com.rm.base.util.AppInfo;
import com.rm.base.util.LogUtils;
import com.rm.base.util.Logger;
import com.rm.retail.common.analytics.NearMeStatisticsHelper;
import com.rm.retail.common.network.LoggingInterceptor;
import com.rm.retail.common.network.RequestInterceptors;
import com.rm.retail.common.network.TokenInterceptor;
import com.rm.retail.db.DbManager;
import com.rm.retail.push.PushManager;
import com.squareup.leakcanary.LeakCanary;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.AutoSizeConfig;

import okhttp3.Interceptor;

public class SdkInitializer {

    private static final String TAG = "RmSdk";
    public static final String FACEBOOK_APP_ID = "YOUR_FACEBOOK_APP_ID";
    public static final String OPUSH_APP_KEY = "YOUR_OPUSH_APP_KEY";
    public static final String OPUSH_APP_SECRET = "YOUR_OPUSH_APP_SECRET";
    private static SdkInitializer instance;
    private Application application;
    /**
     * initChannel reads meta-data only while this is empty, so once it is set, later init calls
     * keep it.
     */
    private String channel = "";
    private boolean notMainProcess = false;

    public static SdkInitializer getInstance() {
        if (instance == null) {
            instance = new SdkInitializer();
        }
        return instance;
    }

    private SdkInitializer() {
    }

    protected void init(Application app) {
        application = app;

        // isMainProcess reads application, so it has to come after the assignment above.
        notMainProcess = !isMainProcess();

        initBaseLibs(app);
        // setWebViewDataSuffix calls AppContext.getApp(), so it runs after initBaseLibs has called
        // AppContext.init.
        setWebViewDataSuffix();
        initLeakCanary();
        initChannel();
        initEnvironment();
        initNetwork();
        DbManager.getInstance().init(app);
        initThirdParty();
        onInitFinished();
        initCrashlytics();
    }

    /**
     * Walks all running processes of this app and keeps the name whose pid matches. With no match
     * or no ActivityManager the name is empty, which makes isMainProcess false.
     */
    private String getCurrentProcessName() {
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) application.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null){
            return "";
        }
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
            }
        }
        return processName;
    }

    public boolean isMainProcess() {
        // The main process carries the package name exactly, so a process named with a suffix such
        // as ":remote" does not match.
        return application.getApplicationContext().getPackageName().equals(getCurrentProcessName());
    }

    private void initBaseLibs(Application application) {
        AppContext.init(application);

        Logger.getInstance().setEnabled(false);

        // Excluding font scale keeps AutoSize layouts from scaling with the system font-size
        // setting.
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
    }

    private void initLeakCanary() {
        // LeakCanary runs its analysis in a separate process; this method returns early there, so
        // LeakCanary is not installed inside its own analyzer.
        if (LeakCanary.isInAnalyzerProcess(application)) {
            return;
        }
        LeakCanary.install(application);
    }

    private void initChannel() {
        if (!TextUtils.isEmpty(channel)) {
            return;
        }
        // Production is the default. A missing CHANNEL entry, null meta-data (which throws inside
        // the try) or an empty value all end as production.
        String tempChannel = AppConstants.Environments.PRODUCTION;
        if (application != null) {
            try {
                tempChannel = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA)
                        .metaData.getString("CHANNEL");
            } catch (Exception e) {
                // missing package info or meta-data falls back to production below
            }
        }
        channel = TextUtils.isEmpty(tempChannel) ? AppConstants.Environments.PRODUCTION : tempChannel;
    }

    // Non-production channels point the host at the test server
    private void initEnvironment() {
        // Each case value is paired with an equals check, so a hash match alone never chooses a
        // host. An unknown channel leaves envIndex at 65535, and HOST stays unchanged.
        if (TextUtils.isEmpty(channel)) {
            return;
        }
        String chan = channel;
        char envIndex = 65535;
        switch (chan.hashCode()) {
            case 111267:
                if (chan.equals(AppConstants.Environments.PRE)) {
                    envIndex = 2;
                }
                break;
            case 93138035:
                if (chan.equals(AppConstants.Environments.ATEST)) {
                    envIndex = 1;
                }
                break;
            case 1559690845:
                if (chan.equals(AppConstants.Environments.DEVELOP)) {
                    envIndex = 0;
                }
                break;
        }
        // For example, with channel "atest" the first switch sets envIndex to 1, and this switch
        // assigns ATEST_HOST.
        switch (envIndex) {
            case 0:
                AppConstants.Urls.HOST = AppConstants.Urls.DEVELOP_HOST;
                return;
            case 1:
                AppConstants.Urls.HOST = AppConstants.Urls.ATEST_HOST;
                return;
            case 2:
                AppConstants.Urls.HOST = AppConstants.Urls.PRE_HOST;
                return;
            default:
                return;
        }
    }

    private void initNetwork() {
        List<Interceptor> interceptors = new ArrayList<>();
        // The language interceptor receives the channel, so initChannel must run before this
        // method.
        interceptors.add(RequestInterceptors.languageInterceptor(channel));
        interceptors.add(TokenInterceptor.tokenInterceptor());
        interceptors.add(RequestInterceptors.rewriteInterceptor());
        LoggingInterceptor httpLoggingInterceptor = new LoggingInterceptor(new LoggingInterceptor.LogPrinter() {
            @Override
            public void log(String data) {
                LogUtils.print(data);
            }
        });
        // BODY level logs full request and response bodies through LogUtils.print.
        httpLoggingInterceptor.setLevel(LoggingInterceptor.Level.BODY);
        interceptors.add(httpLoggingInterceptor);

        // A host saved through SessionManager overrides the one chosen by channel, and an empty
        // value keeps the channel's choice. For example, on the develop channel with a saved host,
        // the saved host wins.
        String host = SessionManager.getInstance().getHost();
        if (!TextUtils.isEmpty(host)) {
            AppConstants.Urls.HOST = host;
        }

        // The client is built with HOST as it stands at this moment.
        HttpManager.getInstance().initWithInterceptors(AppConstants.Urls.HOST, interceptors, null);
    }


    private void initCrashlytics() {
        // Crash reporting is set up after the other SDKs, with debuggable off.
        Fabric.with(new Fabric.Builder(application)
                .kits(new Kit[]{new Crashlytics()})
                .debuggable(false)
                .build());
    }

    /**
     * The app key and secret are set on the base push manager before the app's PushManager
     * requests push tokens.
     */
    public void initThirdParty() {
        HeytapIDSDK.init(application);
        NearMeStatisticsHelper.initStatistics(application, true);
        ShareManager.getInstance().initFacebook(FACEBOOK_APP_ID);
        com.rm.base.push.PushManager.getInstance().setAppCredentials(OPUSH_APP_KEY, OPUSH_APP_SECRET);
        PushManager.getInstance().requestPushTokens();
    }


    private void setWebViewDataSuffix() {
        // From Android P, processes cannot share one WebView data directory, so each non-main
        // process uses its process name as the suffix, and the main process keeps the default
        // directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = findProcessName(AppContext.getApp());
            if (TextUtils.isEmpty(processName)) {
                return;
            }
            String appPkg = AppInfo.getPackageName();
            if (!appPkg.equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    /**
     * Unlike getCurrentProcessName, this returns the first matching name, and null when the
     * context is null or nothing matches; setWebViewDataSuffix treats null as empty and skips.
     */
    private String findProcessName(Context context) {
        if (context == null) return null;
        int currentPid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == currentPid) {
                return appProcess.processName;
            }
        }
        return null;
    }


    /**
     * From Lollipop on, the asynchronous removeAllCookies is used and its result is logged when it
     * finishes; older versions use the synchronous removeAllCookie.
     */
    public void clearCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookies(new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(Boolean value) {
                    Logger.log(TAG, new Object[]{"removeAllCookies:" + value});
                }
            });
        } else {
            cookieManager.removeAllCookie();
        }
    }


    private void onInitFinished() { }

    /**
     * RmApp.onCreate calls this right after init.
     */
    protected void onPostInit() { }
}
