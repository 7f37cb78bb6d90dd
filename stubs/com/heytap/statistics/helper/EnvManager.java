// Stand-in for the HeyTap statistics SDK class EnvManager, which no registry serves.
package com.heytap.statistics.helper;

/**
 * Holds the server environment: 0 release, 1 to 3 test, 4 pre-release.
 */
public class EnvManager {
    private static final EnvManager INSTANCE = new EnvManager();

    private volatile int env = 0;

    public static EnvManager getInstance() {
        return INSTANCE;
    }

    public int getEnv() {
        return env;
    }
}
