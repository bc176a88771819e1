/*
 * Runs the SDK end to end inside a Robolectric activity and prints what a host would see instead
 * of asserting it. The backend URL is pointed at StubBackend first, so every request the SDK makes
 * goes there. A banner and a reward video are built from two-entry config lists whose first entry
 * has no code id, and the main looper is pumped so that worker-thread replies reach their
 * main-thread callbacks. Then the withdrawal and feedback activities are built, their text is
 * printed, and the backend is stopped last.
 */
package com.ml.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ml.backend.StubBackend;
import com.ml.mladsdk.AdSdkListener;
import com.ml.mladsdk.BannerAdView;
import com.ml.mladsdk.CustomerFeedbackActivity;
import com.ml.mladsdk.InitParams;
import com.ml.mladsdk.MLWithdrawalParams;
import com.ml.mladsdk.R;
import com.ml.mladsdk.WithdrawalActivity;
import com.ml.mladsdk.config.AdConfigBean;
import com.ml.mladsdk.config.AdConfigListBean;
import com.ml.mladsdk.config.AdVideoView;
import com.ml.mladsdk.config.ChannelBean;
import com.ml.mladsdk.config.Constant;
import com.ml.mladsdk.config.DataBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * An example host, run under Robolectric with `mvn -q test -Pexample`: it shows a banner and a
 * reward video, then opens the withdrawal and feedback screens, and prints what they show.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

    @Test
    public void run() throws Exception {
        StubBackend backend = new StubBackend();
        // MLADSDK reads Constant.BASE_SERVER_URL each time it posts, so it must be set before any
        // ad view is built.
        Constant.BASE_SERVER_URL = backend.url();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout content = new FrameLayout(activity);
        activity.setContentView(content);

        InitParams.AdData.AdPlatforms platforms = new InitParams.AdData.AdPlatforms();
        platforms.setByteDance(new InitParams.AdData.AdPlatforms.ByteDancePlatform());
        platforms.setGdt(new InitParams.AdData.AdPlatforms.GdtPlatform());
        // The banner gets GDT first with an empty code id and ByteDance second with
        // code-ByteDance, and its events are printed under the label banner.
        BannerAdView banner = new BannerAdView(activity, "banner-req", platforms, configs("GDT", "ByteDance"));
        banner.setAdSdkListener(new Printer("banner"));
        content.addView(banner);
        // The video view gets the same lists reversed: ByteDance-0 with no code id, then GDT-1. It
        // is never attached to content.
        new AdVideoView(activity, "video-req", platforms, configs("ByteDance", "GDT")).setAdSdkListener(new Printer("video"));
        // Fifty rounds of draining the main looper and sleeping 10 ms allow at least half a second
        // for worker threads to post and for their results, queued on the main handler, to run.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        System.out.println("banner: " + ((TextView) banner.findViewById(R.id.tv_title)).getText());
        // This prints whatever StubBackend has recorded under ad/log at this point; posts still in
        // flight are missing from it.
        System.out.println("backend ad/log: " + backend.received("ad/log"));

        MLWithdrawalParams params = new MLWithdrawalParams();
        params.setCurrentCoinDict(new MLWithdrawalParams.CoinDict());
        params.getCurrentCoinDict().setCoinName("金币");
        params.getCurrentCoinDict().setCoinAmount("1000");
        DataBean option = new DataBean();
        option.setName("1元");
        option.setAmount("1");
        option.setCashId("cash1");
        params.setCashoutList(Collections.singletonList(option));
        // The params travel as the Serializable extra data. setup() takes the activity through
        // create, start and resume, so its views are filled in when they are read below.
        Intent intent = new Intent(activity, WithdrawalActivity.class).putExtra("data", params);
        Activity withdrawal = Robolectric.buildActivity(WithdrawalActivity.class, intent).setup().get();
        System.out.println("withdrawal: " + ((TextView) withdrawal.findViewById(R.id.tv_my_amount)).getText() + " "
                + ((TextView) withdrawal.findViewById(R.id.tv_name)).getText() + ", bind: "
                + ((TextView) withdrawal.findViewById(R.id.tv_bind)).getText());
        // Built without an intent and only opened; nothing on the feedback screen is read.
        Robolectric.buildActivity(CustomerFeedbackActivity.class).setup();
        System.out.println("feedback screen opened");
        backend.stop();
    }

    /**
     * A first config with no code id gets no ad, so the second one fills.
     */
    private static List<AdConfigListBean> configs(String first, String second) {
        List<AdConfigListBean> list = new ArrayList<>();
        for (String channel : new String[]{first, second}) {
            AdConfigListBean bean = new AdConfigListBean();
            // list.size() is read before add, so the ids end in 0 and 1, for example GDT-0 and
            // ByteDance-1.
            bean.setConfigId(channel + "-" + list.size());
            bean.setChannel(new ChannelBean());
            bean.getChannel().setChannelClass(channel);
            bean.setConfig(new AdConfigBean());
            // Only the first entry, seen while the list is still empty, gets an empty code id; the
            // second gets code- plus its channel.
            bean.getConfig().setCodeId(list.isEmpty() ? "" : "code-" + channel);
            bean.getConfig().setOrientation("0");
            list.add(bean);
        }
        return list;
    }

    /**
     * Prints each AdSdkListener call as the label followed by the event, for example banner: show.
     */
    private static class Printer implements AdSdkListener {
        private final String ad;

        Printer(String ad) {
            this.ad = ad;
        }

        public void onADError() {
            System.out.println(ad + ": error");
        }

        public void onADShow() {
            System.out.println(ad + ": show");
        }

        public void onADClick() {
            System.out.println(ad + ": click");
        }

        public void onADClose() {
            System.out.println(ad + ": close");
        }

        public void onVideoComplete() {
            System.out.println(ad + ": complete");
        }
    }
}
