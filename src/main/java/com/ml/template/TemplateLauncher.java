/*
 * Starts a WeChat login request for the snsapi_userinfo scope using the static app id; the answer
 * arrives later through WXEntryActivity, not from launch.
 */
package com.ml.template;

import android.app.Activity;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Asks WeChat for authorisation. WeChat answers at wxapi.WXEntryActivity, which hands the code on
 * as the local broadcast Constant.WECHAT_AUTH_ACTION.
 */
public class TemplateLauncher {
    /**
     * The host's WeChat app id; set it before the bind row is tapped.
     */
    public static String WECHAT_APP_ID = "";

    /**
     * Returns what sendReq reports about handing the request to WeChat; true does not mean the
     * user agreed.
     */
    public static boolean launch(Activity activity) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, WECHAT_APP_ID, true);
        api.registerApp(WECHAT_APP_ID);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "mladsdk_bind";
        return api.sendReq(req);
    }
}
