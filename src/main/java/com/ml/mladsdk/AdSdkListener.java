/*
 * Five no-argument event callbacks; an implementation learns only which event occurred, with no ad
 * details.
 */
package com.ml.mladsdk;

/**
 * Tells the host what happened to a banner or reward video ad.
 */
public interface AdSdkListener {
    void onADError();

    void onADShow();

    void onADClick();

    void onADClose();

    void onVideoComplete();
}
