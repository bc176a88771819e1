/*
 * A short-lived activity that lets the WeChat SDK parse the launching intent and call onReq or
 * onResp, after which it finishes in every case. It uses the same static app id as
 * TemplateLauncher.
 */
package com.ml.template.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.ml.mladsdk.config.Constant;
import com.ml.template.TemplateLauncher;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat answers here. The code of a successful authorisation goes on as the local broadcast
 * Constant.WECHAT_AUTH_ACTION with the extra "WeChatCode"; then the activity closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An intent that is not WeChat's gets no answer, so the activity closes at once.
        if (!WXAPIFactory.createWXAPI(this, TemplateLauncher.WECHAT_APP_ID, false).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests that start in WeChat are not handled; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // A cancelled or denied login, or any other response type, closes without a broadcast, so
        // the waiting receiver hears nothing at all.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            Intent intent = new Intent(Constant.WECHAT_AUTH_ACTION);
            intent.putExtra("WeChatCode", ((SendAuth.Resp) resp).code);
            // A local broadcast stays inside this process; only receivers registered with the same
            // LocalBroadcastManager hear it.
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
        finish();
    }
}
