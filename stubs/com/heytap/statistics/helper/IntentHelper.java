// Stand-in for the HeyTap statistics SDK class IntentHelper, which no registry serves.
package com.heytap.statistics.helper;

import android.content.Context;
import android.content.Intent;

/**
 * Tells the app's own components that the upload host changed, by a broadcast kept inside the
 * package.
 */
public class IntentHelper {
    public static final String ACTION_UPDATE_HOST_NAME = "com.heytap.statistics.action.UPDATE_HOST_NAME";

    public static void notifyUpdateHostName(Context context, String hostName, boolean hasUploadHostConfig) {
        Intent intent = new Intent(ACTION_UPDATE_HOST_NAME);
        intent.setPackage(context.getPackageName());
        intent.putExtra("hostName", hostName);
        intent.putExtra("hasUploadHostConfig", hasUploadHostConfig);
        context.sendBroadcast(intent);
    }
}
