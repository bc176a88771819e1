/*
 * Holds the fields of one ad channel as plain strings, each with a getter and a setter that do no
 * checks. Of these fields, only the channel class drives behavior in the code shown here.
 */
package com.ml.mladsdk.config;

public class ChannelBean {
    private String Id;

    private String AppId;

    private String Name;

    private String CName;

    /**
     * AdVideoView compares this exactly with "ByteDance" and "GDT" to choose a load path; any
     * other value makes it skip the entry, and null makes the comparison throw.
     */
    private String ChannelClass;

    private String ChannelConfig;

    private String Description;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getAppId() {
        return AppId;
    }

    public void setAppId(String appId) {
        AppId = appId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCName() {
        return CName;
    }

    public void setCName(String cName) {
        CName = cName;
    }

    public String getChannelClass() {
        return ChannelClass;
    }

    public void setChannelClass(String channelClass) {
        ChannelClass = channelClass;
    }

    public String getChannelConfig() {
        return ChannelConfig;
    }

    public void setChannelConfig(String channelConfig) {
        ChannelConfig = channelConfig;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }
}
