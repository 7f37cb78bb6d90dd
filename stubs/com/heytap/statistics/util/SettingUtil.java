// Stand-in for the HeyTap statistics SDK class SettingUtil, which no registry serves.
package com.heytap.statistics.util;

import android.content.Context;

import com.heytap.statistics.storage.StatisticsDBHandler;
import com.heytap.statistics.upload.StrategyManager;

/**
 * Marks the waiting common events that the data config allows as verified.
 */
public class SettingUtil {
    public static void checkNotVerifyCommonInfo(Context context) {
        StrategyManager strategy = StrategyManager.getInstance(context);
        synchronized (StatisticsDBHandler.class) {
            for (StatisticsDBHandler.CommonInfo info : StatisticsDBHandler.getCommonInfos()) {
                if (!info.verified && strategy.isEventAllowed(info.eventCode)) {
                    info.verified = true;
                }
            }
        }
    }
}
