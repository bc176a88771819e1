/*
 * Holds a code id and an orientation as plain strings, the same shape as AdConfigBean, with
 * unchecked getters and setters.
 */
package com.ml.mladsdk.config;

public class ConfigBean {
    private String CodeId;
    private String Orientation;

    public String getCodeId() {
        return CodeId;
    }

    public void setCodeId(String codeId) {
        CodeId = codeId;
    }

    public String getOrientation() {
        return Orientation;
    }

    public void setOrientation(String orientation) {
        Orientation = orientation;
    }
}
