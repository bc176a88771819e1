/*
 * Shows one native banner ad inside a FrameLayout by trying a queue of ad configs in order until
 * one of them loads. The constructor inflates the banner layout and starts loadNextAd at once.
 * loadNextAd takes the first config, removes it from the list, and sends it to the TTAdNative or
 * NativeAD loader according to its channel class. Any load failure or empty result calls
 * loadNextAd again, so each config is tried at most once, and when the list runs out the error and
 * remove listeners fire. A loaded ad fills the same inflated view, and its show, click and close
 * events go to the optional AdSdkListener and to MLADSDK.reportAdEvent with the current config id.
 */
package com.ml.mladsdk;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.ml.mladsdk.config.AdConfigListBean;
import com.ml.mladsdk.config.CSJTTAdManagerHolder;
import com.ml.mladsdk.listener.AdViewRemoveClickListener;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class BannerAdView extends FrameLayout {
    private Activity activity;
    /**
     * Created again each time a "ByteDance" config is tried.
     */
    TTAdNative adNative;
    private NativeAD nativeAd;
    /**
     * Config of the attempt in progress. The reports in the click, show and close callbacks read
     * this field when they fire, not a value captured at load time.
     */
    private AdConfigListBean currentConfig;
    private LinearLayout convertView;
    private String placementId;
    private InitParams.AdData.AdPlatforms platformConfig;
    /**
     * Configs still to try. loadNextAd removes from the head, so the list shrinks by one per
     * attempt.
     */
    private List<AdConfigListBean> configList;
    /**
     * Both listeners are optional and are checked for null at every use, because the setters can
     * only run after the constructor has already started loading.
     */
    private AdViewRemoveClickListener removeListener;
    private AdSdkListener sdkListener;

    /**
     * platformConfig supplies the app id for each channel that appears in configList. Loading
     * begins before this constructor returns.
     */
    public BannerAdView(@NonNull Activity activity, String placementId, InitParams.AdData.AdPlatforms platformConfig, List<AdConfigListBean> configList) {
        super(activity);
        this.activity = activity;
        this.placementId = placementId;
        this.platformConfig = platformConfig;
        this.configList = configList;
        initView();
    }

    private void initView() {
        // Inflated with no parent and then added, so the banner layout is this view's only child.
        // The same view is handed to every load attempt and filled by whichever ad loads.
        final View adView = View.inflate(activity, R.layout.listitem_ad_banner, null);
        addView(adView);
        loadNextAd(adView);
    }

    private void loadNextAd(View adView) {
        // Out of configs, either from the start or after every one failed. The code reports the
        // error, asks the host to remove the view, and sends an "error" report only if some config
        // was tried; currentConfig stays null when the list was empty from the start.
        if (configList == null || configList.size() == 0) {
            if(sdkListener != null){
                sdkListener.onADError();
            }

            if(removeListener != null){
                removeListener.onRemove();
            }
            if(currentConfig != null){
                MLADSDK.getInstance().reportAdEvent(placementId,currentConfig.getConfigId(),"error");
            }
            return;
        }

        // Take the head and drop it, so a retry never repeats the same config.
        currentConfig = configList.get(0);
        configList.remove(currentConfig);
        // Channel classes are matched on exact strings. For example, with configs [unknown, GDT],
        // the else branch skips the first by recursing and the GDT one is then loaded.
        if (currentConfig.getChannel().getChannelClass().equals("ByteDance")) {
            loadByteDanceAd(adView, platformConfig.getByteDance().getAppId(), currentConfig.getConfig().getCodeId());
        } else if (currentConfig.getChannel().getChannelClass().equals("GDT")) {
            loadGdtAd(adView, platformConfig.getGdt().getAppId(), currentConfig.getConfig().getCodeId());
        } else {
            loadNextAd(adView);
        }
    }

    private void loadByteDanceAd(final View adView, String appId, String codeId) {
        // The manager holder is fetched for this app id both to create the native loader and to
        // request permissions before the slot is built.
        adNative = CSJTTAdManagerHolder.getInstance(activity,appId)
                .createAdNative(activity);
        //申请权限
        CSJTTAdManagerHolder.getInstance(activity,appId).requestPermissionIfNecessary(activity);
        //加载广告
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 257)
                .setNativeAdType(1) //请求原生广告时候，请务必调用该方法
                .setAdCount(1) //请求广告数量为1条
                .build();
        // An error or a null first ad moves on to the next config. A non-null ad is rendered into
        // the shared view.
        adNative.loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                loadNextAd(adView);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> ad) {
                if(ad.get(0) == null){
                    loadNextAd(adView);
                }else{
                    renderNativeAd(adView, ad.get(0));
                }
            }
        });
    }

    /**
     * Puts the ad's description in the title and its source in the second line, and loads the
     * first valid image into the logo slot. It then registers the view with the SDK, which reports
     * clicks and shows through the listener below.
     */
    private void renderNativeAd(final View adView, final TTNativeAd ad) {
        ImageView logo = adView.findViewById(R.id.iv_logo);
        TextView title = adView.findViewById(R.id.tv_title);
        TextView desp = adView.findViewById(R.id.tv_source);
        ImageView wrongIcon = adView.findViewById(R.id.img_wrong);
        // The close icon reports "close" and notifies both listeners. It is also passed to
        // registerViewForInteraction as the dislike view.
        wrongIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                MLADSDK.getInstance().reportAdEvent(placementId,currentConfig.getConfigId(),"close");
                if(removeListener != null){
                    removeListener.onRemove();
                }

                if(sdkListener != null){
                    sdkListener.onADClose();
                }
            }
        });
        convertView = adView.findViewById(R.id.ll_convert_view);
        title.setText(ad.getDescription());
        desp.setText(ad.getSource());

        // The logo is left unchanged when there is no image list, or when the first image is null
        // or invalid.
        if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
            TTImage image = ad.getImageList().get(0);
            if (image != null && image.isValid()) {
                Glide.with(activity).load(image.getImageUrl()).into(logo);
            }
        }
        //可以被点击的view, 也可以把convertView放进去意味item可被点击
        List<View> clickViews = new ArrayList<>();
        // The whole banner is the click area. The inner convert view is the creative area used for
        // download or call actions.
        clickViews.add(adView);
        //触发创意广告的view（点击下载或拨打电话）
        List<View> creativeViews = new ArrayList<>();
        //如果需要点击图文区域也能进行下载或者拨打电话动作，请将图文区域的view传入
        creativeViews.add(convertView);
        ad.registerViewForInteraction((ViewGroup) adView, clickViews, creativeViews, wrongIcon, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                if(sdkListener != null){
                    sdkListener.onADClick();
                }
                MLADSDK.getInstance().reportAdEvent(placementId,currentConfig.getConfigId(),"click");
            }

            // Creative clicks produce no listener call and no report.
            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {

            }

            // On this path the SDK signals the show. The NativeAD path instead reports the show as
            // soon as the ad data is bound.
            @Override
            public void onAdShow(TTNativeAd ad) {
                if(sdkListener != null){
                    sdkListener.onADShow();
                }
                MLADSDK.getInstance().reportAdEvent(placementId,currentConfig.getConfigId(),"show");
            }
        });

    }

    /**
     * Builds a NativeAD for this app id and code id and requests one ad. No ad, a per-item error,
     * or an empty result list all move on to the next config.
     */
    private void loadGdtAd(final View adView, String appId, String codeId) {
        nativeAd = new NativeAD(activity, appId, codeId, new NativeAD.NativeAdListener() {
            @Override
            public void onNoAD(AdError adError) {
                loadNextAd(adView);
            }

            @Override
            public void onADLoaded(List<NativeADDataRef> list) {
                if (list.size() > 0) {
                    final NativeADDataRef ref = list.get(0);

                    ImageView logo = adView.findViewById(R.id.iv_logo);
                    // This path uses the icon URL for the logo, while the TTAdNative path uses the
                    // first entry of its image list.
                    Glide.with(activity).load(ref.getIconUrl()).into(logo);

                    TextView title = adView.findViewById(R.id.tv_title);
                    TextView desp = adView.findViewById(R.id.tv_source);
                    TextView state = adView.findViewById(R.id.tv_state);

                    ImageView wrongIcon = adView.findViewById(R.id.img_wrong);

                    // The description goes into the title view and the ad title into the second
                    // line, matching what renderNativeAd does.
                    title.setText(ref.getDesc());
                    desp.setText(ref.getTitle());
                    state.setText(getActionText(ref));

                    // Exposure is recorded right after binding, and the show event below is
                    // reported at the same point.
                    ref.onExposured(adView);
                    // On this path only the action label takes clicks. The SDK is told of the
                    // click before the listener is called and the event is reported.
                    state.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ref.onClicked(view);
                            if(sdkListener != null){
                                sdkListener.onADClick();
                            }
                            MLADSDK.getInstance().reportAdEvent(placementId,currentConfig.getConfigId(),"click");
                        }
                    });

                    wrongIcon.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Negative feedback goes to the SDK first. Then the host is asked to
                            // remove the view and the close is reported.
                            ref.negativeFeedback();
                            if(removeListener != null){
                                removeListener.onRemove();
                            }
                            if(sdkListener != null){
                                sdkListener.onADClose();
                            }
                            MLADSDK.getInstance().reportAdEvent(placementId,currentConfig.getConfigId(),"close");
                        }
                    });

                    if(sdkListener != null){
                        sdkListener.onADShow();
                    }
                    MLADSDK.getInstance().reportAdEvent(placementId,currentConfig.getConfigId(),"show");
                }else{
                    loadNextAd(adView);
                }
            }

            @Override
            public void onADStatusChanged(NativeADDataRef nativeADDataRef) {

            }

            @Override
            public void onADError(NativeADDataRef nativeADDataRef, AdError adError) {
                loadNextAd(adView);
            }
        });
        nativeAd.loadAD(1);
    }

    //根据广点通广告的应用状态返回按钮文字
    private String getActionText(NativeADDataRef adItem) {
        // A null item gets a placeholder ellipsis.
        if (adItem == null) {
            return "……";
        }
        if (!adItem.isAPP()) {
            return "查看详情";
        }
        // Maps the app status to a button label. For example, status 4 with progress 37 gives
        // "下载中37%", and with progress 0 it gives just "下载中". Any status other than 0, 1, 2, 4, 8
        // or 16 falls through to "查看详情", the same label as a non-app ad.
        switch (adItem.getAPPStatus()) {
            case 0:
                return "点击下载";
            case 1:
                return "点击启动";
            case 2:
                return "点击更新";
            case 4:
                return adItem.getProgress() > 0 ? "下载中" + adItem.getProgress() + "%" : "下载中";
            case 8:
                return "下载完成";
            case 16:
                return "下载失败,点击重试";
            default:
                return "查看详情";
        }
    }

    /**
     * Called on close clicks and when every config has failed. A listener set after the failure
     * has already happened does not hear about it.
     */
    public void setRemoveClickListener(AdViewRemoveClickListener removeListener) {
        this.removeListener = removeListener;
    }

    public void setAdSdkListener(AdSdkListener listener) {
        this.sdkListener = listener;
    }
}
