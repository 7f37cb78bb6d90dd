// Stand-in for the HeyTap statistics SDK class StatisticsDBHandler, which no registry serves.
package com.heytap.statistics.storage;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Keeps the tracked common events in memory, in the order they came. An event waits unverified
 * until the data config allows it; unverified events older than a week are dropped.
 */
public class StatisticsDBHandler {
    private static final long NOT_VERIFY_OVERDUE_MILLIS = 7L * 24 * 60 * 60 * 1000;

    /**
     * The events live only in this list and are lost when the process ends; the real handler keeps
     * them in an SQLite database on the device.
     */
    private static final List<CommonInfo> sCommonInfos = new ArrayList<>();

    public static class CommonInfo {
        public final String eventCode;
        public final String channel;
        public final Map<String, String> values;
        public final long time;
        public boolean verified;

        public CommonInfo(String eventCode, String channel, Map<String, String> values, long time) {
            this.eventCode = eventCode;
            this.channel = channel;
            this.values = values == null ? new HashMap<String, String>() : new HashMap<>(values);
            this.time = time;
        }
    }

    public static synchronized void insertCommonInfo(Context context, CommonInfo info) {
        sCommonInfos.add(info);
    }

    /**
     * A copy of the events still held, verified or not.
     */
    public static synchronized List<CommonInfo> getCommonInfos() {
        return Collections.unmodifiableList(new ArrayList<>(sCommonInfos));
    }

    /**
     * Removes and returns the verified events, ready to be uploaded.
     */
    public static synchronized List<CommonInfo> takeVerifiedCommonInfo(Context context) {
        List<CommonInfo> verified = new ArrayList<>();
        for (Iterator<CommonInfo> it = sCommonInfos.iterator(); it.hasNext(); ) {
            CommonInfo info = it.next();
            if (info.verified) {
                verified.add(info);
                it.remove();
            }
        }
        return verified;
    }

    public static synchronized void deleteOverDueNotVerifyCommonInfo(Context context) {
        long now = System.currentTimeMillis();
        for (Iterator<CommonInfo> it = sCommonInfos.iterator(); it.hasNext(); ) {
            CommonInfo info = it.next();
            if (!info.verified && now - info.time > NOT_VERIFY_OVERDUE_MILLIS) {
                it.remove();
            }
        }
    }
}
