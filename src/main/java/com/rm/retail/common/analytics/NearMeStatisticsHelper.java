/*
 * Wraps the NearMe statistics SDK. initStatistics configures the SDK and records whether
 * collection is on. trackEvent and trackEventWithParams forward named events with a channel, and
 * uploadStatistics asks the SDK to send what it has collected. The recorded switch is static and
 * shared by all calls, so events are dropped while initialization has turned it off.
 */
package com.rm.retail.common.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.statistics.NearMeStatistics;
import com.heytap.statistics.config.SDKConfig;
import com.rm.base.util.AppContext;

import java.util.HashMap;
import java.util.Map;

public class NearMeStatisticsHelper {
    /**
     * Starts true, so events pass through until initStatistics sets it otherwise.
     */
    private static boolean switchOn = true;

    public static void initStatistics(Context context, boolean switchOn) {
        NearMeStatisticsHelper.switchOn = switchOn;
        NearMeStatistics.initStatistics(context, new SDKConfig.Builder()
                .setSwitchOn(NearMeStatisticsHelper.switchOn)
                .setTraceError(false)
                .setCtaCheckPass(true)
                .setDebug(false)
                .build());
    }


    public static void uploadStatistics() {
        NearMeStatistics.startUpload(AppContext.getContext());
    }

    public static void trackEvent(String eventCode, String channel) {
        Map<String, String> map = new HashMap<>();
        // Events without parameters still carry one key/value pair, both the string "default".
        map.put(TrackingEvents.ClickParams.defaultValue, TrackingEvents.ClickParams.defaultAction);
        trackEventWithParams(eventCode, channel, map);
    }

    public static void trackEventWithParams(String eventCode, String channel, Map<String, String> eventValue) {
        if (!switchOn) {
            return;
        }

        if (TextUtils.isEmpty(eventCode) || TextUtils.isEmpty(channel)) {
            return;
        }

        if (AppContext.getContext() == null) {
            return;
        }
        NearMeStatistics.onCommon(AppContext.getContext(), eventCode, channel, eventValue);
    }
}
