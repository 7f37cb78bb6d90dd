/*
 * Receives whatever the WeChat SDK routes back to the app. Both onCreate and onNewIntent pass the
 * intent to the shared IWXAPI from RmApp, which calls back onReq or onResp on this activity. Every
 * response closes the activity.
 */
package com.rm.retail.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.rm.retail.app.base.RmApp;
import com.rm.retail.me.view.BindAccountActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat delivers its answers to this activity. A granted login goes on to the account binding
 * screen; anything else just closes it.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent returns false when it cannot handle the intent, and no callback will then
        // come. Finishing here keeps an empty screen from staying open.
        if (!RmApp.getWxApi().handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, a reused instance would still return its first intent from getIntent.
        setIntent(intent);
        RmApp.getWxApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            BindAccountActivity.start(this);
        }
        finish();
    }
}
