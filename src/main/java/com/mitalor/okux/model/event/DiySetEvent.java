/*
 * Holds one DiyListType value, set by the constructor and replaceable through the setter; null is
 * not rejected.
 */
package com.mitalor.okux.model.event;

import com.mitalor.okux.model.enu.DiyListType;

public class DiySetEvent {
    private DiyListType diyListType;

    public DiySetEvent(DiyListType diyListType) {
        this.diyListType = diyListType;
    }

    public DiyListType getDiyListType() {
        return diyListType;
    }

    public void setDiyListType(DiyListType diyListType) {
        this.diyListType = diyListType;
    }
}
