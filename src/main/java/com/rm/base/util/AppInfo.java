/*
 * Every method reads through AppContext.getContext(), so AppContext.init must have run first or a
 * NullPointerException follows. exitApp finishes each tracked activity from a copy of the list,
 * clears the list, then kills the process.
 */
package com.rm.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import java.util.ArrayList;

/**
 * Facts about the running app, read from the application context.
 */
public final class AppInfo {

    private AppInfo() {
    }

    public static String getPackageName() {
        return AppContext.getContext().getPackageName();
    }

    /**
     * Empty when the package info cannot be read.
     */
    public static String getVersionName() {
        Context context = AppContext.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppName() {
        Context context = AppContext.getContext();
        // Takes the label from the manifest, resolving it when it is a string resource.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static boolean isInstalled(String packageName) {
        try {
            // Only whether the lookup succeeds matters; NameNotFoundException means the package is
            // not installed.
            AppContext.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Finishes every open activity, then ends the process.
     */
    public static void exitApp() {
        // Iterates over a copy, because onActivityDestroyed removes entries from activityStack and
        // changing the live list during iteration would throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(AppContext.activityStack)) {
            activity.finish();
        }
        // Cleared here rather than left to onActivityDestroyed, which may not run before the
        // process ends.
        AppContext.activityStack.clear();
        Process.killProcess(Process.myPid());
    }

    public static void exit() {
        exitApp();
    }
}
