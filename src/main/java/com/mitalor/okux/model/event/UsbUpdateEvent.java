/*
 * Reports a connected flag fixed at construction, with only a getter.
 */
package com.mitalor.okux.model.event;

public class UsbUpdateEvent {
    private boolean connected;

    public UsbUpdateEvent(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }
}
