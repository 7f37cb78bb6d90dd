/*
 * Sends analytics events to Firebase Analytics through the shared app context. The two-argument
 * forms pass a fixed priority of 1 to the priority forms. Those forms drop the event when
 * eventCode or eventValue is empty or no context exists. An event with a non-empty map carries the
 * map's entries as string parameters; otherwise the event is logged by name alone.
 */
package com.rm.retail.common.analytics;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.rm.base.util.AppContext;

import java.util.Map;
import java.util.Set;

/**
 * Firebase统计平台
 */
public class FirebaseStatisticsHelper {
    public static void logEvent(String eventCode, String eventValue) {
        logEventWithPriority(eventCode, eventValue, 1);
    }

    /**
     * Logs only the event name under eventCode, with a null Bundle, once both strings are
     * non-empty and a context exists.
     */
    public static void logEventWithPriority(String eventCode, String eventValue, int priority) {
        if (TextUtils.isEmpty(eventCode) || TextUtils.isEmpty(eventValue)) {
            return;
        }
        if (AppContext.getContext() == null) {
            return;
        }

        // Obtain the FirebaseAnalytics instance.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(AppContext.getContext());
        firebaseAnalytics.logEvent(eventCode, null);
    }

    public static void logEventWithParams(String eventCode, String eventValue, Map<String, String> data) {
        logEventWithPriorityParams(eventCode, eventValue, 1, data);
    }

    public static void logEventWithPriorityParams(String eventCode, String eventValue, int priority, Map<String, String> data) {
        if (TextUtils.isEmpty(eventCode) || TextUtils.isEmpty(eventValue)) {
            return;
        }
        if (AppContext.getContext() == null) {
            return;
        }

        // A null or empty map logs the event with no parameters rather than an empty Bundle.
        if (data == null || data.size() == 0) {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(AppContext.getContext());
            firebaseAnalytics.logEvent(eventCode, null);
            return;
        }

        Bundle dataValue = new Bundle();
        Set<String> keys = data.keySet();
        // Each map entry becomes a string parameter with the same key; a null value is stored as a
        // null string.
        for (String key : keys) {
            dataValue.putString(key, data.get(key));
        }

        // Obtain the FirebaseAnalytics instance.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(AppContext.getContext());
        firebaseAnalytics.logEvent(eventCode, dataValue);
    }
}
