/*
 * Receives chat-widget messages that page JavaScript posts as JSON strings and turns them into
 * EchatListener callbacks; it also sends JSON commands back into a WebView. Inbound,
 * callEchatNative reads "functionName" and "value", reports the leave state for every message and
 * then reports staff info or the end of the chat. Outbound, callEchatJs builds a JSON object,
 * escapes it into a single-quoted JS string and calls the page's callEchatJs function.
 */
package com.rm.retail.common.widget.webview;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.rm.base.util.Logger;

public class EchatJsBridge {
    private final static String TAG = EchatJsBridge.class.getName();
    public final static String CLOSE_CHAT = "closeChat";
    /**
     * Null when the no-argument constructor is used, so every callback below is guarded and
     * messages are then only logged.
     */
    private EchatListener listener;

    public EchatJsBridge(){
        super();
    }

    public interface EchatListener{
        void onChatEnded();
        void onStaffInfo(String staffNickName);
        void onLeaveStateChanged(boolean disableLeave);
    }

    public EchatJsBridge(EchatListener listener){
        super();
        this.listener = listener;
    }
    /**
     * 接收网页通过JS发来的Echat消息
     */
    @JavascriptInterface
    public void callEchatNative(String message){
        // Methods marked @JavascriptInterface are called on a WebView background thread, not the
        // main thread, so listener callbacks arrive off the UI thread.
        try{
            Logger.log(TAG,"Call From Js: "+message);
            JSONObject dataDic = JSONObject.parseObject(message);
            String functionName = dataDic.getString("functionName");
            String value = dataDic.getString("value");
            // A missing or empty "value" drops the whole message before any callback.
            if(TextUtils.isEmpty(value)) return;

            // Runs for every message with a non-empty value, whatever its functionName: true for
            // "leaveDisabled" or "leaveToUrl", false for any other value such as "end-timeout-1".
            if(listener!=null) listener.onLeaveStateChanged("leaveDisabled".equals(value)||"leaveToUrl".equals(value));

            //统一判断会话是否已经结束 (chatStatus "end-<reason>-<0/1>")
            if("chatStatus".equals(functionName) && value.startsWith("end")){
                // For example, "end-timeout-1" starts with "end", so the chat is reported as ended
                // and no other branch runs.
                if(listener!=null) listener.onChatEnded();
                return;
            }

            if("chatStaffInfo".equals(functionName)){
                //客服信息
                JSONObject staffData = JSONObject.parseObject(value);
                // Here "value" is itself a JSON object string, parsed a second time to read the
                // nickname.
                if(listener!=null) listener.onStaffInfo(staffData.getString("staffNickName"));
            }else if("visitorCloseCallback".equals(functionName)){
                // "value" is nested JSON again; only type "close" ends the chat, and any other
                // type is ignored.
                JSONObject innerData = JSONObject.parseObject(value);
                String type = innerData.getString("type");
                if(TextUtils.isEmpty(type)) return;
                if("close".equals(type)){
                    //会话已经结束
                    if(listener!=null) listener.onChatEnded();
                }
            }
        }catch (Exception e){
            // JSON parse errors and listener exceptions are both caught and only logged, so bad
            // page input never reaches the caller.
            Logger.log(TAG,"Exception:"+e.toString());
        }
    }

    /**
     * 对子webview中某些事件进行触发,通过evaluateJavascript
     */
    public static void callEchatJs(WebView webView, String function, Object value){
        try{
            JSONObject json = new JSONObject();
            json.put("functionName", function);
            if(value!=null) json.put("value", value);
            Logger.log(TAG, "callJs:" + json.toString());
            //转义后放入JS单引号字符串
            String jsArg = json.toString().replace("\\", "\\\\").replace("'", "\\'");
            // evaluateJavascript exists from KitKat on; older versions run the same script through
            // a javascript: URL.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
                webView.evaluateJavascript("javascript:callEchatJs("+"'"+jsArg+"'"+")", null);
            }else {
                webView.loadUrl("javascript:callEchatJs("+"'"+jsArg+"'"+")");
            }
        }catch (Exception e){
            Logger.log(TAG,"Exception:"+e.toString());
        }
    }
}
