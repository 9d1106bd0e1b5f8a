/*
 * Holds one LE scan result as BLEManager.matchStatusOf builds it: the device, the RSSI of that
 * advertisement and the match-status byte. All of these are fixed when the object is made.
 */
package yc.bluetooth.androidble;

import android.bluetooth.BluetoothDevice;

/**
 * One scan hit: the device, its signal strength and the match status it advertises (E508
 * products advertise 0x01 while they are in pairing mode).
 */
public class BLEDevice {
    private final BluetoothDevice bluetoothDevice;
    private final int RSSI;
    /**
     * The last byte of the first manufacturer-specific data entry, or 0 when there is none.
     */
    private final byte matchStatus;

    public BLEDevice(BluetoothDevice bluetoothDevice, int RSSI, byte matchStatus) {
        this.bluetoothDevice = bluetoothDevice;
        this.RSSI = RSSI;
        this.matchStatus = matchStatus;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public int getRSSI() {
        return RSSI;
    }

    public byte getMatchStatus() {
        return matchStatus;
    }
}
