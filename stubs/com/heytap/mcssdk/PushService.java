// Stand-in for the HeyTap push SDK service PushService, which no registry serves.
package com.heytap.mcssdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.heytap.mcssdk.d.b;
import com.heytap.mcssdk.d.h;

/**
 * The app's push service. A message reaches it as a start intent (see messageIntent),
 * which onStartCommand hands to the matching a(Context, message) hook. While push is paused,
 * messages are dropped.
 */
public class PushService extends Service {
    public static final String EXTRA_TYPE = "com.heytap.mcssdk.extra.TYPE";
    public static final String EXTRA_TITLE = "com.heytap.mcssdk.extra.TITLE";
    public static final String EXTRA_CONTENT = "com.heytap.mcssdk.extra.CONTENT";
    public static final String EXTRA_DESCRIPTION = "com.heytap.mcssdk.extra.DESCRIPTION";
    public static final String EXTRA_COMMAND = "com.heytap.mcssdk.extra.COMMAND";
    public static final String EXTRA_CODE = "com.heytap.mcssdk.extra.CODE";

    public static final int TYPE_APP = 1;
    public static final int TYPE_COMMAND = 2;
    public static final int TYPE_DATA = 3;

    /**
     * An intent that carries a pass-through data message to the given service class.
     */
    public static Intent messageIntent(Context context, Class<? extends PushService> service, h message) {
        return new Intent(context, service)
                .putExtra(EXTRA_TYPE, TYPE_DATA)
                .putExtra(EXTRA_CONTENT, message.b())
                .putExtra(EXTRA_DESCRIPTION, message.c());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && !a.a().isPaused()) {
            String content = intent.getStringExtra(EXTRA_CONTENT);
            switch (intent.getIntExtra(EXTRA_TYPE, 0)) {
                case TYPE_APP:
                    a(this, new com.heytap.mcssdk.d.a(intent.getStringExtra(EXTRA_TITLE), content));
                    break;
                case TYPE_COMMAND:
                    a(this, new b(intent.getIntExtra(EXTRA_COMMAND, 0), intent.getIntExtra(EXTRA_CODE, 0), content));
                    break;
                case TYPE_DATA:
                    a(this, new h(content, intent.getStringExtra(EXTRA_DESCRIPTION)));
                    break;
                default:
                    break;
            }
        }
        return START_NOT_STICKY;
    }

    /** in-app message */
    public void a(Context context, com.heytap.mcssdk.d.a appMessage) {
    }

    /** command reply */
    public void a(Context context, b commandMessage) {
    }

    /** pass-through data message */
    public void a(Context context, h sptDataMessage) {
    }
}
