// Stand-in for the HeyTap push SDK's push manager (shrunk name a), which no registry serves.
package com.heytap.mcssdk;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import com.heytap.mcssdk.c.c;

import java.util.UUID;

/**
 * The push manager. Push is supported where the app declares a PushService in its manifest.
 * Registering hands back this install's register id, made once and kept in preferences.
 */
public class a {
    private static final String PREF_NAME = "mcssdk";
    private static final String KEY_REGISTER_ID = "register_id";
    private static final String KEY_ALIAS = "alias";

    private static final a INSTANCE = new a();

    private Context context;
    private volatile boolean paused;

    public static a a() {
        return INSTANCE;
    }

    /**
     * Whether push is supported: some service in the app's manifest extends PushService.
     */
    public static boolean c(Context context) {
        if (context == null) {
            return false;
        }
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
            if (info.services != null) {
                for (ServiceInfo service : info.services) {
                    Class<?> cls = Class.forName(service.name, false, context.getClassLoader());
                    if (PushService.class.isAssignableFrom(cls)) {
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            return false;
        }
        return false;
    }

    /**
     * Registers with the app's key and secret; the callback gets code 0 and the register id, or
     * code -1 when the key or secret is empty.
     */
    public void a(Context context, String appKey, String appSecret, c callback) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
            callback.a(-1, (String) null);
            return;
        }
        SharedPreferences prefs = prefs();
        String registerId = prefs.getString(KEY_REGISTER_ID, null);
        if (registerId == null) {
            // The id is made on the device from a random UUID and returned at once; the real push
            // manager gets the register id from the HeyTap push server and returns it
            // asynchronously.
            registerId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_REGISTER_ID, registerId).apply();
        }
        callback.a(0, registerId);
    }

    /**
     * Sets the alias under which this device gets pushes.
     */
    public void a(String alias, String deviceId) {
        if (context != null) {
            prefs().edit().putString(KEY_ALIAS, alias + "@" + deviceId).apply();
        }
    }

    /** pause push: messages are dropped until resumed */
    public void f() {
        paused = true;
    }

    /** resume push */
    public void g() {
        paused = false;
    }

    /** turn notifications off: the app's own notifications are not filtered here */
    public void k() {
    }

    /** turn notifications on */
    public void l() {
    }

    /** clear the app's notifications */
    public void q() {
        if (context != null) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        }
    }

    public boolean isPaused() {
        return paused;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
