/*
 * Keeps an estimate of server time by storing its offset from SystemClock.elapsedRealtime. sync
 * fetches the server's time, subtracts half the measured round trip, and stores the result through
 * setServerTime. Until the first successful store, currentTimeMillis returns the device wall
 * clock.
 */
package com.rm.retail.common.util;

import android.os.SystemClock;
import android.text.TextUtils;

import com.rm.base.network.HttpManager;
import com.rm.retail.app.api.ResponseCallback;
import com.rm.retail.app.api.ResponseParser;
import com.rm.retail.app.entity.ResponseEntity;

import io.reactivex.functions.Consumer;

public class ServerTimeSync {
    private static ServerTimeSync instance;

    private boolean synced;
    /**
     * Holds server epoch time minus the elapsed time since boot; elapsedRealtime isn't affected by
     * changes to the device clock.
     */
    private long timeOffset;


    private ServerTimeSync() {
    }

    public static ServerTimeSync getInstance() {
        if (instance == null) {
            synchronized (ServerTimeSync.class) {
                if (instance == null) {
                    instance = new ServerTimeSync();
                }
            }
        }
        return instance;
    }

    public long currentTimeMillis() {
        if (!synced) {
            return System.currentTimeMillis();
        }
        return SystemClock.elapsedRealtime() + timeOffset;
    }

    public long setServerTime(long serverTime) {
        // Example: server time 1,000,000 with elapsedRealtime 400 gives an offset of 999,600, so
        // at elapsed 1,400 currentTimeMillis returns 1,001,000.
        timeOffset = serverTime - SystemClock.elapsedRealtime();
        synced = true;
        return serverTime;
    }

    public void sync() {
        // Captured before the request so the round trip can be measured when the response arrives.
        final long localTime = System.currentTimeMillis();
        HttpManager.getInstance().get("in/v2/product/system-time")
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        handleServerTime(localTime, response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleSyncError(throwable);
                    }
                });
    }

    /**
     * Failures leave synced and timeOffset as they were.
     */
    private static void handleSyncError(Throwable error) throws Exception {
    }

    private void handleServerTime(final long localTime, String response) throws Exception {
        ResponseParser.parseResponse(response, new ResponseCallback<ResponseEntity>() {
            @Override
            public void onSuccess(ResponseEntity data) {
                if (!TextUtils.isEmpty(data.getStringData())) {
                    long responseTime = System.currentTimeMillis();
                    // half the round trip approximates the server-to-client delay
                    long rtdClient2Server = (responseTime - localTime) / 2;
                    // A request sent at 10,000 and answered at 10,400 gives 200, so a server value
                    // of 50,000 is stored as 49,800; non-numeric data makes Long.valueOf throw
                    // NumberFormatException.
                    setServerTime(Long.valueOf(data.getStringData()) - rtdClient2Server);
                }
            }

            @Override
            public void onFailureWithMessage(String errorMsg) {

            }
        });

    }
}
