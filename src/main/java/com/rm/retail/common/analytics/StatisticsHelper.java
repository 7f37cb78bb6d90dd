package com.rm.retail.common.analytics;

/**
 * Entry for work shared by the statistics platforms. Firebase sends its events by itself, so only
 * the NearMe events wait for an upload.
 */
public class StatisticsHelper {

    public static void uploadStatistics() {
        NearMeStatisticsHelper.uploadStatistics();
    }
}
