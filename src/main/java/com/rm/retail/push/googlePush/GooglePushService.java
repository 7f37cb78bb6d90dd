package com.rm.retail.push.googlePush;

import com.alibaba.fastjson.JSONObject;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.rm.base.util.Logger;
import com.rm.base.network.JsonUtils;
import com.rm.retail.push.PushManager;

import java.util.Map;

public class GooglePushService extends FirebaseMessagingService {

    private static final String TAG = "GooglePushService";

//    实现onNewToken用来重新获取并记录Device的Token
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // The passed token is only logged. The instance ID is requested again, and its listener
        // stores the token.
        PushManager.getInstance().fetchFirebaseToken();
        Logger.dTag(TAG, "onNewToken:" + token);
    }
//    实现onMessageReceived用来获取并记录消息
    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        if (message == null) {
            return;
        }
        Map<String, String> data = message.getData();
        if (data == null) {
            return;
        }
        try {
            // The data map is turned into JSON and "message" is read as a string. A missing key
            // gives null, which onGooglePushReceived still counts as unread.
            String dataJson = JsonUtils.toJsonString(data);
            JSONObject json = JSONObject.parseObject(dataJson);
            String push = json.getString("message");
            PushManager.getInstance().onGooglePushReceived(push);
        } catch (Exception e) {
            Logger.dTag(TAG, "json error");
        }

    }
}
