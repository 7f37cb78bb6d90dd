/*
 * Passes results straight to PermissionUtil, where the pending request is matched and cleared;
 * this class keeps no state of its own.
 */
package com.rm.base.util;

import android.app.Activity;

/**
 * The name BaseActivity hands permission results to; they go to PermissionUtil.
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        PermissionUtil.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }
}
