package com.qq.e.ads.nativ;

import android.view.View;

/**
 * Stand-in for a GDT native ad: texts made from its code id, no icon, not an app. Exposure, clicks
 * and negative feedback have no server to go to here.
 */
public class NativeADDataRef {
    private final String codeId;

    NativeADDataRef(String codeId) {
        this.codeId = codeId;
    }

    public String getIconUrl() {
        return null;
    }

    public String getTitle() {
        return "标题 " + codeId;
    }

    public String getDesc() {
        return "广告 " + codeId;
    }

    public boolean isAPP() {
        return false;
    }

    public int getAPPStatus() {
        return 0;
    }

    public int getProgress() {
        return 0;
    }

    public void onExposured(View view) {
    }

    public void onClicked(View view) {
    }

    public void negativeFeedback() {
    }
}
