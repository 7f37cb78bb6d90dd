package com.rm.retail.push.opush;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.mcssdk.d.h;
import com.rm.base.util.AppContext;
import com.rm.base.util.Logger;
import com.rm.base.push.OppoAppPushService;
import com.rm.retail.push.PushManager;

/**
 * @description : OPPO透传数据
 */
public class OAppPushService extends OppoAppPushService {
    @Override
    public void onDataMessage(Context context, h message) {
        if (message == null) {
            return;
        }
        if (TextUtils.isEmpty(message.b())) {
            return;
        }
        // Empty results are dropped before handing on. When no activity is open, the process exits
        // right after the message is counted.
        PushManager.getInstance().onOpushReceived(message.b());
        //如果app被关闭，则执行强制关闭App操作
        if (AppContext.activityList == null || AppContext.activityList.size() == 0) {
            Logger.dTag(TAG, "onMessageReceived,closeApp");
            System.exit(0);
        }
    }
}
