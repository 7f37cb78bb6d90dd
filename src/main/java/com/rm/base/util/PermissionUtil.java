/*
 * The state is two static fields shared by all activities: the pending request code and callback.
 * requestPermissions sets them before asking the system. onRequestPermissionsResult clears them
 * before answering, and release clears them without answering.
 */
package com.rm.base.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission requests. The activity hands its onRequestPermissionsResult to
 * onRequestPermissionsResult, which answers the callback of the pending request with the same
 * code. One request is pending at a time; a new one replaces it.
 */
public class PermissionUtil {

    /**
     * -1 marks that no request is pending; the null check on pendingCallback is what actually
     * gates a result.
     */
    private static int pendingCode = -1;
    private static Callback pendingCallback;

    /**
     * An empty array gives true.
     */
    public static boolean hasPermissions(Activity activity, String[] permissions) {
        if (activity == null) {
            return false;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, int requestCode, String[] permissions, Callback callback) {
        if (activity == null) {
            return;
        }
        // Stored before the system call, so even an immediate result finds the callback. A second
        // request made before the first is answered overwrites both fields, and the first callback
        // is never called.
        pendingCode = requestCode;
        pendingCallback = callback;
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * True when one of the permissions is denied and the system will no longer ask for it, which
     * is the case after the user chose not to be asked again.
     */
    public static boolean isPermanentlyDenied(Activity activity, String[] permissions) {
        if (activity == null) {
            return false;
        }
        for (String permission : permissions) {
            // shouldShowRequestPermissionRationale is also false before the first request, so a
            // permission that was never asked for also reads as permanently denied; this check is
            // meaningful only after a denial.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Results with a different code, and results that arrive after release or after an earlier
        // answer, are ignored.
        if (pendingCallback == null || requestCode != pendingCode) {
            return;
        }
        Callback callback = pendingCallback;
        // Cleared before calling out, so a callback that starts a new request keeps that request's
        // pending state instead of having it wiped afterwards.
        release();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A missing grant entry counts as denied; an interrupted request delivers empty
            // arrays.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        // Granted only when at least one permission came back and none was denied, so empty arrays
        // call onDenied with an empty array. Example: [CAMERA, MIC] with [GRANTED, DENIED] gives
        // onDenied([MIC]).
        if (denied.isEmpty() && permissions.length > 0) {
            callback.onGranted();
        } else {
            callback.onDenied(denied.toArray(new String[0]));
        }
    }

    /**
     * Drops the pending callback, so a late result reaches nobody.
     */
    public static void release() {
        pendingCode = -1;
        pendingCallback = null;
    }

    public interface Callback {
        void onGranted();

        void onDenied(String[] deniedPermissions);
    }
}
