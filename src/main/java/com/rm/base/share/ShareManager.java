/*
 * Process-wide entry point for sharing. It initialises the Facebook and Twitter SDKs on request
 * and dispatches share calls by ShareType to one of four handlers built in the constructor. share
 * and shareWithExtra use the same switch and differ only in which handler method they call.
 * onActivityResult must be forwarded from the host Activity so the Facebook handler can finish its
 * flow.
 */
package com.rm.base.share;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.rm.base.util.AppContext;
import com.rm.base.share.core.ShareHandler;
import com.rm.base.share.core.ShareType;
import com.rm.base.share.facebook.FacebookShare;
import com.rm.base.share.telegram.TelegramShare;
import com.rm.base.share.twitter.TwitterShare;
import com.rm.base.share.whatsapp.WhatsAppShare;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;

public class ShareManager {

    private static volatile ShareManager instance;

    public static ShareManager getInstance() {
        if (instance == null) {
            synchronized (ShareManager.class) {
                if (instance == null) {
                    instance = new ShareManager();
                }
            }
        }
        return instance;
    }

    /**
     * The handlers are created once here, so every caller shares the same four handler objects.
     */
    private ShareManager() {
        facebookHandler = new FacebookShare();
        twitterHandler = new TwitterShare();
        telegramHandler = new TelegramShare();
        whatsAppHandler = new WhatsAppShare();
    }

    /**
     * Loads a handler by class name through reflection; the class needs a no-argument constructor.
     * Any failure, such as a missing class or a type that is not a ShareHandler, is caught and
     * gives null.
     */
    private ShareHandler loadHandler(String className) {
        try {
            Class<?> cls = Class.forName(className);
            if (cls == null) {
                return null;
            }
            return (ShareHandler) cls.newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    private ShareHandler facebookHandler;
    private ShareHandler twitterHandler;
    private ShareHandler telegramHandler;
    private ShareHandler whatsAppHandler;

    public void initFacebook(String appKey) {
        // An empty or null key skips initialisation entirely, and nothing reports the skip.
        if (TextUtils.isEmpty(appKey)) {
            return;
        }
        // The application id is set before sdkInitialize so that initialisation runs with it;
        // activateApp follows once the SDK is initialised.
        FacebookSdk.setApplicationId(appKey);
        FacebookSdk.sdkInitialize(AppContext.getContext());
        AppEventsLogger.activateApp(AppContext.getContext());
    }


    public void initTwitter(String key,String secret){

        // Both key and secret are required; if either is empty the Twitter SDK is left
        // uninitialised.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(secret)){
            return;
        }
        Twitter.initialize(new TwitterConfig.Builder(AppContext.getContext())
                .logger(new DefaultLogger(3))
                .twitterAuthConfig(new TwitterAuthConfig(key, secret))
                .debug(false)
                .build());
    }

    public void share(ShareType type, Activity activity, String text, String url) {
        // Switching on a null type throws NullPointerException, and a ShareType constant without a
        // case here does nothing.
        switch (type) {
            case FACEBOOK:
                if (facebookHandler != null) {
                    facebookHandler.share(activity, text, url);
                }
                break;
            case TWITTER:
                if (twitterHandler != null) {
                    twitterHandler.share(activity, text, url);
                }
                break;
            case TELEGRAM:
                if (telegramHandler != null) {
                    telegramHandler.share(activity, text, url);
                }
                break;
            case WHATS_APP:
                if (whatsAppHandler != null) {
                    whatsAppHandler.share(activity, text, url);
                }
                break;
        }
    }

    /**
     * Same dispatch as share, except that the hashtag goes to shareWithHashtag.
     */
    public void shareWithExtra(ShareType type, Activity activity, String text, String url, String hashtag) {

        // A null type throws here just as in share.
        switch (type) {
            case FACEBOOK:
                if (facebookHandler != null) {
                    facebookHandler.shareWithHashtag(activity, text, url, hashtag);
                }
                break;
            case TWITTER:
                if (twitterHandler != null) {
                    twitterHandler.shareWithHashtag(activity, text, url, hashtag);
                }
                break;
            case TELEGRAM:
                if (telegramHandler != null) {
                    telegramHandler.shareWithHashtag(activity, text, url, hashtag);
                }
                break;
            case WHATS_APP:
                if (whatsAppHandler != null) {
                    whatsAppHandler.shareWithHashtag(activity, text, url, hashtag);
                }
                break;
        }
    }


    /**
     * Only the Facebook handler receives activity results; the other three handlers never see
     * them.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (facebookHandler != null) {
            facebookHandler.onActivityResult(requestCode, resultCode, data);
        }
    }

}
