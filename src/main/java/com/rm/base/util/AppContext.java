/*
 * init must run once from the Application before any getter is used, since getApp, getContext and
 * get return null until then. The lifecycle callbacks keep activityStack and topActivity in step.
 * Creation appends an activity and makes it top, and resuming makes it top again. Destruction
 * removes it and, if it was top, promotes the newest remaining one. The list is a plain ArrayList
 * written from those callbacks, with no synchronisation for readers on other threads.
 */
package com.rm.base.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the application and tracks live activities through the lifecycle callbacks registered in
 * init. activityStack keeps them in creation order; activityList is the same list.
 */
public final class AppContext {

    public static final List<Activity> activityStack = new ArrayList<>();
    /**
     * An alias, not a copy: a change made through either name, such as the clear in
     * AppInfo.exitApp, shows in both.
     */
    public static final List<Activity> activityList = activityStack;
    // The last resumed activity, or null before the first one resumes.
    public static volatile WeakReference<Activity> topActivity;

    private static Application app;

    private AppContext() {
    }

    public static void init(Application application) {
        // Calling init again with the same Application returns here, so the callbacks are
        // registered only once for it.
        if (app == application) {
            return;
        }
        app = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activityStack.add(activity);
                // Made top already at creation, so topActivity is set even for an activity that
                // has been created but not yet resumed.
                topActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activityStack.remove(activity);
                if (topActivity != null && topActivity.get() == activity) {
                    // Example: with stack [A, B, C] and C on top, destroying C leaves [A, B] and B
                    // becomes top. Destroying B while C is top only removes B.
                    topActivity = activityStack.isEmpty() ? null
                            : new WeakReference<>(activityStack.get(activityStack.size() - 1));
                }
            }
        });
    }

    public static Application getApp() {
        return app;
    }

    /**
     * getContext and get return the same Application as getApp, typed as Context.
     */
    public static Context getContext() {
        return app;
    }

    public static Context get() {
        return app;
    }
}
