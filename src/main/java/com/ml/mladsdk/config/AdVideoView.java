/*
 * Loads and then shows one reward video at once, working through a list of ad configs in order and
 * moving to the next entry whenever loading or playback fails. The constructor starts the first
 * load. Each entry's channel class picks one of two paths, RewardVideoAD or TTAdNative, and each
 * path uses the matching app id from the platform config and the entry's code id. Both paths pass
 * show, click, complete and close to the optional AdSdkListener and report the same events, with
 * the current entry's config id, through MLADSDK. When the list runs out, the listener gets
 * onADError and an "error" event is reported.
 */
package com.ml.mladsdk.config;

import android.app.Activity;
import android.os.SystemClock;
import android.support.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.ml.mladsdk.AdSdkListener;
import com.ml.mladsdk.InitParams;
import com.ml.mladsdk.MLADSDK;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class AdVideoView {
    private RewardVideoAD rewardVideoAD;//广点通激励广告
    /**
     * Set to false before each RewardVideoAD load and to true in onADLoad; only onADLoad reads it.
     */
    private boolean adLoaded;
    private Activity mContext;
    private String adRequestId;
    private InitParams.AdData.AdPlatforms mAdAppIdConfig;
    /**
     * This is the caller's own list, not a copy: loadAd removes entries from its front, so after a
     * chain of fallbacks the caller sees it shorter or empty.
     */
    private List<AdConfigListBean> mAdList;
    /**
     * The entry being tried now, replaced on each fallback; every event report takes its config id
     * from whatever entry is current when the callback fires.
     */
    private AdConfigListBean mAdConfig;
    private TTAdNative mTTAdNative;
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * May be null, and every callback checks for that, so only events that fire after
     * setAdSdkListener reach it; with an empty list, the onADError raised inside the constructor
     * finds it still null.
     */
    private AdSdkListener adSdkListener;

    public AdVideoView(@NonNull Activity context, String adRequestId,
                       InitParams.AdData.AdPlatforms mAdAppIdConfig, List<AdConfigListBean> mList) {
        this.mContext = context;
        this.adRequestId = adRequestId;
        this.mAdAppIdConfig = mAdAppIdConfig;
        this.mAdList = mList;
        // Loading starts here, before any listener can be set; once a load succeeds, both paths
        // show the ad without a separate call.
        loadAd();
    }


    /**
     * Takes the first entry and removes it from the shared list, so each retry from an error
     * callback moves on to the next entry. An entry whose channel is neither "ByteDance" nor "GDT"
     * is skipped the same way.
     */
    private void loadAd() {
        if (mAdList != null && mAdList.size() != 0) {
            mAdConfig = mAdList.get(0);
            mAdList.remove(mAdConfig);
            // Matching is exact and case-sensitive; a null channel, channel class or config here
            // throws instead of falling back.
            if (mAdConfig.getChannel().getChannelClass().equals("ByteDance")) {
                loadCSJAd(mAdAppIdConfig.getByteDance().getAppId(), mAdConfig.getConfig().getCodeId());
            } else if (mAdConfig.getChannel().getChannelClass().equals("GDT")) {
                loadGDTAd(mAdAppIdConfig.getGdt().getAppId(), mAdConfig.getConfig().getCodeId());
            } else {
                // Example: for the list [X, GDT], an X entry is dropped and this call goes
                // straight on to the GDT entry.
                loadAd();
            }
        } else {
            if (adSdkListener != null) {
                adSdkListener.onADError();
            }
            // Example: for the list [A, B], A fails, B is taken, B fails, and "error" is reported
            // with B's config id; if no entry was ever taken, no report is sent.
            if(mAdConfig!=null)MLADSDK.getInstance().reportAdEvent(adRequestId,mAdConfig.getConfigId(),"error");
        }
    }


    private void loadGDTAd(String appId, String codeId) {
        rewardVideoAD = new RewardVideoAD(mContext, appId, codeId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                adLoaded = true;
                // The ad shows only if it has not been shown yet and at least 1000 ms remain
                // before its expire timestamp; with an expiry of 50000 and a current time of
                // 49500, 49500 < 49000 is false, so nothing shows and no callback fires.
                if (adLoaded && rewardVideoAD != null && !rewardVideoAD.hasShown()) {
                    long delta = 1000; //提前1秒
                    if (SystemClock.elapsedRealtime() < (rewardVideoAD.getExpireTimestamp() - delta)) {
                        rewardVideoAD.showAD();
                    }
                }
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onADShow() {
                if (adSdkListener != null) {
                    adSdkListener.onADShow();
                }
                MLADSDK.getInstance().reportAdEvent(adRequestId,mAdConfig.getConfigId(),"show");
            }

            @Override
            public void onADExpose() {

            }

            @Override
            public void onReward() {

            }

            @Override
            public void onADClick() {
                if (adSdkListener != null) {
                    adSdkListener.onADClick();
                }
                MLADSDK.getInstance().reportAdEvent(adRequestId,mAdConfig.getConfigId(),"click");
            }

            @Override
            public void onVideoComplete() {
                if (adSdkListener != null) {
                    adSdkListener.onVideoComplete();
                }
                MLADSDK.getInstance().reportAdEvent(adRequestId,mAdConfig.getConfigId(),"complete");
            }

            @Override
            public void onADClose() {
                if (adSdkListener != null) {
                    adSdkListener.onADClose();
                }
                MLADSDK.getInstance().reportAdEvent(adRequestId,mAdConfig.getConfigId(),"close");
            }

            @Override
            public void onError(AdError adError) {
                // A load failure moves on to the next entry in the list.
                loadAd();
            }
        });
        // Reset before loadAD so that only this load's onADLoad can set the flag.
        adLoaded = false;
        rewardVideoAD.loadAD();
    }

    private void loadCSJAd(String appId, String codeId) {
        TTAdManager ttAdManager = CSJTTAdManagerHolder.getInstance(mContext, appId);
        // Init has already run in the call above, so this returns the same manager and only asks
        // for permissions if needed.
        CSJTTAdManagerHolder.getInstance(mContext, appId).requestPermissionIfNecessary(mContext);
        mTTAdNative = ttAdManager.createAdNative(mContext);
        // 1 = vertical, 2 = horizontal
        int orientation = 2;
        // Config orientation "0" gives 1; any other string, such as "1" or "", keeps 2; a null
        // orientation throws.
        if (mAdConfig.getConfig().getOrientation().equals("0")) {
            orientation = 1;
        }
        // Only the code id and orientation vary per entry; the size, reward and other values are
        // fixed.
        AdSlot adSlot = new AdSlot.Builder()
                //广告代码位
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币")
                .setRewardAmount(3)
                .setUserID("user123")
                .setMediaExtra("media_extra")
                .setOrientation(orientation)
                .build();

        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                // A load failure moves on to the next entry in the list.
                loadAd();
            }

            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                mttRewardVideoAd = ad;
                // Listeners are attached before showRewardVideoAd so the first onAdShow is not
                // missed.
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        if (adSdkListener != null) {
                            adSdkListener.onADShow();
                        }
                        MLADSDK.getInstance().reportAdEvent(adRequestId,mAdConfig.getConfigId(),"show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        if (adSdkListener != null) {
                            adSdkListener.onADClick();
                        }
                        MLADSDK.getInstance().reportAdEvent(adRequestId,mAdConfig.getConfigId(),"click");
                    }

                    @Override
                    public void onAdClose() {
                        if (adSdkListener != null) {
                            adSdkListener.onADClose();
                        }
                        MLADSDK.getInstance().reportAdEvent(adRequestId,mAdConfig.getConfigId(),"close");
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        if (adSdkListener != null) {
                            adSdkListener.onVideoComplete();
                        }
                        MLADSDK.getInstance().reportAdEvent(adRequestId,mAdConfig.getConfigId(),"complete");
                    }

                    @Override
                    public void onVideoError() {
                        // A playback error also loads the next entry, even after this ad has
                        // reported "show".
                        loadAd();
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                    }
                });
                // Shows as soon as loading finishes, using the activity given to the constructor.
                mttRewardVideoAd.showRewardVideoAd(mContext);
            }
        });
    }


    public void setAdSdkListener(AdSdkListener adSdkListener) {
        this.adSdkListener = adSdkListener;
    }
}
