package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the GDT native ad loader, which is not served. It answers later on the main thread:
 * an empty code id gets onNoAD, any other one ad made from its code id.
 */
public class NativeAD {
    private final String codeId;
    private final NativeAdListener listener;

    public NativeAD(Context context, String appId, String codeId, NativeAdListener listener) {
        this.codeId = codeId;
        this.listener = listener;
    }

    /**
     * count is ignored and at most one ad comes back, whereas the GDT loader asks for up to count
     * ads.
     */
    public void loadAD(int count) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(codeId)) {
                    listener.onNoAD(new AdError(5004, "no ad"));
                } else {
                    listener.onADLoaded(Collections.singletonList(new NativeADDataRef(codeId)));
                }
            }
        });
    }

    public interface NativeAdListener {
        void onNoAD(AdError adError);

        void onADLoaded(List<NativeADDataRef> list);

        void onADStatusChanged(NativeADDataRef ref);

        void onADError(NativeADDataRef ref, AdError adError);
    }
}
