package com.rm.retail.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.rm.base.util.AppContext;
import com.rm.base.util.Logger;
import com.rm.base.util.PreferenceStore;
import com.rm.base.bus.RxBus;
import com.rm.base.network.JsonUtils;
import com.rm.base.push.RegisterCallback;
import com.rm.retail.R;
import com.rm.retail.common.util.RedirectUtil;
import com.rm.retail.home.view.MainActivity;
import com.rm.retail.push.entity.PushEntity;

/**
 * Process-wide holder of the push tokens, the unread count and the receive switch. Each setter
 * also writes to PreferenceStore, so the state survives restarts.
 */
public class PushManager {

    private final String TAG = PushManager.class.getName();

    private OnSuccessListener<InstanceIdResult> instanceIdListener;//获取token成功的监听器
    private OnFailureListener instanceIdFailureListener;//获取token失败的监听器

    private static PushManager instance = null;

    private int unreadMsgCount;//未读消息的数量
    private String pushToken = "";//本地保存的pushToken
    private String opushToken = "";//本地保存的opushToken

    private boolean msgReceiveEnabled = true;//是否接收消息
    private boolean hasRedDotFlag = false;//是否需要展示红点
    private boolean hasPendingRedDot = false;

    /**
     * The channel is created first so that "message" exists before any notification is posted on
     * API 26 and above.
     */
    private PushManager() {
        createNotificationChannel();

        //初始化回调接口,获取解析token
        initCallbacks();
        //是否接收push消息
        msgReceiveEnabled = PreferenceStore.getInstance().getBoolean("msg_receive_state", true);
        //未读消息数量
        unreadMsgCount = PreferenceStore.getInstance().getInt("push_msg_num_change");
        // A negative stored count is reset to 0 so that hasUnread starts from a valid value.
        if (unreadMsgCount < 0) {//重新初始化
            unreadMsgCount = 0;
        }
    }

    /**
     * Both listeners report the current token pair, and failure reports the old pushToken
     * unchanged. A null result or an empty token leaves the stored token as it is.
     */
    private void initCallbacks() {
        instanceIdListener = new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult instanceIdResult) {
                if (instanceIdResult == null) {
                    return;
                }
                String deviceToken = instanceIdResult.getToken();
                if (TextUtils.isEmpty(deviceToken)) {
                    return;
                }
                setPushToken(instanceIdResult.getToken());
                onTokenUpdated(pushToken, opushToken);
            }
        };
        instanceIdFailureListener = new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                onTokenUpdated(pushToken, opushToken);
            }
        };
    }

    /**
     * Opush registration is tried only when the base manager reports support. Every branch ends in
     * onTokenUpdated, so one report is made whether or not registration succeeds.
     */
    public void requestPushTokens() {
        //先请求本地保存的Token,获取成功后存储该Token
        if (com.rm.base.push.PushManager.getInstance().isSupportPush()) {
            com.rm.base.push.PushManager.getInstance().setRegisterCallback(new RegisterCallback() {
                @Override
                public void onSuccess(String deviceToken) {
                    setOpushToken(deviceToken);
                    onTokenUpdated(pushToken, opushToken);
                }

                @Override
                public void onFailure(int errorCode) {
                    onTokenUpdated(pushToken, opushToken);
                }
            }).register();
        } else {
            onTokenUpdated(pushToken, opushToken);
        }
    }

    private void onTokenUpdated(String pushToken, String opushToken) {
    }

    public static synchronized PushManager getInstance() {
        if (null == instance) {
            synchronized (PushManager.class) {
                if (null == instance) {
                    instance = new PushManager();
                }
            }
        }
        return instance;
    }

    //获取消息的数量
    private int getUnreadCount() {
        return unreadMsgCount;
    }

    //更新消息的数量
    public void setUnreadCount(int count) {
        if (unreadMsgCount < 0) {
            unreadMsgCount = 0;
        }
        this.unreadMsgCount = count;
        // The count is saved on every change under the key the constructor reads back.
        PreferenceStore.getInstance().put("push_msg_num_change", this.unreadMsgCount);
    }

    public boolean hasUnread() {
        // The red dot shows for a positive count or either flag, so setting the count to 0 alone
        // may not hide it.
        return getUnreadCount() > 0 || hasRedDotFlag|| hasPendingRedDot;
    }

    public boolean isMsgReceiveEnabled() {
        return msgReceiveEnabled;
    }

    //设置消息状态记录
    public void setMsgReceiveEnabled(boolean msgReceiveEnabled) {
        this.msgReceiveEnabled = msgReceiveEnabled;
        PreferenceStore.getInstance().put("msg_receive_state", this.msgReceiveEnabled);
    }

    //设置Firbase的deviceToken
    public void setPushToken(String token) {
        // Empty tokens are ignored, so a failed refresh never blanks a stored token. clearTokens
        // is the only way here to empty it.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        Logger.d(TAG, "refreshFirbaseDeviceToken:" + token);
        this.pushToken = token;
        PreferenceStore.getInstance().put("push_device_token", pushToken);
    }

    //返回Firbase的deviceToken
    public String getPushToken() {
        //优先返回内存中的内容，为空时读取本地缓存
        if (TextUtils.isEmpty(pushToken)) {
            // The cache is read only while memory is empty. After clearTokens both are "", so ""
            // is returned.
            pushToken = PreferenceStore.getInstance().getString("push_device_token", "");
        }
        return pushToken;
    }

    //设置Opush的deviceToken
    public void setOpushToken(String opushToken) {
        Logger.d(TAG, "refreshOPushToken:" + opushToken);
        // Unlike setPushToken, empty or null values are stored as given.
        this.opushToken = opushToken;
        PreferenceStore.getInstance().put("opush_device_token", this.opushToken);
    }

    //返回Opush的deviceToken
    public String getOpushToken() {
        //优先返回内存中的内容，为空时读取本地缓存
        if (TextUtils.isEmpty(opushToken)) {
            opushToken = PreferenceStore.getInstance().getString("opush_device_token", "");
        }
        return opushToken;
    }

    //清空token信息
    public void clearTokens() {
        pushToken = "";
        PreferenceStore.getInstance().put("push_device_token", "");
        opushToken = "";
        PreferenceStore.getInstance().put("opush_device_token", "");
    }

    //释放当前PushManager
    public void releaseInstance() {
        if (null != instance) {
            instance = null;
        }
    }

    /**
     * 异步获取deviceToken
     */
    public void fetchFirebaseToken() {
        // The listeners are rebuilt if missing, because the request attaches them directly.
        if (instanceIdListener == null) {
            initCallbacks();
        }
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(instanceIdListener).addOnFailureListener(instanceIdFailureListener);
    }

    /**
     * 配置消息的展示
     */
    private void createNotificationChannel() {
        // Channels exist only from API 26. Earlier versions ignore the channel id passed to the
        // builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) AppContext.getApp()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // This id must match the "message" channel id given to NotificationCompat.Builder in
            // showNotification.
            NotificationChannel channel = new NotificationChannel("message",
                    "Message",
                    NotificationManager.IMPORTANCE_HIGH);
            channel.setShowBadge(true);
            manager.createNotificationChannel(channel);
        }
    }

    //展示消息的Ｕｉ
    private void showNotification(PushEntity entity) {
        if (AppContext.getApp() == null) {
            Logger.dTag(TAG, "App null");
            return;
        }
        NotificationManager manager = (NotificationManager) AppContext.getApp()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(AppContext.getApp(),
                "message");
        builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS)
                .setContentTitle(entity.title)
                .setContentText(entity.desc)
                .setWhen(System.currentTimeMillis())
                .setGroup(AppContext.getApp().getResources().getString(R.string.app_name))
                .setGroupSummary(false)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.icon_notification)
                .setColor(-1)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(buildContentIntent(entity));

        Notification notification = builder.build();
        //NOTE:需要注意每次通知走的name都要不一样，如下方法，通过传递id的方式
        String id = System.currentTimeMillis() / 1000 + "";
        // The tag is whole seconds, e.g. 123456789 ms gives "123456". Two pushes in the same
        // second share tag and id, so the later one replaces the earlier.
        manager.notify(id, R.string.app_name, notification);
    }

    //构建intent
    private PendingIntent buildContentIntent(PushEntity entity) {
        Intent intent;
        // The target depends on app state. With no app context the main page opens without data.
        // With no open activity the main page opens carrying the entity. Otherwise the redirect
        // intent is used directly.
        if (AppContext.getApp() == null) {
            //启动主页
            intent = MainActivity.createPushIntent(null);
        } else if (AppContext.activityList == null || AppContext.activityList.size() == 0) {
            //如果app被关闭,则开启主页并且绑定参数
            intent = MainActivity.createPushIntent(entity);
        } else {
            // app 未被关闭，则直接跳转
            intent = RedirectUtil.getRedirectIntent(entity);
        }
        //将pushId放入Intent
        intent.putExtra("push_id", entity.messageNo);
        //此处使用时间作为requestCode
        int requestCode = (int) System.currentTimeMillis();
        // A time-based requestCode keeps each PendingIntent separate. With one shared code,
        // FLAG_UPDATE_CURRENT would overwrite the extras of older notifications. The int cast
        // keeps only the low 32 bits, so the code can be negative.
        return PendingIntent.getActivity(AppContext.getApp(),
                requestCode,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * @param push 消息内容
     */
    public void onGooglePushReceived(String push) {
        Logger.dTag(TAG, "notifyGooglePushNotification:" + push);
        // The count and the red-dot event come before the receive switch and the content checks,
        // so every delivered push counts as unread even when nothing is shown.
        setUnreadCount(unreadMsgCount + 1);
        RxBus.getInstance().post("push_msg_red_dot_change", hasUnread());

        //关闭接收推送时不进行处理
        if (!isMsgReceiveEnabled()) {
            return;
        }
        if (TextUtils.isEmpty(push)) {
            return;
        }
        PushEntity pushEntity = JsonUtils.parseObject(push, PushEntity.class);
        if (pushEntity == null) {
            return;
        }
        // A notification is shown only when both title and desc are non-empty.
        if (TextUtils.isEmpty(pushEntity.title) || TextUtils.isEmpty(pushEntity.desc)) {
            return;
        }
        showNotification(pushEntity);

    }

    /**
     * @param content 消息内容
     */
    public void onOpushReceived(String content) {
        Logger.dTag(TAG, "notifyOpushPushNotification:" + content);
        // The counting order is the same as for Google pushes, so Opush messages also count while
        // receiving is switched off.
        setUnreadCount(unreadMsgCount + 1);
        RxBus.getInstance().post("push_msg_red_dot_change", hasUnread());

        if (!isMsgReceiveEnabled()) {
            return;
        }
        if (TextUtils.isEmpty(content)) {
            return;
        }
        PushEntity pushEntity = JsonUtils.parseObject(content, PushEntity.class);
        if (pushEntity == null) {
            return;
        }
        if (TextUtils.isEmpty(pushEntity.title) || TextUtils.isEmpty(pushEntity.desc)) {
            return;
        }
        showNotification(pushEntity);
    }

}
