/*
 * Sets up the application under Robolectric so that each test starts from a clean app that talks
 * to an in-process backend, and holds the helpers the tests share. onCreate first clears static
 * singletons and click guards that Robolectric carries from one test to the next. It then starts
 * the backend while the static field is empty, routes picture hosts to it and rebuilds Firebase,
 * all before RmApp's own onCreate runs. Tests then call logIn, startMain and waitUntil as needed.
 * The helpers move the main looper by hand while network replies arrive on other threads.
 */
package com.rm.retail;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.provider.FirebaseInitProvider;
import com.luck.picture.lib.tools.DoubleUtils;

import com.rm.base.bus.RxBus;
import com.rm.base.util.AppContext;
import com.rm.base.util.PreferenceStore;
import com.rm.retail.app.base.RmApp;
import com.rm.retail.app.base.SessionManager;
import com.rm.retail.home.view.MainActivity;
import com.rm.retail.start.StartActivity;

import com.rm.retail.app.api.ResponseCallback;
import com.rm.retail.me.model.api.LoginModel;
import com.rm.retail.me.model.entity.LoginEntity;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.UnknownHostException;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app as the tests start it: the backend stand-in runs in-process on a free port, and its
 * address is saved through SessionManager as the app's host before RmApp starts.
 */
public class TestRmApp extends RmApp {

    /**
     * Shared with the tests by static import. It is set in onCreate only while null, so every test
     * in this class loader talks to one server and sees the users and data that earlier tests
     * added.
     */
    static BackendServer backend;
    /**
     * Seeded from the clock modulo ten million, so a run starts from a varied seven-digit number.
     * logIn takes the next value each time, and addUser throws if a phone is ever repeated.
     */
    private static final AtomicLong ACCOUNTS = new AtomicLong(System.nanoTime() % 10000000L);

    @Override
    public void onCreate() {
        try {
            // Robolectric keeps static fields from one test to the next; the stores and the bus
            // made for the previous test's application and activities are dropped.
            for (Class<?> c : new Class<?>[]{PreferenceStore.class, SessionManager.class, RxBus.class}) {
                // RxBus keeps its singleton in "INSTANCE", the two stores in "instance". Setting
                // each to null drops the object made for the previous test's application.
                Field f = c.getDeclaredField(c == RxBus.class ? "INSTANCE" : "instance");
                f.setAccessible(true);
                f.set(null, null);
            }
            // Click guards keep their state in statics as well: ButterKnife's is enabled again by a
            // post that a test may end before, and PictureSelector ignores a tap within 800 ms of
            // the last one, against a clock that starts again at 100 ms in each test.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            // ButterKnife's guard is forced back to enabled, because the post that would re-enable
            // it may never run before a test ends.
            enabled.setAccessible(true);
            enabled.set(null, true);
            Field tap = DoubleUtils.class.getDeclaredField("lastClickTime");
            tap.setAccessible(true);
            // Long.MIN_VALUE / 2 puts the last tap far in the past, so the first tap of a test is
            // never within 800 ms of it. Halving keeps the later subtraction from the current time
            // from overflowing, which the full MIN_VALUE would do.
            tap.set(null, Long.MIN_VALUE / 2);
            // Port 0 lets the system pick a free port, which getBaseUrl then reports.
            if (backend == null) {
                backend = new BackendServer().start(0);
            }
            // Must follow the backend's start, as it saves the backend's base URL for the picture
            // handler.
            pointPictureHostsAtBackend();
            // The system starts the manifest's providers before the application; Robolectric
            // doesn't, and Firebase's init needs it. Firebase's app and its instance-id token store
            // (static zzb in firebase-iid 20.1.5) are made anew on this application.
            FirebaseApp.clearInstancesForTest();
            // The token store is nulled with the FirebaseApp instances, so both are made anew on
            // this application rather than on the previous one.
            Field store = FirebaseInstanceId.class.getDeclaredField("zzb");
            store.setAccessible(true);
            store.set(null, null);
            // attachInfo runs the provider's onCreate, which starts Firebase on this application,
            // as the system would before Application.onCreate.
            new FirebaseInitProvider().attachInfo(this,
                    getPackageManager().resolveContentProvider(getPackageName() + ".firebaseinitprovider", 0));
        } catch (Exception e) {
            // Any reflection or startup failure stops the application's start with the cause
            // attached, rather than surfacing later in a test.
            throw new RuntimeException(e);
        }
        // Activities left on the stack by the previous test are dropped. AppContext and the saved
        // host are set before super.onCreate, so RmApp's startup already sees the backend's
        // address.
        AppContext.activityStack.clear();
        AppContext.init(this);
        SessionManager.getInstance().setHost(backend.getBaseUrl());
        super.onCreate();
    }

    /** A fresh phone account, logged in through the app's login model; returns the phone. */
    static String logIn() {
        // For example, a counter value of 1234568 gives 13901234568: "139" followed by eight
        // zero-padded digits.
        String phone = String.format("139%08d", ACCOUNTS.incrementAndGet());
        // The account is made directly in the backend, so no verification code is needed before
        // logging in.
        backend.addUser(phone, "secret123");
        Map<String, String> params = new HashMap<>();
        params.put("account", phone);
        params.put("password", "secret123");
        params.put("type", "1");
        // Login goes through the app's own model and network code, so the token ends up as
        // SessionManager's cookie just as after a real login.
        new LoginModel().requestLogin(params, new ResponseCallback<LoginEntity>() {
            @Override
            public void onSuccess(LoginEntity data) {
                SessionManager.getInstance().setCookie(data.getToken());
            }

            @Override
            public void onFailureWithMessage(String message) {
                // A refused login fails the test from inside the callback.
                throw new AssertionError(message);
            }
        });
        // The reply is handled on the main looper, so the looper is pumped until the cookie has
        // been stored.
        waitUntil(() -> SessionManager.getInstance().hasCookie());
        return phone;
    }

    /** From the launcher through the splash to MainActivity, the agreement taken and the language chosen before. */
    static ActivityController<MainActivity> startMain() {
        // These two preferences mark the agreement accepted and the first start already past, so
        // the splash goes straight on to the next screen.
        PreferenceStore.getInstance().putInt("is_protocol", 1);
        PreferenceStore.getInstance().put(StartActivity.FIRST_IN_KEY, false);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Moves the looper's clock 1600 ms on, far enough for StartActivity to have started its
        // next activity, whose intent the next line takes from the shadow.
        shadowOf(start.getMainLooper()).idleFor(Duration.ofMillis(1600));
        // setup takes MainActivity through create, start and resume. The controller itself is
        // returned so tests can pause and stop the activity later.
        return Robolectric.buildActivity(MainActivity.class, shadowOf(start).getNextStartedActivity()).setup();
    }

    /** The colour of the picture an image view shows (the stand-in's pictures are one colour), or 0. */
    static int colour(ImageView view) {
        // Only the top-left pixel is read. Anything that is not a BitmapDrawable, including no
        // drawable at all, gives 0.
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0) : 0;
    }

    /** Runs the main looper until the condition holds, while replies come in from the network. */
    static void waitUntil(BooleanSupplier condition) {
        // A wall-clock deadline, not looper time, because replies come from real network threads.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // The looper is idled before the first check, so a condition already met by queued
            // tasks returns without sleeping.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            try {
                // A short sleep gives background threads time to finish their requests between
                // pumps of the looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * The three picture hosts the app names are served from the backend's stored files, the
     * image-processing query left off; other https hosts (Firebase's installations, say) are not
     * found, as this machine has no network and no request may leave it. The factory can be set
     * once per JVM, but this class is made again in each sandbox: the backend's address goes in a
     * system property.
     */
    private static void pointPictureHostsAtBackend() {
        // The property is null only in the first sandbox of this JVM. The factory is installed
        // then only, because URL.setURLStreamHandlerFactory throws an Error on a second call.
        if (System.getProperty("rm.picture.host") == null) {
            List<String> hosts = List.of("cdn.example", "cdn.retail.example", "media-cdn.example");
            // Returning null for every protocol but https leaves those protocols to the JDK's own
            // handlers.
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    if (!hosts.contains(u.getHost())) {
                        throw new UnknownHostException(u.getHost());
                    }
                    // The backend's address is read from the property at each connection, so a
                    // factory installed by an earlier sandbox still reaches this sandbox's
                    // backend. For example, a picture URL with path /a/b.png opens base +
                    // /api/qiniu/file/a/b.png. Any query is dropped, because only getPath is used.
                    return new URL(System.getProperty("rm.picture.host") + "/api/qiniu/file" + u.getPath()).openConnection();
                }
            });
        }
        System.setProperty("rm.picture.host", backend.getBaseUrl());
    }
}
