// Stand-in for the HeyTap OpenID SDK class HeytapIDSDK, which no registry serves.
package com.heytap.openid.sdk;

import android.content.Context;

/**
 * Device ids are not rebuilt here: init only records that the SDK was set up.
 */
public class HeytapIDSDK {
    private static volatile boolean sInited;

    public static void init(Context context) {
        sInited = context != null;
    }

    public static boolean isInited() {
        return sInited;
    }
}
