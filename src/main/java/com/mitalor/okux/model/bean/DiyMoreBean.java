/*
 * index is fixed once the object is built; only the interval can change afterwards, through
 * setInterval on the same object.
 */
package com.mitalor.okux.model.bean;

/**
 * One code slot of a DIY list (open all, close all, action), stored in Hawk: the device slot index
 * and the interval sent after it.
 */
public class DiyMoreBean {
    private int index;
    private int interval;

    public DiyMoreBean(int index, int interval) {
        this.index = index;
        this.interval = interval;
    }

    public int getIndex() {
        return index;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }
}
