/*
 * Checks that sharing a web page opened in H5Activity hands the page title and link to each share
 * target. The test fakes the installed target apps, reaches H5Activity from MainActivity through
 * RedirectUtil, then uses shareVia to open the share sheet and capture the Intent each target
 * starts. Telegram is reached directly through ShareManager rather than through the sheet.
 */
package com.rm.retail;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.rm.base.share.ShareManager;
import com.rm.base.share.core.ShareType;
import com.rm.retail.common.util.RedirectUtil;
import com.rm.retail.common.widget.webview.RmWebView;
import com.rm.retail.home.view.MainActivity;
import com.rm.retail.web.H5Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import static com.rm.retail.TestRmApp.backend;
import static com.rm.retail.TestRmApp.startMain;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SharePageTest {

    @Test
    public void pageLinkGoesToEachShareTarget() {
        // The share targets check for their apps, so both packages are installed on the shadow
        // package manager first.
        for (String app : new String[]{"com.whatsapp", "org.telegram.messenger"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            shadowOf(ApplicationProvider.getApplicationContext().getPackageManager()).installPackage(info);
        }
        // Granted at install, as on a device.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.INTERNET);
        MainActivity main = startMain().get();
        String url = backend.getBaseUrl() + "/h5/scene-7";
        RedirectUtil.navigate(main, "1", url);
        // Builds the H5Activity from the Intent that RedirectUtil started, so the page opens with
        // the url passed along.
        H5Activity h5 = Robolectric.buildActivity(H5Activity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The loaded page title is the text every target is expected to send next to the link.
        String title = ((RmWebView) h5.findViewById(R.id.wb_content)).getWebView().getTitle();

        // WhatsApp: a chooser over the send intent to the WhatsApp app.
        Intent sent = shareVia(h5, 0);
        assertEquals(Intent.ACTION_CHOOSER, sent.getAction());
        Intent whatsApp = sent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", whatsApp.getPackage());
        // The WhatsApp text starts with a space before the title.
        assertEquals(" " + title + " " + url, whatsApp.getStringExtra(Intent.EXTRA_TEXT));

        // Twitter: the tweet composer with the link.
        Intent tweet = ((Intent) shareVia(h5, 2).getParcelableExtra(Intent.EXTRA_INTENT));
        assertEquals(title + " " + url, tweet.getStringExtra(Intent.EXTRA_TEXT));

        // Facebook: the SDK's feed dialog for the link.
        Intent facebook = shareVia(h5, 1);
        assertEquals("com.facebook.FacebookActivity", facebook.getComponent().getClassName());
        Bundle feed = facebook.getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS").getBundle("params");
        assertEquals(url, feed.getString("link"));
        assertEquals(title, feed.getString("quote"));

        // Telegram: the send intent straight to the Telegram app.
        ShareManager.getInstance().shareWithExtra(ShareType.TELEGRAM, h5, "Scene", url, "film");
        Intent telegram = shadowOf(h5).getNextStartedActivity();
        assertEquals("org.telegram.messenger", telegram.getPackage());
        // The extra becomes a hashtag before the title and link, e.g. "film" gives "#film Scene
        // <url>".
        assertEquals("#film Scene " + url, telegram.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Taps the page's share button, then the target at that position; returns what it started. */
    private static Intent shareVia(H5Activity h5, int position) {
        // Each call opens a new sheet, so the loop keeps the last showing dialog that holds
        // rv_content.
        h5.findViewById(R.id.iv_share).performClick();
        Dialog sheet = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.rv_content) != null) {
                sheet = dialog;
            }
        }
        // If no sheet is showing, sheet stays null and this lookup throws.
        RecyclerView targets = sheet.findViewById(R.id.rv_content);
        // Lays the list out at 1080 by 600 so its rows exist as children; position is the child
        // index in sheet order.
        targets.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        targets.layout(0, 0, 1080, 600);
        targets.getChildAt(position).performClick();
        return shadowOf(h5).getNextStartedActivity();
    }

}
