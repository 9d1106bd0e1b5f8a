/*
 * Immutable tile data fixed at construction. applianceType is the numeric appliance code, name is
 * the shown text, and resId is a drawable resource id.
 */
package com.mitalor.okux.model.bean;

/**
 * An appliance tile in the add-remote grids: appliance type code, its name and its icon.
 */
public class RemoteInfoBean {
    private final int applianceType;
    private final String name;
    private final int resId;

    public RemoteInfoBean(int applianceType, String name, int resId) {
        this.applianceType = applianceType;
        this.name = name;
        this.resId = resId;
    }

    public int getApplianceType() {
        return applianceType;
    }

    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }
}
