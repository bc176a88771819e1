/*
 * A plain holder with getters and setters. Its nested channel and config objects are not created
 * here, so a new bean returns null from getChannel and getConfig until the caller sets them, as
 * the test helpers do.
 */
package com.ml.mladsdk.config;

/**
 * One entry of an ad config list: the config id reported with each event, the channel whose
 * class picks the ad network, and the ad code id and orientation.
 */
public class AdConfigListBean {
    private String ConfigId;
    private ChannelBean Channel;
    private AdConfigBean Config;

    public String getConfigId() {
        return ConfigId;
    }

    public void setConfigId(String configId) {
        ConfigId = configId;
    }

    public ChannelBean getChannel() {
        return Channel;
    }

    public void setChannel(ChannelBean channel) {
        Channel = channel;
    }

    public AdConfigBean getConfig() {
        return Config;
    }

    public void setConfig(AdConfigBean config) {
        Config = config;
    }
}
