// Stand-in for the Twitter Kit class Twitter, which no registry serves.
package com.twitter.sdk.android.core;

/**
 * Holds the one config the kit was initialized with; sign-in is not rebuilt here.
 */
public class Twitter {
    private static volatile Twitter sInstance;

    private final TwitterConfig config;

    private Twitter(TwitterConfig config) {
        this.config = config;
    }

    public static synchronized void initialize(TwitterConfig config) {
        if (sInstance == null) {
            sInstance = new Twitter(config);
            config.logger.log(android.util.Log.DEBUG, "initialized, debug=" + config.debug);
        }
    }
}
