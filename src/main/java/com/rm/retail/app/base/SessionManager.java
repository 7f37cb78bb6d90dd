/*
 * Process-wide holder of the login state. Token and user are cached in fields on first read and
 * written through to PreferenceStore on every set, so memory and storage agree after any setter.
 * The saved host is never cached and is read from storage each time. clearSession empties both
 * stored values, and logout does that and then opens the login page.
 */
package com.rm.retail.app.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.rm.base.network.JsonUtils;
import com.rm.base.util.PreferenceStore;
import com.rm.retail.common.entity.UserEntity;
import com.rm.retail.me.view.LoginActivity;

/**
 * Holds the session: the access token (kept as the "cookie" sent as X-Access-Token), the signed-in
 * user and the saved network host. All three are stored in PreferenceStore and survive restarts.
 */
public class SessionManager {

    /**
     * volatile for the double-checked locking in getInstance.
     */
    private static volatile SessionManager instance;

    /**
     * null means not yet loaded; after loading or setCookie it is never null, and "" means no
     * session.
     */
    private String cookie;
    /**
     * null means either not loaded yet or no user stored, so with no user stored getUser reads
     * storage on every call.
     */
    private UserEntity user;

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        if (instance == null) {
            synchronized (SessionManager.class) {
                if (instance == null) {
                    instance = new SessionManager();
                }
            }
        }
        return instance;
    }

    public boolean hasCookie() {
        return !TextUtils.isEmpty(getCookie());
    }

    public String getCookie() {
        // Loaded once; a later write to the same key through PreferenceStore elsewhere is not seen
        // here.
        if (cookie == null) {
            cookie = PreferenceStore.getInstance().getString(AppConstants.PrefKeys.USER_COOKIE_KEY, "");
        }
        return cookie;
    }

    /**
     * Login: the token the server returned becomes the session.
     */
    public void setCookie(String token) {
        // null is stored as "", which hasCookie treats as no session.
        cookie = token == null ? "" : token;
        PreferenceStore.getInstance().putString(AppConstants.PrefKeys.USER_COOKIE_KEY, cookie);
    }

    /**
     * The host part of the current base url, for syncing the token into web pages.
     */
    public String getCookieDomain() {
        // Parses the constant host, not the saved one from getHost, so a host changed through
        // setHost is not reflected here.
        return Uri.parse(AppConstants.Urls.HOST).getHost();
    }

    /**
     * null when no user has been stored since the last login.
     */
    public UserEntity getUser() {
        if (user == null) {
            String json = PreferenceStore.getInstance().getString(AppConstants.PrefKeys.USER_KEY, "");
            if (!TextUtils.isEmpty(json)) {
                // Parsed only once and then served from the field.
                user = JsonUtils.parseObject(json, UserEntity.class);
            }
        }
        return user;
    }

    public void setUser(UserEntity userEntity) {
        user = userEntity;
        // A null user is stored as "", which getUser later reads as no user.
        PreferenceStore.getInstance().putString(AppConstants.PrefKeys.USER_KEY,
                userEntity == null ? "" : JsonUtils.toJsonString(userEntity));
    }

    /**
     * A saved host wins over AppConstants.Urls.HOST when the network is set up; "" when none is
     * saved.
     */
    public String getHost() {
        return PreferenceStore.getInstance().getString(AppConstants.PrefKeys.NETWORK_HOST_KEY, "");
    }

    /**
     * Takes effect at the next start, when SdkInitializer reads it.
     */
    public void setHost(String host) {
        // null is stored as "", the same value getHost returns when nothing is saved.
        PreferenceStore.getInstance().putString(AppConstants.PrefKeys.NETWORK_HOST_KEY, host == null ? "" : host);
    }

    /**
     * Drops the token and the user without leaving the current screen.
     */
    public void clearSession() {
        // Both setters write storage, so the cleared state also holds after a restart.
        setCookie("");
        setUser(null);
    }

    /**
     * Ends the session and opens the login page.
     */
    public void logout() {
        clearSession();
        Context context = RmApp.getAppContext();
        // The session is already cleared at this point, so even without a context the user is
        // signed out, only no login page opens.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK is required to start an Activity from the application context; SINGLE_TOP
        // reuses a login page already on top instead of stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }
}
