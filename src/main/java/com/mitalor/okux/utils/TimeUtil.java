/*
 * Thin wrapper over System.currentTimeMillis, which is wall-clock time and moves if the device
 * clock is changed.
 */
package com.mitalor.okux.utils;

/**
 * Time helpers.
 */
public class TimeUtil {

    /**
     * Now, in milliseconds since the epoch (the unit of KKACManager's timer end times).
     */
    public static long getCurrentTimeInLong() {
        return System.currentTimeMillis();
    }
}
