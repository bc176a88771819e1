/*
 * Holds a code id and an orientation as plain strings, with getters and setters that do no checks
 * and accept null.
 */
package com.ml.mladsdk.config;

public class AdConfigBean {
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
