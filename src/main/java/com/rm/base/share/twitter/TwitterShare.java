/*
 * Opens the Twitter SDK TweetComposer prefilled with text and a link, and logs composer outcomes
 * through a broadcast receiver. shareWithHashtag normalizes the tag and prefixes it to the text,
 * then delegates to share, which checks the inputs and parses the url. The nested receiver only
 * logs the upload success, cancel and failure broadcasts it is given, and share returns nothing to
 * the caller.
 */
package com.rm.base.share.twitter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.rm.base.share.core.ShareHandler;
import com.rm.base.util.Logger;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.net.MalformedURLException;
import java.net.URL;

public class TwitterShare implements ShareHandler {

    /**
     * Static and public, so it can be instantiated on its own without an enclosing TwitterShare.
     */
    public static class TwitterReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.log(TAG, "shareResult:" + intent);

            // A null intent or one without extras is logged as unknown before any action check, so
            // an action that arrives without extras never reaches the branches below.
            if (null == intent || null == intent.getExtras()) {
                Logger.log(TAG, "shareUnKnow");
            } else if ("com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS".equals(intent.getAction())) {
                // getLong returns 0 when the id extra is absent; the value is boxed into a Long
                // only for logging.
                Long tweetId = intent.getExtras().getLong("EXTRA_TWEET_ID");
                Logger.log(TAG, "shareSuccess:" + tweetId);
            } else if ("com.twitter.sdk.android.tweetcomposer.TWEET_COMPOSE_CANCEL".equals(intent.getAction())) {
                Logger.log(TAG, "shareCancel");
            } else if ("com.twitter.sdk.android.tweetcomposer.UPLOAD_FAILURE".equals(intent.getAction())) {
                Intent retryIntent = intent.getExtras().getParcelable("EXTRA_RETRY_INTENT");
                Logger.log(TAG, "shareFail:" + retryIntent);
            } else {
                Logger.log(TAG, "shareUnKnow:" + intent);
            }
        }
    }

    private static final String TAG = "com.rm.base.share.twitter.TwitterShare";

    @Override
    public void share(Activity activity, String text, String url) {
        if (null == activity) {
            return;
        }

        if (null == text) {
            text = "";
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }

        // new URL throws for a string with no recognized protocol, such as 'example.com'; the
        // failure is only logged and no composer opens.
        try {
            new TweetComposer.Builder(activity)
                .text(text)
                .url(new URL(url))
                .show();
        } catch (MalformedURLException exception) {
            Logger.log(TAG, "shareException:" + exception.toString());
        }
    }

    @Override
    public void shareWithHashtag(Activity activity, String text, String url, String hashtag) {
        // An empty or null tag delegates unchanged; otherwise 'sale' becomes '#sale' and text 'Hi'
        // becomes '#sale Hi'.
        if (TextUtils.isEmpty(hashtag)) {
            share(activity, text, url);
        } else {
            if (!hashtag.startsWith("#")) {
                hashtag = "#" + hashtag;
            }

            // Null text is replaced here because string concatenation would otherwise insert the
            // literal 'null'.
            if (null == text) {
                text = "";
            }

            share(activity, hashtag + " " + text, url);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
