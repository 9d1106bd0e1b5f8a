/*
 * Immutable name and icon pair for one grid tile. resId is a drawable resource id, and neither
 * value changes after construction.
 */
package com.mitalor.okux.model.bean;

/**
 * A tile of the smart-function grid: its name and icon.
 */
public class SmartFunctionBean {
    private final String name;
    private final int resId;

    public SmartFunctionBean(String name, int resId) {
        this.name = name;
        this.resId = resId;
    }

    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }
}
