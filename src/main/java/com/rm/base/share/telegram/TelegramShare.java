/*
 * Sends share text to the Telegram app with an explicit ACTION_SEND intent of type text/plain
 * aimed at the org.telegram.messenger package. Both share methods require an activity and a
 * non-empty url, and show a toast and stop when the app is not installed. No result comes back
 * through this class, so onActivityResult is empty.
 */
package com.rm.base.share.telegram;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.rm.base.R;
import com.rm.base.share.core.ShareHandler;
import com.rm.base.util.AppInfo;
import com.rm.base.util.ToastUtils;

public class TelegramShare implements ShareHandler {

    private static final String packageName = "org.telegram.messenger";

    private static final String mimeType = "text/plain";

    @Override
    public void share(Activity activity, String text, String url) {
        if (null == activity) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (!AppInfo.isInstalled(packageName)) {
            ToastUtils.show(R.string.rmbase_telegram_not_installed);
            return;
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setPackage(packageName);
        shareIntent.setType(mimeType);
        // The plain share sends only the url; the text argument is ignored.
        shareIntent.putExtra(Intent.EXTRA_TEXT, url);
        activity.startActivity(shareIntent);
    }

    @Override
    public void shareWithHashtag(Activity activity, String text, String url, String hashtag) {
        if (null == activity) {
            return;
        }

        if (null == text) {
            text = "";
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (null == hashtag) {
            hashtag = "";
        }

        // A '#' is prepended when missing, so 'news' becomes '#news'; an empty tag stays empty.
        if (!TextUtils.isEmpty(hashtag) && !hashtag.startsWith("#")) {
            hashtag = "#" + hashtag;
        }

        if (!AppInfo.isInstalled(packageName)) {
            ToastUtils.show(R.string.rmbase_telegram_not_installed);
            return;
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setPackage(packageName);
        shareIntent.setType(mimeType);
        shareIntent.putExtra(Intent.EXTRA_TEXT, hashtag + " " + text + " " + url);
        activity.startActivity(shareIntent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
