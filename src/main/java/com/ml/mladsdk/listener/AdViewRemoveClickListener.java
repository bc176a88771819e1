/*
 * A single no-argument callback; removing the view is left to the implementer.
 */
package com.ml.mladsdk.listener;

/**
 * Called when a banner is to be taken off the screen: its close icon was tapped or no config
 * delivered an ad.
 */
public interface AdViewRemoveClickListener {
    void onRemove();
}
