/*
 * The string-resource overloads resolve the text and then take the same path as show. Every toast
 * is LENGTH_SHORT on the application context, so it outlives the screen that asked for it. Before
 * AppContext.init the context is null and nothing is shown.
 */
package com.rm.base.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.StringRes;

/**
 * Short toasts on the application context, shown on the main thread from any thread. The other
 * names all lead to show.
 */
public final class ToastUtils {

    /**
     * Created once on the main looper, so callers on background threads can post their toasts
     * there.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    /**
     * An empty message shows nothing.
     */
    public static void show(final CharSequence msg) {
        final Context context = AppContext.getContext();
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // On the main thread the toast is shown at once; from other threads it is posted and
        // appears after the main thread's current work.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
        }
    }

    public static void show(@StringRes int resId) {
        Context context = AppContext.getContext();
        if (context != null) {
            // getString throws Resources.NotFoundException for an unknown id; an empty string
            // resource shows nothing, because show(CharSequence) skips empty text.
            show(context.getString(resId));
        }
    }

    public static void showToast(CharSequence msg) {
        show(msg);
    }

    public static void showShort(CharSequence msg) {
        show(msg);
    }

    public static void showText(CharSequence msg) {
        show(msg);
    }

    public static void showMessage(CharSequence msg) {
        show(msg);
    }

    public static void showShort(@StringRes int resId) {
        show(resId);
    }

    public static void showRes(@StringRes int resId) {
        show(resId);
    }

    public static void showToastRes(@StringRes int resId) {
        show(resId);
    }

    public static void showShortRes(@StringRes int resId) {
        show(resId);
    }

    public static void showResource(@StringRes int resId) {
        show(resId);
    }

    public static void showMessageRes(@StringRes int resId) {
        show(resId);
    }
}
