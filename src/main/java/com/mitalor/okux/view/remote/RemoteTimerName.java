/*
 * Holds one timer row's display name, fixed at construction and only read afterwards.
 */
package com.mitalor.okux.view.remote;

/**
 * A row of the remote timer list: the name shown.
 */
public class RemoteTimerName {
    private final String name;

    public RemoteTimerName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
