// Stand-in for the HeyTap statistics SDK class PathPrefixUtil, which no registry serves.
package com.heytap.statistics.util;

import android.content.Context;

import com.heytap.statistics.upload.StrategyManager;

/**
 * The prefix put before each upload path's last part; the global config may set one.
 */
public class PathPrefixUtil {
    public static String getPathPrefix(Context context) {
        return StrategyManager.getInstance(context).getPathPrefix();
    }
}
