/*
 * Wraps an RxAndroidBle connection state; the MAC address is a public field that stays an empty
 * string unless set after construction.
 */
package com.mitalor.okux.model.event;

import com.polidea.rxandroidble2.RxBleConnection;

public class ConnectionStateEvent {
    private RxBleConnection.RxBleConnectionState connectionState;
    public String macAddress = "";

    /**
     * Only the state is taken here, so macAddress must be assigned separately.
     */
    public ConnectionStateEvent(RxBleConnection.RxBleConnectionState connectionState) {
        this.connectionState = connectionState;
    }

    public RxBleConnection.RxBleConnectionState getConnectionState() {
        return connectionState;
    }

    public void setConnectionState(RxBleConnection.RxBleConnectionState connectionState) {
        this.connectionState = connectionState;
    }
}
