/*
 * Process-wide facade over the mcssdk push client. Credentials go into static fields through
 * setAppCredentials, and register() does nothing until both are non-empty. register() passes the
 * SDK an anonymous listener. The listener routes the registration, unregistration and status
 * results to the three callbacks stored by the setters, using code 0 for success. Other SDK
 * callbacks are ignored. The remaining methods forward straight to the SDK client.
 */
package com.rm.base.push;

import android.text.TextUtils;

import com.rm.base.util.AppContext;
import com.rm.base.util.Logger;

import java.util.List;

/**
 * 推送调用经过渠道直接到mcssdk统一处理
 */
public class PushManager {

    private static final String TAG = PushManager.class.getName();

    /*************************************
     *            ||单例模式||
     *************************************/

    private static volatile PushManager instance = null;

    private PushManager() {
    }

    /**
     * 单例模式中获取唯一的PushManager实例
     *
     * @return PushManager
     */
    public static PushManager getInstance() {
        // Double-checked locking: the volatile field makes the instance published inside the lock
        // visible to threads that skip the lock.
        if (instance == null) {
            synchronized (PushManager.class) {
                if (instance == null) {
                    instance = new PushManager();
                }
            }
        }
        return instance;
    }

    /**
     * These are static, so they are shared by all callers and stay until replaced. Their empty
     * starting values keep register a no-op.
     */
    private static String appId = "";
    private static String appKey = "";


    /**
     * Must run before register; values set afterwards affect only later register calls.
     */
    public void setAppCredentials(String id, String key) {
        appId = id;
        appKey = key;
    }

    public boolean isSupportPush() {
        // The SDK check is called twice, once for the log line and once for the return value.
        Logger.log(TAG, "isSupportPush:" + com.heytap.mcssdk.a.c(AppContext.getContext()));
        return com.heytap.mcssdk.a.c(AppContext.getContext());
    }

    public void register() {
        // With a missing id or key the method returns silently, and no callback is ever invoked.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            return;
        }
        // The listener reads the callback fields when the SDK calls back, not when register runs.
        // A callback set after register but before the result arrives is still used.
        com.heytap.mcssdk.a.a().a(AppContext.getContext(), appId, appKey, new com.heytap.mcssdk.c.c() {
            /**
             * 注册
             *
             * @param code       0表示成功
             * @param registerID 注册ID
             */
            @Override
            public void a(int code, String registerID) {
                Logger.log(TAG, "onRegister,responseCode:" + code + ",registerID:" + registerID);

                // With no callback set, the result is only logged.
                if (registerCallback == null) {
                    return;
                }

                // Any non-zero code counts as failure and is passed through unchanged. For
                // example, code 0 calls onSuccess with the ID, while code 1 calls onFailure(1).
                if (code == 0) {
                    registerCallback.onSuccess(registerID);
                } else {
                    registerCallback.onFailure(code);
                }
            }

            /**
             * 注销
             *
             * @param code 0表示成功
             */
            @Override
            public void a(int code) {
                Logger.log(TAG, "onUnRegister,responseCode:" + code);
                if (unregisterCallback == null) {
                    return;
                }
                // Same rule as registration: 0 calls onSuccess, and any other code goes to
                // onError.
                if (code == 0) {
                    unregisterCallback.onSuccess();
                } else {
                    unregisterCallback.onError(code);
                }
            }

            /**
             * 获取当前状态
             *
             * @param code   0表示成功
             * @param status 推送状态
             */
            @Override
            public void a(int code, int status) {

                Logger.log(TAG, "onGetPushStatus,responseCode:" + code + ",status:" + status);

                if (statusCallback == null) {
                    return;
                }
                // The status is delivered only when code is 0; otherwise onStatus never fires and
                // onError receives the code.
                if (code == 0) {
                    statusCallback.onStatus(status);
                } else {
                    statusCallback.onError(code);
                }
            }

            // The remaining listener methods have empty bodies, so their results are dropped.
            @Override
            public void a(int code, List<com.heytap.mcssdk.d.i> list) {

            }

            @Override
            public void b(int code, int status) {

            }

            @Override
            public void b(int code, String content) {

            }

            @Override
            public void b(int code, List<com.heytap.mcssdk.d.i> list) {

            }

            @Override
            public void c(int code, List<com.heytap.mcssdk.d.i> list) {

            }

            @Override
            public void d(int code, List<com.heytap.mcssdk.d.i> list) {

            }

            @Override
            public void e(int code, List<com.heytap.mcssdk.d.i> list) {

            }

            @Override
            public void f(int code, List<com.heytap.mcssdk.d.i> list) {

            }

            @Override
            public void g(int code, List<com.heytap.mcssdk.d.i> list) {

            }

            @Override
            public void h(int code, List<com.heytap.mcssdk.d.i> list) {

            }

            @Override
            public void i(int code, List<com.heytap.mcssdk.d.i> list) {

            }
        });
    }

    public void setAlias(String alias, String deviceId) {
        // Both values are required; if either is null or empty, nothing is sent to the SDK.
        if (TextUtils.isEmpty(alias) || TextUtils.isEmpty(deviceId)) {
            return;
        }
        com.heytap.mcssdk.a.a().a(alias, deviceId);
    }

    /**
     * 暂停推送服务
     */
    public void pausePush() {
        com.heytap.mcssdk.a.a().f();
    }

    /**
     * 恢复推送服务
     */
    public void resumePush() {
        com.heytap.mcssdk.a.a().g();
    }

    /**
     * 关闭通知栏
     */
    public void disableNotifications() {
        com.heytap.mcssdk.a.a().k();
    }

    /**
     * 打开通知栏
     */
    public void enableNotifications() {
        com.heytap.mcssdk.a.a().l();
    }

    /**
     * 清除所有通知栏消息
     */
    public void clearNotifications() {
        com.heytap.mcssdk.a.a().q();
    }

    /**
     * These are null until set, and each one stays registered for every later result until
     * replaced.
     */
    private RegisterCallback registerCallback;
    private StatusCallback statusCallback;
    private UnregisterCallback unregisterCallback;

    /**
     * Returns this so the setters can be chained, for example
     * getInstance().setRegisterCallback(r).setStatusCallback(s).
     */
    public PushManager setRegisterCallback(RegisterCallback callback) {
        this.registerCallback = callback;
        return this;
    }

    public PushManager setStatusCallback(StatusCallback callback) {
        this.statusCallback = callback;
        return this;
    }

    public PushManager setUnregisterCallback(UnregisterCallback callback) {
        this.unregisterCallback = callback;
        return this;
    }
}
