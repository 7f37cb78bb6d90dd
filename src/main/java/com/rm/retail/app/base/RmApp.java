/*
 * Application entry point. A static block sets the default pull-to-refresh header and footer for
 * SmartRefreshLayout before any layout is created. onCreate stores the context, runs
 * SdkInitializer's init and then onPostInit, and sets up language handling. Memory callbacks are
 * forwarded to ImageManager, and the WXAPI object is created and registered with the app id on
 * first request.
 */
package com.rm.retail.app.base;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

import com.rm.base.image.ImageManager;
import com.rm.base.util.language.LanguageUtils;
import com.rm.base.util.language.LocaleProvider;
import com.rm.base.util.language.LocaleUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Locale;

public class RmApp extends MultiDexApplication {

    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Assigned in onCreate; before that, getAppContext returns null and getWxApi would pass null
     * to the factory.
     */
    private static Context appContext;
    private static IWXAPI wxApi;

    public static Context getAppContext() {
        return appContext;
    }

    static {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                return new ClassicsHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context).setDrawableSize(20.0f);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before SdkInitializer.init, so getAppContext is non-null during SDK setup.
        appContext = this;
        SdkInitializer.getInstance().init(this);
        SdkInitializer.getInstance().onPostInit();
        // Locale lookup is delegated to LocaleUtils for each context passed in.
        LanguageUtils.setLocaleProvider(new LocaleProvider() {
            @Override
            public Locale getLocale(Context context) {
                return LocaleUtils.getLocale(context);
            }
        });
        LanguageUtils.init(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // On low memory, the image memory cache is cleared.
        ImageManager.getInstance().clearMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // The system's trim level is passed through unchanged, so ImageManager decides how much to
        // free.
        ImageManager.getInstance().trimMemory(level);
    }

    public static IWXAPI getWxApi() {
        // Created on the first call and registered with the app id once; later calls return the
        // same instance. It needs appContext, so call this only after onCreate.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(appContext, WX_APP_ID, true);
            wxApi.registerApp(WX_APP_ID);
        }
        return wxApi;
    }
}
