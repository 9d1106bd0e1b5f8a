/*
 * Wraps one raw packet. The byte array is stored and returned as given, so sender and receiver
 * share the same array.
 */
package com.mitalor.okux.model.event;

/**
 * One notification packet received from the connected BLE product (posted by ELKBLEManager).
 */
public class ReceiveEvent {
    private final byte[] receiveData;

    public ReceiveEvent(byte[] receiveData) {
        this.receiveData = receiveData;
    }

    public byte[] getReceiveData() {
        return receiveData;
    }
}
