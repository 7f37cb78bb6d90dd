/*
 * Abstract base for the SDK's PushService. It overrides three callbacks, and each one runs the
 * parent implementation first and then logs the message. The third callback also passes its
 * message to the subclass's onDataMessage before logging, which leaves that hook as the only
 * method a subclass must supply. Log entries are tagged with this class's own name.
 */
package com.rm.base.push;

import android.content.Context;

import com.heytap.mcssdk.PushService;
import com.heytap.mcssdk.d.h;
import com.rm.base.util.Logger;

public abstract class OppoPushService extends PushService {
    protected static final String TAG = OppoPushService.class.getName();

    /**
     * 接受处理app内的推送消息
     *
     * @param context    上下文
     * @param appMessage app内推送消息
     */
    @Override
    public void a(Context context, com.heytap.mcssdk.d.a appMessage) {
        super.a(context, appMessage);

        Logger.log(TAG, "processMessage,appMessage:" + appMessage.toString());
    }

    /**
     * 接受连接服务器OPPO推送服务的回调
     *
     * @param context        上下文
     * @param commandMessage 命令回执消息
     */
    @Override
    public void a(Context context, com.heytap.mcssdk.d.b commandMessage) {
        super.a(context, commandMessage);

        Logger.log(TAG, "processMessage,commandMessage:" + commandMessage.toString());

    }

    /**
     * 接受透传消息
     *
     * @param context        上下文
     * @param sptDataMessage 透传消息
     */
    @Override
    public void a(Context context, h sptDataMessage) {
        super.a(context, sptDataMessage);

        // The hook runs before logging, so an exception thrown from it skips both log lines.
        onDataMessage(context, sptDataMessage);
        Logger.log(TAG, "processMessage,sptDataMessage:" + sptDataMessage.toString());
        Logger.log(TAG, "processMessage,sptDataMessage:" + "content:" + sptDataMessage.b() + ",description:" + sptDataMessage.c());
    }

    /**
     * 接受回调处理透传消息
     *
     * @param context    上下文
     * @param dataMessage 推送消息
     */
    public abstract void onDataMessage(Context context, h dataMessage);
}
