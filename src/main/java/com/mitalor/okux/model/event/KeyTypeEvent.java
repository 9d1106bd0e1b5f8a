/*
 * Immutable except for fid, which the constructor leaves at 0. A receiver reading getFid sees 0
 * whenever the sender never called setFid.
 */
package com.mitalor.okux.model.event;

/**
 * A key press to transmit, posted on EventBus to RemoteFragment: the IR pattern, its carrier
 * frequency, the connected device type (1 phone IR, 2 USB dongle, 3 BLE) and the key's fid.
 */
public class KeyTypeEvent {
    /**
     * Boxed Integer array, so entries can be null. It is stored as passed, not copied.
     */
    private final Integer[] irData;
    private final int irFreq;
    private final int deviceType;
    private int fid;

    public KeyTypeEvent(Integer[] irData, int irFreq, int deviceType) {
        this.irData = irData;
        this.irFreq = irFreq;
        this.deviceType = deviceType;
    }

    public Integer[] getIrData() {
        return irData;
    }

    public int getIrFreq() {
        return irFreq;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }
}
