/*
 * Starts TTAdSdk once per process with a config built from the app id of the first caller and
 * hands back its manager. Later calls skip init and ignore their app id, so every entry gets the
 * manager set up with the first id.
 */
package com.ml.mladsdk.config;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Holder class for Pangle AdSdk
 */
public class CSJTTAdManagerHolder {

    /**
     * Shared by all callers; once true, init never runs again.
     */
    private static boolean sInit;

    public static TTAdManager getInstance(Context context,String appId) {
        if (!sInit) {
            // The lock and the second check keep two threads that both saw false from calling init
            // twice.
            synchronized (CSJTTAdManagerHolder.class) {
                if (!sInit) {
                    doInit(context,appId);
                    sInit = true;
                }
            }
        }
        // The manager is fetched from TTAdSdk on every call rather than cached here.
        return TTAdSdk.getAdManager();
    }

    private static void doInit(Context context,String appId) {
        if (!sInit) {
            TTAdSdk.init(context, buildConfig(context,appId));
            sInit = true;
        }
    }

    /**
     * Only the app id comes from the caller; texture view, notifications, debug mode and the rest
     * are fixed.
     */
    private static TTAdConfig buildConfig(Context context,String appId) {
        return new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true)
                .appName("APP测试媒体")
                .titleBarTheme(1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(true)
                .directDownloadNetworkType(4, 3)
                .supportMultiProcess(false)
                .build();
    }

}
