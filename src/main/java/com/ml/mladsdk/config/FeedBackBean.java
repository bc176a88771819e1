/*
 * The name is fixed by the constructor. Only check changes, starting false, and FeedBackAdapter
 * sets it from its CheckBox.
 */
package com.ml.mladsdk.config;

/**
 * One feedback option: its name and whether the user ticked it.
 */
public class FeedBackBean {
    private String name;
    private boolean check;

    public FeedBackBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
