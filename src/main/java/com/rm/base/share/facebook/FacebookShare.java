/*
 * Posts a link, an optional quote and an optional hashtag through the Facebook SDK share dialog.
 * Both share methods build a ShareLinkContent, open a ShareDialog on the given activity and
 * register a callback that only logs success, cancel or error. The callback manager is shared
 * state: it is created in the constructor and recreated if null. The host activity must pass its
 * results to onActivityResult so the SDK can deliver the dialog outcome to those callbacks.
 */
package com.rm.base.share.facebook;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.rm.base.share.core.ShareHandler;
import com.rm.base.util.Logger;

public class FacebookShare implements ShareHandler {

    private static final String TAG = "com.rm.base.share.facebook.FacebookShare";

    /**
     * Both share methods register their dialogs with this manager, so the host must route its
     * onActivityResult calls here for any callback to fire.
     */
    private CallbackManager callbackManager;

    public FacebookShare() {
        callbackManager = CallbackManager.Factory.create();
    }

    @Override
    public void share(Activity activity, String text, String url) {
        if (null == activity) {
            return;
        }

        // A null quote becomes empty text, while a null or empty url stops the share, since the
        // link is the content that is posted.
        if (null == text) {
            text = "";
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }

        ShareLinkContent shareContent =
            new ShareLinkContent.Builder().setQuote(text).setContentUrl(Uri.parse(url)).build();
        ShareDialog dialog = new ShareDialog(activity);

        if (null == callbackManager) {
            callbackManager = CallbackManager.Factory.create();
        }

        // These callbacks only log, so callers get no success or failure signal from either share
        // method.
        dialog.registerCallback(callbackManager,
            new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {
                    Logger.log(TAG, "onSuccess:" + result.getPostId());
                }

                @Override
                public void onCancel() {
                    Logger.log(TAG, "onCancel");
                }

                @Override
                public void onError(FacebookException error) {
                    Logger.log(TAG, "onError:" + error.toString());
                }
            });

        dialog.show(shareContent);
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

        ShareLinkContent.Builder contentBuilder =
            new ShareLinkContent.Builder().setQuote(text).setContentUrl(Uri.parse(url));

        // The hashtag is attached only when non-empty and is passed as given, without adding a '#'
        // prefix as the Telegram and WhatsApp handlers do.
        if (!TextUtils.isEmpty(hashtag)) {
            ShareHashtag shareHashtag = new ShareHashtag.Builder().setHashtag(hashtag).build();
            contentBuilder.setShareHashtag(shareHashtag);
        }

        ShareLinkContent shareContent = contentBuilder.build();
        ShareDialog dialog = new ShareDialog(activity);

        if (null == callbackManager) {
            callbackManager = CallbackManager.Factory.create();
        }

        dialog.registerCallback(callbackManager,
            new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {
                    Logger.log(TAG, "onSuccess:" + result.getPostId());
                }

                @Override
                public void onCancel() {
                    Logger.log(TAG, "onCancel");
                }

                @Override
                public void onError(FacebookException error) {
                    Logger.log(TAG, "onError:" + error.toString());
                }
            });

        dialog.show(shareContent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Does nothing while the manager is null; otherwise it hands the result to the callbacks
        // registered by the dialogs.
        if (null != callbackManager) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
