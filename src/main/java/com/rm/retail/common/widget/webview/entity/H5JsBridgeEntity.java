/*
 * Holds one message exchanged between the H5 page and native code, and decides whether the
 * installed app is too old to handle it.
 */
package com.rm.retail.common.widget.webview.entity;

import android.text.TextUtils;

import com.rm.base.util.AppInfo;

/**
 * H5跟原生JS交互数据结构
 */

public class H5JsBridgeEntity {

    public String key = "";
    public String value = "";
    public int type;
    //H5定义该接口支持的最低的版本号
    public String minVersion = "1.0.0";

    /**
     * Compares minVersion with the app's version name part by part over the shorter length,
     * returning true only when the first differing part of the minimum is larger. Example: 2.1.0
     * against 2.0.5 gives true; 1.0 against 1.0.3 gives false. A non-numeric part makes
     * Integer.valueOf throw.
     */
    public boolean needUpdate() {
        if (TextUtils.isEmpty(minVersion)) {
            return false;
        }
        String[] minVersionArray = minVersion.split("\\.");
        String currentVersion = AppInfo.getVersionName();
        if (TextUtils.isEmpty(currentVersion)) {
            return false;
        }
        String[] currentVersionArray = currentVersion.split("\\.");
        int range = minVersionArray.length <= currentVersionArray.length ? minVersionArray.length : currentVersionArray.length;

        for (int i = 0; i < range; i++) {
            int minPart = Integer.valueOf(minVersionArray[i]);
            int currentPart = Integer.valueOf(currentVersionArray[i]);
            if (minPart != currentPart) {
                return minPart > currentPart;
            }
        }

        return false;
    }

}
