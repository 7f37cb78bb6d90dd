// Stand-in for the HeyTap OpenID SDK class HeytapIDSDK, which no registry serves.
package com.heytap.openid.sdk;

import android.content.Context;

/**
 * Device ids are not rebuilt here: init has nothing to set up.
 */
public class HeytapIDSDK {

    /**
     * This does nothing, unlike the real SDK, whose init must run before its id getters can return
     * values.
     */
    public static void init(Context context) {
    }
}
