/*
 * Holds one log entry as plain mutable fields and renders it as text. getFormattedTime formats the
 * millisecond timestamp, and toString builds the export line from that time and the other fields.
 */
package com.mitalor.okux.view.log.bean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One device log line of LogActivity: level, tag, message, the BLE device it came from and its
 * time (ms). Saved in Hawk as a list.
 */
public class LogBean {
    private long timestamp;
    private String level;
    private String tag;
    private String message;
    private String deviceName;
    private String deviceAddress;

    public LogBean() {
        // A new entry is stamped with the current time; the full constructor chains here, so it
        // gets the same stamp.
        this.timestamp = System.currentTimeMillis();
    }

    public LogBean(String level, String tag, String message, String deviceName, String deviceAddress) {
        this();
        this.level = level;
        this.tag = tag;
        this.message = message;
        this.deviceName = deviceName;
        this.deviceAddress = deviceAddress;
    }

    /**
     * Replaces the creation-time stamp; getFormattedTime and toString use whatever value was set
     * last.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * The time as "yyyy-MM-dd HH:mm:ss".
     */
    public String getFormattedTime() {
        // A fresh formatter is built on every call, using the default locale and time zone, so the
        // same timestamp prints differently on devices set to other zones.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(timestamp));
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    /**
     * The line written by the log export: "[time] LEVEL/tag: message".
     */
    @Override
    public String toString() {
        // Null fields print as "null". For example, level E, tag BLE and message lost give "[time]
        // E/BLE: lost".
        return "[" + getFormattedTime() + "] " + level + "/" + tag + ": " + message;
    }
}
