/*
 * Sends share text to WhatsApp through an ACTION_SEND intent of type text/plain that is restricted
 * to the com.whatsapp package and wrapped in a system chooser titled from a string resource. It
 * follows the same steps as the Telegram handler: an activity and a non-empty url are required, a
 * missing app shows a toast and stops, and the hashtag variant builds one space-joined message. No
 * result is returned, so onActivityResult is empty.
 */
package com.rm.base.share.whatsapp;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.rm.base.R;
import com.rm.base.share.core.ShareHandler;
import com.rm.base.util.AppContext;
import com.rm.base.util.AppInfo;
import com.rm.base.util.ToastUtils;

public class WhatsAppShare implements ShareHandler {

    private static final String packageName = "com.whatsapp";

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
            ToastUtils.show(R.string.rmbase_whatsapp_not_installed);
            return;
        }

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setPackage(packageName);
        shareIntent.setType(mimeType);

        // The plain share carries only the url; the text argument is not used.
        shareIntent.putExtra(Intent.EXTRA_TEXT, url);
        // The chooser title is read through AppContext rather than through the activity passed in.
        activity.startActivity(Intent.createChooser(shareIntent, AppContext.get().getResources()
            .getString(R.string.rmbase_share_to_whatsapp)));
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

        if (!TextUtils.isEmpty(hashtag) && !hashtag.startsWith("#")) {
            hashtag = "#" + hashtag;
        }

        if (!AppInfo.isInstalled(packageName)) {
            ToastUtils.show(R.string.rmbase_whatsapp_not_installed);
            return;
        }

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setPackage(packageName);
        shareIntent.setType(mimeType);

        shareIntent.putExtra(Intent.EXTRA_TEXT, hashtag + " " + text + " " + url);
        activity.startActivity(Intent.createChooser(shareIntent, AppContext.get().getResources()
            .getString(R.string.rmbase_share_to_whatsapp)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
