/*
 * Declares the callbacks through which BLEManager reports the life of a GATT link: connecting and
 * disconnecting, service discovery, incoming notifications, write results, RSSI reads and MTU
 * negotiation. Most methods receive both the BluetoothGatt and the BluetoothDevice, so a listener
 * can tell links apart without keeping its own state. Because calls arrive on several threads, an
 * implementation that touches views has to move that work onto the main thread itself.
 */
package yc.bluetooth.androidble.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Connection, notification and write events of BLEManager. Calls come from the GATT binder
 * thread, the main thread (timeouts) or the thread that wrote.
 */
public interface OnBleConnectListener {
    void onConnecting(BluetoothGatt bluetoothGatt, BluetoothDevice bluetoothDevice);

    /**
     * The status value is passed through as an int, so a listener can log or compare it with
     * BluetoothGatt status constants.
     */
    void onConnectSuccess(BluetoothGatt bluetoothGatt, BluetoothDevice bluetoothDevice, int status);

    /**
     * The reason comes as a text message in exception, alongside the numeric status.
     */
    void onConnectFailure(BluetoothGatt bluetoothGatt, BluetoothDevice bluetoothDevice, String exception, int status);

    void onDisConnecting(BluetoothGatt bluetoothGatt, BluetoothDevice bluetoothDevice);

    void onDisConnectSuccess(BluetoothGatt bluetoothGatt, BluetoothDevice bluetoothDevice, int status);

    /** Service found and notifications on the read characteristic enabled: the link is usable. */
    void onServiceDiscoverySucceed(BluetoothGatt bluetoothGatt, BluetoothDevice bluetoothDevice, int status);

    void onServiceDiscoveryFailed(BluetoothGatt bluetoothGatt, BluetoothDevice bluetoothDevice, String failMsg);

    /**
     * msg carries the payload bytes, and characteristic identifies where they arrived.
     */
    void onReceiveMessage(BluetoothGatt bluetoothGatt, BluetoothDevice bluetoothDevice, BluetoothGattCharacteristic characteristic, byte[] msg);

    void onReceiveError(String errorMsg);

    void onWriteSuccess(BluetoothGatt bluetoothGatt, BluetoothDevice bluetoothDevice, byte[] msg);

    /**
     * errorMsg says why the write failed, and msg is the data that was not written.
     */
    void onWriteFailure(BluetoothGatt bluetoothGatt, BluetoothDevice bluetoothDevice, byte[] msg, String errorMsg);

    /**
     * The rssi value follows the Android convention of a signal strength in dBm.
     */
    void onReadRssi(BluetoothGatt bluetoothGatt, int rssi, int status);

    /**
     * Both a message and the numeric MTU are passed, so a listener can show one and use the other.
     */
    void onMTUSetSuccess(String successMTU, int mtu);

    void onMTUSetFailure(String failMTU);
}
