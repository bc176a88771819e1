/*
 * Shared helpers for the ad tests, plus a listener that records each callback as one word in
 * heard. configs builds config lists from channel and code-id pairs, and platforms sets both the
 * ByteDance and GDT platform objects with their defaults. logged reads back what StubBackend
 * received, so a test can compare the events the host saw with the events the backend saw.
 */
package com.ml.mladsdk;

import com.ml.mladsdk.config.AdConfigBean;
import com.ml.mladsdk.config.AdConfigListBean;
import com.ml.mladsdk.config.ChannelBean;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Ad configs and the AdSdkListener and remove calls that a host would see, in order.
 */
class AdTestSupport implements AdSdkListener {
    /**
     * Filled in call order; tests compare it with list(...) once the backend count has been
     * reached.
     */
    final List<String> heard = new ArrayList<>();

    static InitParams.AdData.AdPlatforms platforms() {
        InitParams.AdData.AdPlatforms platforms = new InitParams.AdData.AdPlatforms();
        platforms.setByteDance(new InitParams.AdData.AdPlatforms.ByteDancePlatform());
        platforms.setGdt(new InitParams.AdData.AdPlatforms.GdtPlatform());
        return platforms;
    }

    /**
     * Each pair is a channel class and a code id; an empty code id gets no ad. Config ids are
     * c1, c2, ...
     */
    static List<AdConfigListBean> configs(String... channelAndCode) {
        List<AdConfigListBean> list = new ArrayList<>();
        // Steps two at a time, so the argument count must be even; an odd count throws
        // ArrayIndexOutOfBoundsException when reading the last code id.
        for (int i = 0; i < channelAndCode.length; i += 2) {
            AdConfigListBean bean = new AdConfigListBean();
            bean.setConfigId("c" + (i / 2 + 1));
            bean.setChannel(new ChannelBean());
            bean.getChannel().setChannelClass(channelAndCode[i]);
            bean.setConfig(new AdConfigBean());
            bean.getConfig().setCodeId(channelAndCode[i + 1]);
            bean.getConfig().setOrientation("0");
            list.add(bean);
        }
        return list;
    }

    /**
     * The ad/log events the backend received, as "configId event", sorted: each is posted from
     * its own thread.
     */
    static List<String> logged(com.ml.backend.StubBackend backend) {
        List<String> events = new ArrayList<>();
        for (JSONObject params : backend.received("ad/log")) {
            events.add(params.optString("config_id") + " " + params.optString("event"));
        }
        // For example, show, complete and close from config c2 sort to c2 close, c2 complete, c2
        // show, which is the order the tests assert.
        Collections.sort(events);
        return events;
    }

    static List<String> list(String... items) {
        // A fixed-size list; List.equals compares elements in order, so it matches heard whatever
        // the list class.
        return Arrays.asList(items);
    }

    public void onADError() {
        heard.add("error");
    }

    public void onADShow() {
        heard.add("show");
    }

    public void onADClick() {
        heard.add("click");
    }

    public void onADClose() {
        heard.add("close");
    }

    public void onVideoComplete() {
        heard.add("complete");
    }
}
