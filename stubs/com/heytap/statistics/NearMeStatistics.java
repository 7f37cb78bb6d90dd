// Stand-in for the HeyTap statistics SDK entry class NearMeStatistics, which no registry serves.
package com.heytap.statistics;

import android.content.Context;

import com.heytap.statistics.config.SDKConfig;
import com.heytap.statistics.storage.StatisticsDBHandler;
import com.heytap.statistics.util.LogUtil;
import com.heytap.statistics.util.SettingUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Tracks common events in memory. Nothing leaves the machine: an upload moves the verified
 * events into the uploaded list, where a test can read them.
 */
public class NearMeStatistics {
    private static final String TAG = "NearMeStatistics";

    private static volatile SDKConfig sConfig;

    private static final List<StatisticsDBHandler.CommonInfo> sUploaded = new ArrayList<>();

    public static void initStatistics(Context context, SDKConfig config) {
        sConfig = config;
        LogUtil.setDebug(config.isDebug());
        LogUtil.d(TAG, "initStatistics switchOn=" + config.isSwitchOn());
    }

    /**
     * Dropped unless init has run with the switch on and the CTA check passed.
     */
    public static void onCommon(Context context, String eventCode, String channel, Map<String, String> values) {
        SDKConfig config = sConfig;
        if (config == null || !config.isSwitchOn() || !config.isCtaCheckPass()) {
            return;
        }
        StatisticsDBHandler.insertCommonInfo(context,
                new StatisticsDBHandler.CommonInfo(eventCode, channel, values, System.currentTimeMillis()));
        SettingUtil.checkNotVerifyCommonInfo(context);
    }

    public static void startUpload(Context context) {
        SDKConfig config = sConfig;
        if (config == null || !config.isSwitchOn()) {
            return;
        }
        StatisticsDBHandler.deleteOverDueNotVerifyCommonInfo(context);
        List<StatisticsDBHandler.CommonInfo> verified = StatisticsDBHandler.takeVerifiedCommonInfo(context);
        synchronized (sUploaded) {
            // The events are only kept in this in-memory list; the real SDK sends them to its
            // statistics server.
            sUploaded.addAll(verified);
        }
        LogUtil.d(TAG, "startUpload count=" + verified.size());
    }

    public static List<StatisticsDBHandler.CommonInfo> getUploaded() {
        synchronized (sUploaded) {
            return Collections.unmodifiableList(new ArrayList<>(sUploaded));
        }
    }
}
