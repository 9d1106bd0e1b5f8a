/*
 * Public, mutable holder for a device's status, signal strength, MAC address, power and battery
 * values.
 */
package yc.bluetooth.androidble.event;

import android.bluetooth.BluetoothDevice;

public class BLEStatusChangeEvent {
    public int status = 0;

    public BluetoothDevice bluetoothDevice;
    public int RSSI;
    public String macAddress="";
    public int Power;
    public int battery;
}
