/*
 * Requests storage or camera runtime permissions for one activity and reports the outcome through
 * PermissionCallback. Each request first checks whether every permission in its set is held, and
 * if so calls onGranted at once without prompting. Otherwise it asks PermissionUtil with
 * AppConstants.RequestCodes.REQUEST_CODE. On denial it shows the settings dialog when the set is
 * permanently denied and the explain dialog otherwise. release ends use of the activity.
 */
package com.rm.retail.common.util;

import android.Manifest;
import android.app.Activity;

import com.rm.base.util.Logger;
import com.rm.base.util.PermissionUtil;
import com.rm.retail.app.base.AppConstants;

public class PermissionHelper {
    private final String TAG = "RmPermissionHelper";
    private Activity activity;
    private PermissionCallback callback;
    private String[] storagePermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Re-checked after a storage denial; it lists the same two permissions as storagePermissions.
     */
    private String[] storageCheckPermissions = new String[]{Manifest.permission
            .READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * The camera request also needs both storage permissions, so it counts as granted only when
     * all three are held.
     */
    private String[] cameraPermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * The activity is held until release; the callback may be null, and every callback call is
     * null-checked.
     */
    public PermissionHelper(Activity activity, PermissionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public boolean hasStoragePermission() {
        return PermissionUtil.hasPermissions(activity, storagePermissions);
    }

    public void requestStoragePermission() {
        if (PermissionUtil.hasPermissions(activity, storagePermissions)) {
            if (callback != null) {
                callback.onGranted();
            }
        } else {
            PermissionUtil.requestPermissions(activity, AppConstants.RequestCodes.REQUEST_CODE, storagePermissions, new PermissionUtil.Callback() {
                @Override
                public void onGranted() {
                    Logger.debug(TAG, "onPermissionGranted");
                    if (callback != null) {
                        callback.onGranted();
                    }
                }

                @Override
                public void onDenied(String[] deniedPermissions) {
                    Logger.debug(TAG, "onPermissionDenied:" + deniedPermissions);
                    // Storage denials go through a fresh check, so onGranted still fires if all
                    // permissions are held by then.
                    checkExternalPermission();
                }
            });
        }
    }

    private void checkExternalPermission() {
        if (PermissionUtil.hasPermissions(activity, storageCheckPermissions)) {
            if (callback != null) {
                callback.onGranted();
            }

        } else if (PermissionUtil.isPermanentlyDenied(activity, storageCheckPermissions)) {
            Logger.debug(TAG, "checkExternalPermission,showSettingDialog");
            if (callback != null) {
                callback.onShowSettingDialog();
            }

        } else {
            Logger.debug(TAG, "checkExternalPermission,showExplainDialog");
            if (callback != null) {
                callback.onShowExplainDialog();
            }
        }
    }


    public void requestCameraPermission() {
        if (PermissionUtil.hasPermissions(activity, cameraPermissions)) {
            if (callback != null) {
                callback.onGranted();
            }
        } else {
            PermissionUtil.requestPermissions(activity, AppConstants.RequestCodes.REQUEST_CODE, cameraPermissions, new PermissionUtil.Callback() {
                @Override
                public void onGranted() {
                    Logger.debug(TAG, "onPermissionGranted");
                    if (callback != null) {
                        callback.onGranted();
                    }
                }

                @Override
                public void onDenied(String[] deniedPermissions) {
                    Logger.debug(TAG, "onPermissionDenied:" + deniedPermissions);
                    // Camera denials skip that re-check and end in one of the two dialog
                    // callbacks.
                    if (PermissionUtil.isPermanentlyDenied(activity, cameraPermissions)) {
                        Logger.debug(TAG, "checkCameraPermission,showSettingDialog");
                        if (callback != null) {
                            callback.onShowSettingDialog();
                        }
                    } else {
                        Logger.debug(TAG, "checkCameraPermission,showExplainDialog");
                        if (callback != null) {
                            callback.onShowExplainDialog();
                        }
                    }
                }
            });
        }
    }

    public void release() {
        // Only the activity reference is cleared; the callback stays set.
        PermissionUtil.release();
        activity = null;
    }

    /**
     * Each request outcome reaches at most one of these methods: onGranted when all permissions
     * are held, onShowSettingDialog when they are permanently denied, and onShowExplainDialog
     * otherwise.
     */
    public interface PermissionCallback {
        void onGranted();

        void onShowExplainDialog();

        void onShowSettingDialog();
    }
}
