/*
 * Checks that a service tap reported by a web page through the JavaScript bridge reaches two
 * places: Firebase Analytics right away, and NearMeStatistics' upload list once MainActivity
 * stops. The test starts MainActivity through TestRmApp and navigates to a backend page. It builds
 * H5Activity from the intent that navigation started, then calls the bridge's send method by
 * reflection, as the page's script would. The main looper is driven by hand throughout.
 */
package com.rm.retail;

import android.Manifest;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.heytap.statistics.NearMeStatistics;
import com.heytap.statistics.storage.StatisticsDBHandler;
import com.rm.retail.common.util.RedirectUtil;
import com.rm.retail.common.widget.webview.RmWebView;
import com.rm.retail.home.view.MainActivity;
import com.rm.retail.web.H5Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.rm.retail.TestRmApp.backend;
import static com.rm.retail.TestRmApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    @Test
    public void pageEventReachesBothSdksAndNearMeUploadsWhenMainStops() throws Exception {
        // Granted at install, as on a device.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        // A copy-on-write list lets the listener add events while waitUntil polls the list, with
        // no locking on either side.
        List<Bundle> firebase = new CopyOnWriteArrayList<>();
        AppMeasurementSdk.getInstance(ApplicationProvider.getApplicationContext()).registerOnMeasurementEventListener(
                (origin, name, params, time) -> {
                    // Only events named "service" are kept, so other events the app logs in the
                    // meantime can't take index 0.
                    if ("service".equals(name)) {
                        firebase.add(params);
                    }
                });
        ActivityController<MainActivity> main = TestRmApp.startMain();
        RedirectUtil.navigate(main.get(), "1", backend.getBaseUrl() + "/h5/services");
        // Robolectric only records the activities an activity starts and never launches them, so
        // H5Activity is built here from the intent that navigate left on MainActivity's shadow.
        H5Activity h5 = Robolectric.buildActivity(H5Activity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();

        // The page reports a tap on one of its services through the bridge.
        WebView web = ((RmWebView) h5.findViewById(R.id.wb_content)).getWebView();
        // The bridge is fetched from the WebView's shadow under the name the app registered it
        // with. Its send method is found and made accessible by reflection, whatever access its
        // class has.
        Object bridge = shadowOf(web).getJavascriptInterface("RmJsBridgeNative");
        Method send = bridge.getClass().getMethod("send", String.class, String.class, String.class);
        send.setAccessible(true);
        // The second argument is the JSON message a page would send: key "service" and the value
        // that the assertions below expect as the event's "name".
        send.invoke(bridge, "startNative", "{\"key\":\"service\",\"type\":1,\"value\":\"Location scouting\"}", "");
        // Idling the main looper runs whatever the bridge posted to the UI thread before the test
        // goes on.
        shadowOf(Looper.getMainLooper()).idle();

        // Firebase delivers the event later, not during send, so the looper is pumped until the
        // listener has caught one, for at most 10 s.
        waitUntil(() -> !firebase.isEmpty());
        assertEquals("Location scouting", firebase.get(0).getString("name"));

        // Pausing and stopping MainActivity is the step this test expects to make NearMeStatistics
        // upload. The last uploaded record is read, because events from earlier in the run can
        // come before it in the list.
        main.pause().stop();
        List<StatisticsDBHandler.CommonInfo> uploaded = NearMeStatistics.getUploaded();
        StatisticsDBHandler.CommonInfo event = uploaded.get(uploaded.size() - 1);
        assertEquals("service", event.eventCode);
        assertEquals("service", event.channel);
        assertEquals("Location scouting", event.values.get("name"));
    }
}
