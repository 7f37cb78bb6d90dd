package com.rm.retail;

import android.os.Looper;

import com.rm.base.bus.RxBus;
import com.rm.base.util.AppContext;
import com.rm.base.util.PreferenceStore;
import com.rm.retail.app.base.RmApp;
import com.rm.retail.app.base.SessionManager;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app as the tests start it: the backend stand-in runs in-process on a free port, and its
 * address is saved through SessionManager as the app's host before RmApp starts.
 */
public class TestRmApp extends RmApp {

    static BackendServer backend;

    @Override
    public void onCreate() {
        try {
            // Robolectric keeps static fields from one test to the next; the stores and the bus
            // made for the previous test's application and activities are dropped.
            for (Class<?> c : new Class<?>[]{PreferenceStore.class, SessionManager.class, RxBus.class}) {
                Field f = c.getDeclaredField(c == RxBus.class ? "INSTANCE" : "instance");
                f.setAccessible(true);
                f.set(null, null);
            }
            if (backend == null) {
                backend = new BackendServer().start(0);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        AppContext.activityStack.clear();
        AppContext.init(this);
        SessionManager.getInstance().setHost(backend.getBaseUrl());
        super.onCreate();
    }

    /** Runs the main looper until the condition holds, while replies come in from the network. */
    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
