/*
 * Callbacks for a device scan, reporting each found device and the scan timeout.
 */
package yc.bluetooth.androidble.ble;

import yc.bluetooth.androidble.BLEDevice;

public interface OnDeviceSearchListener {
    void onDeviceFound(BLEDevice device);
    void onDiscoveryOutTime();
}
