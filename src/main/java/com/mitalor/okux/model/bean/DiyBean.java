/*
 * Mutable state of one step in building a remote-control frame: a state string, a set flag, an
 * index and an interval. The shorter constructors chain to the full one, defaulting isSet to false
 * and both index and interval to -1, so -1 marks a value the caller left out.
 */
package com.mitalor.okux.model.bean;

/**
 * 创建遥控器帧
 */
public class DiyBean {
    private String diyState;
    private boolean isSet;
    private int index;
    private int interval;


    public DiyBean(String diyState) {
        // Same as DiyBean(diyState, false, -1, -1).
        this(diyState, false, -1);
    }

    public DiyBean(String diyState, boolean isSet, int index) {
        this(diyState, isSet, index, -1);
    }

    public DiyBean(String diyState, boolean isSet, int index, int interval) {
        this.diyState = diyState;
        this.isSet = isSet;
        this.index = index;
        this.interval = interval;
    }

    public String getDiyState() {
        return diyState;
    }

    public void setDiyState(String diyState) {
        this.diyState = diyState;
    }

    public boolean isSet() {
        return isSet;
    }

    public void setSet(boolean set) {
        isSet = set;
    }


    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }
}
