/*
 * Drives H5Activity's web page against the backend. It checks that the page gets the session
 * cookie, and that the injected bridge either opens the home page or refuses with an update
 * prompt, depending on minVersion. It also checks that the page's file inputs go through a system
 * chooser and receive the picked or recorded file. Robolectric's WebView runs no script and shows
 * no chooser, so the test plays the page's part itself. It calls the app's WebView and chrome
 * client callbacks and the bridge's send method directly, and answers started activities with
 * receiveResult.
 */
package com.rm.retail;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.rm.retail.app.base.SessionManager;
import com.rm.retail.common.util.RedirectUtil;
import com.rm.retail.common.widget.webview.RmWebView;
import com.rm.retail.home.view.MainActivity;
import com.rm.retail.web.H5Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.lang.reflect.Method;

import static com.rm.retail.TestRmApp.backend;
import static com.rm.retail.TestRmApp.startMain;
import static com.rm.retail.TestRmApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @Test
    public void webPageGetsSessionCookieBridgeAndFileChooser() throws Exception {
        // Logging in comes before MainActivity and the page, so the token is already in the
        // session when the app sets the page's cookie.
        String token = login();
        MainActivity main = startMain().get();
        String url = backend.getBaseUrl() + "/h5/about";
        RedirectUtil.navigate(main, "1", url);
        H5Activity h5 = Robolectric.buildActivity(H5Activity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        WebView web = ((RmWebView) h5.findViewById(R.id.wb_content)).getWebView();
        ShadowWebView page = shadowOf(web);
        // H5Activity loaded exactly the URL it was given, and the cookie store already holds the
        // session token for it.
        assertEquals(url, page.getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie(url).contains(token));

        // The page loads; the bridge is injected and the page asks, through it, for the home page.
        page.getWebViewClient().onPageFinished(web, url);
        // onPageFinished was called by hand above, because the shadow loads nothing. The app
        // answers it by evaluating the script that sets up the bridge, which the shadow records.
        assertTrue(page.getLastEvaluatedJavascript().contains("WebViewJavascriptBridge"));
        Object bridge = page.getJavascriptInterface("RmJsBridgeNative");
        Method send = bridge.getClass().getMethod("send", String.class, String.class, String.class);
        send.setAccessible(true);
        // With minVersion 0.9 the app opens MainActivity, as the assertion below shows. With 1.1.0
        // it starts nothing and shows the update dialog instead.
        send.invoke(bridge, "startNative", "{\"key\":\"home\",\"type\":2,\"minVersion\":\"0.9\"}", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(h5).getNextStartedActivity().getComponent().getClassName());
        // A page that needs a newer app version asks for an update instead.
        send.invoke(bridge, "startNative", "{\"key\":\"home\",\"type\":2,\"minVersion\":\"1.1.0\"}", "");
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity takes each intent off the shadow's queue, so null here means
        // nothing was started after the MainActivity intent taken above.
        assertNull(shadowOf(h5).getNextStartedActivity());
        assertEquals(h5.getString(R.string.h5_need_update_hint),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString());

        // The page's file input opens the chooser; the picked file goes back to the page.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // A one-element array lets the lambdas assign the result. A null in it marks a callback
        // that was given null.
        Uri[][] chosen = new Uri[1][];
        // The test calls the app's chrome client directly with its own params and a callback that
        // stores the uris it receives.
        page.getWebChromeClient().onShowFileChooser(web, uris -> chosen[0] = uris, new FilesParams("image/*"));
        ShadowActivity.IntentForResult chooser = shadowOf(h5).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        assertEquals("image/*", ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        // The result the chooser would bring back, delivered through the shadow to H5Activity's
        // activity-result handling.
        shadowOf(h5).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/photo/7")));
        assertNotNull(chosen[0]);
        assertEquals("content://media/photo/7", chosen[0][0].toString());

        // A photo input left by cancel gets null and leaves nothing behind: a video recorded next
        // on a video input, the camera sending back no data, goes to the page.
        page.getWebChromeClient().onShowFileChooser(web, uris -> chosen[0] = uris, new FilesParams("image/*"));
        // A cancelled chooser returns no data, and the callback is expected to get null rather
        // than be left unanswered.
        shadowOf(h5).receiveResult(shadowOf(h5).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(chosen[0]);
        page.getWebChromeClient().onShowFileChooser(web, uris -> chosen[0] = uris, new FilesParams("video/*"));
        chooser = shadowOf(h5).getNextStartedActivityForResult();
        // The camera wrote its clip to the output uri it was given. The reply then carries an
        // empty intent, so the uri that reaches the page can only come from that output the app
        // chose.
        Uri video = recordVideo(chooser.intent);
        shadowOf(h5).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent());
        assertEquals(video, chosen[0][0]);
        // An input for any file offers both cameras; the video recorded goes to the page.
        page.getWebChromeClient().onShowFileChooser(web, uris -> chosen[0] = uris, new FilesParams("*/*"));
        // An input accepting any file; recordVideo finds the video-capture intent among the
        // choices offered.
        chooser = shadowOf(h5).getNextStartedActivityForResult();
        video = recordVideo(chooser.intent);
        shadowOf(h5).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent());
        assertEquals(video, chosen[0][0]);
    }

    /** Plays the camera the chooser offers for a video: writes a clip where it is told to; returns that place. */
    private static Uri recordVideo(Intent chooser) throws Exception {
        // EXTRA_INITIAL_INTENTS holds the extra choices the app put in the chooser. Only the
        // video-capture one is answered here.
        for (Parcelable offered : chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)) {
            Intent camera = (Intent) offered;
            if (MediaStore.ACTION_VIDEO_CAPTURE.equals(camera.getAction())) {
                // For example, an output path /external/x.mp4 maps to x.mp4 under the external
                // storage directory: the leading "/external" is cut off.
                Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                // The file provider's root "external" is the external storage folder.
                File file = new File(Environment.getExternalStorageDirectory(), output.getPath().substring("/external".length()));
                // A few bytes are written so that the file exists and is not empty.
                Files.write(file.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
                return output;
            }
        }
        // Fails the test when the chooser offered no video-capture intent.
        throw new AssertionError("no video camera offered");
    }

    /** What a page's {@code <input type="file" accept="...">} asks for. */
    private static class FilesParams extends WebChromeClient.FileChooserParams {
        private final String accept;

        FilesParams(String accept) {
            this.accept = accept;
        }

        @Override
        public int getMode() {
            // MODE_OPEN asks for one existing file, not several.
            return MODE_OPEN;
        }

        @Override
        public String[] getAcceptTypes() {
            return new String[]{accept};
        }

        @Override
        public boolean isCaptureEnabled() {
            return false;
        }

        @Override
        public CharSequence getTitle() {
            return null;
        }

        @Override
        public String getFilenameHint() {
            return null;
        }

        @Override
        public Intent createIntent() {
            // Returns null. The chooser intent the test reads is built by the app, not taken from
            // these params.
            return null;
        }
    }

    /** A fresh account, logged in through the app's login model; returns its token. */
    private static String login() {
        // logIn leaves the token as SessionManager's cookie, which is read back here.
        TestRmApp.logIn();
        return SessionManager.getInstance().getCookie();
    }

}
