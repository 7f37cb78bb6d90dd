// Stand-in for the HeyTap push SDK service AppPushService, which no registry serves.
package com.heytap.mcssdk;

/**
 * The push service variant that runs in the app's own process; it takes messages as PushService
 * does.
 */
public class AppPushService extends PushService {
}
