/*
 * Runs a single BLE central on the platform Bluetooth API. Scans report each hit to an
 * OnDeviceSearchListener until a timeout, or until a scan failure, stops them. A connect opens one
 * GATT link, discovers the given service and turns on notifications for the read characteristic.
 * Only then does connectDone report success through OnBleConnectListener. A timeout runnable on
 * the main handler, GATT callbacks on the stack's threads, and calls from outside share the GATT,
 * the characteristics and isConnectIng. That flag decides whether a drop counts as a failed
 * connect or a disconnect.
 */
package yc.bluetooth.androidble.ble;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;

import java.util.UUID;

import yc.bluetooth.androidble.BLEDevice;
import yc.bluetooth.androidble.ELKBLEManager;
import yc.bluetooth.androidble.util.BluetoothUtils;

/**
 * BLE central on android.bluetooth: LE scan with a timeout, one GATT connection at a time
 * (connect, discover the service, enable notifications on the read characteristic), writes on
 * the write characteristic or the OTA characteristic, disconnect. The connection counts as made
 * only once notifications are on (onServiceDiscoverySucceed).
 */
@SuppressLint("MissingPermission")
public class BLEManager {
    private static final String TAG = "BLEManager";
    /**
     * The standard Client Characteristic Configuration descriptor (0x2902); writing
     * ENABLE_NOTIFICATION_VALUE to it tells the peripheral to send notifications.
     */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** Written by OTAManager when the OTA start command went through. */
    public boolean ACKStatus = false;

    private Context mContext;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothGatt mBluetoothGatt;
    private BluetoothDevice curConnDevice;
    private BluetoothGattCharacteristic writeCharacteristic;
    private BluetoothGattCharacteristic readCharacteristic;
    private BluetoothGattCharacteristic otaCharacteristic;
    private UUID serviceUUID, readUUID, writeUUID;
    private OnBleConnectListener onBleConnectListener;
    private OnDeviceSearchListener onDeviceSearchListener;
    private ELKBLEManager.SendCallback otaCallback;
    /**
     * True from connectBleDevice until the first result, whether timeout, failure or success; it
     * is read both on the main thread and in GATT callbacks.
     */
    private volatile boolean isConnectIng = false;
    private boolean isDiscovery = false;
    /**
     * Scan and connect timeouts are posted here, so they run on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Must succeed before any scan or connect: without an adapter, isEnable is false and
     * connectBleDevice reports failure at once.
     */
    public boolean initBle(Context context) {
        mContext = context;
        if (!isDeviceSupportBle(context)) {
            return false;
        }
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager != null ? bluetoothManager.getAdapter() : null;
        return bluetoothAdapter != null;
    }

    public static boolean isDeviceSupportBle(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
                && BluetoothAdapter.getDefaultAdapter() != null;
    }

    public boolean isEnable() {
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    /**
     * isFast turns the adapter on directly; otherwise the system asks the user.
     */
    public void openBluetooth(Context context, boolean isFast) {
        if (bluetoothAdapter == null || bluetoothAdapter.isEnabled()) {
            return;
        }
        if (isFast) {
            bluetoothAdapter.enable();
        } else {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            if (!(context instanceof Activity)) {
                // Starting an activity from a context that is not an Activity needs
                // FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    // ------------------------------------------------------------------ scan

    private final Runnable discoveryOutTime = new Runnable() {
        @Override
        public void run() {
            // The listener is read first because stopDiscoveryDevice clears the field.
            OnDeviceSearchListener listener = onDeviceSearchListener;
            stopDiscoveryDevice();
            if (listener != null) {
                listener.onDiscoveryOutTime();
            }
        }
    };

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            if (onDeviceSearchListener != null && result.getDevice() != null) {
                onDeviceSearchListener.onDeviceFound(new BLEDevice(result.getDevice(), result.getRssi(),
                        matchStatusOf(result.getScanRecord())));
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            Log.e(TAG, "scan failed: " + errorCode);
            // A failed scan ends the search the same way a timeout does, so the listener is told
            // through onDiscoveryOutTime.
            discoveryOutTime.run();
        }
    };

    /**
     * The match status is the last byte of the first manufacturer-specific data entry, 0 when the
     * advertisement has none.
     */
    private static byte matchStatusOf(ScanRecord record) {
        // SparseArray keeps its keys in ascending order, so entry 0 is the one with the lowest
        // company id. With a payload of {0x12, 0x34, 0x01}, the result is 0x01.
        SparseArray<byte[]> data = record != null ? record.getManufacturerSpecificData() : null;
        if (data == null || data.size() == 0) {
            return 0;
        }
        byte[] payload = data.valueAt(0);
        return payload != null && payload.length > 0 ? payload[payload.length - 1] : 0;
    }

    public void startDiscoveryDevice(OnDeviceSearchListener listener, long scanTime) {
        // When Bluetooth is off or there is no scanner, nothing happens and the listener is never
        // called.
        if (!isEnable()) {
            return;
        }
        BluetoothLeScanner scanner = bluetoothAdapter.getBluetoothLeScanner();
        if (scanner == null) {
            return;
        }
        onDeviceSearchListener = listener;
        isDiscovery = true;
        scanner.startScan(scanCallback);
        // Calling this again restarts the timeout from now.
        mHandler.removeCallbacks(discoveryOutTime);
        mHandler.postDelayed(discoveryOutTime, scanTime);
    }

    public void stopDiscoveryDevice() {
        mHandler.removeCallbacks(discoveryOutTime);
        // stopScan runs only for a scan this class started; clearing the listener afterwards drops
        // any result that arrives late.
        if (isDiscovery && isEnable() && bluetoothAdapter.getBluetoothLeScanner() != null) {
            bluetoothAdapter.getBluetoothLeScanner().stopScan(scanCallback);
        }
        isDiscovery = false;
        onDeviceSearchListener = null;
    }

    public boolean isDiscovery() {
        return isDiscovery;
    }

    // ------------------------------------------------------------------ connection

    private final Runnable connectOutTime = new Runnable() {
        @Override
        public void run() {
            if (isConnectIng) {
                BluetoothGatt gatt = mBluetoothGatt;
                // The GATT is read before closeGatt nulls the field, so the failure report still
                // carries it.
                closeGatt();
                isConnectIng = false;
                onBleConnectListener.onConnectFailure(gatt, curConnDevice, "连接超时", -1);
            }
        }
    };

    public void connectBleDevice(Context context, String address, long outTime, String serviceUUID,
                                 String readUUID, String writeUUID, OnBleConnectListener listener) {
        // The listener is told synchronously with null GATT and device.
        if (bluetoothAdapter == null || address == null) {
            listener.onConnectFailure(null, null, "蓝牙不可用", -1);
            return;
        }
        // Any earlier connection is closed before the new one starts, so only one GATT is open at
        // a time.
        closeGatt();
        // A malformed UUID string throws IllegalArgumentException here, after the old connection
        // is already closed.
        this.serviceUUID = UUID.fromString(serviceUUID);
        this.readUUID = UUID.fromString(readUUID);
        this.writeUUID = UUID.fromString(writeUUID);
        onBleConnectListener = listener;
        curConnDevice = bluetoothAdapter.getRemoteDevice(address);
        isConnectIng = true;
        listener.onConnecting(null, curConnDevice);
        mHandler.removeCallbacks(connectOutTime);
        // The timeout is posted before connectGatt so that a connect that never answers is still
        // ended.
        mHandler.postDelayed(connectOutTime, outTime);
        // autoConnect false makes a direct connect attempt; TRANSPORT_LE keeps a dual-mode device
        // on LE.
        mBluetoothGatt = curConnDevice.connectGatt(context != null ? context : mContext, false, gattCallback,
                BluetoothDevice.TRANSPORT_LE);
    }

    public boolean isConnectIng() {
        return isConnectIng;
    }

    public BluetoothDevice getCurConnDevice() {
        return curConnDevice;
    }

    public BluetoothGatt getmBluetoothGatt() {
        return mBluetoothGatt;
    }

    /**
     * The result arrives later in onConnectionStateChange: onDisConnectSuccess once connected, or
     * onConnectFailure if the connect was still running.
     */
    public void disConnectDevice() {
        BluetoothGatt gatt = mBluetoothGatt;
        if (gatt == null) {
            return;
        }
        if (onBleConnectListener != null) {
            onBleConnectListener.onDisConnecting(gatt, curConnDevice);
        }
        gatt.disconnect();
    }

    /** Removes the system pairing of the device. */
    public void deleteDevice(BluetoothDevice device) {
        BluetoothUtils.unbondDevice(device);
    }

    private void closeGatt() {
        mHandler.removeCallbacks(connectOutTime);
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
        // Clearing the characteristics makes sendMessage and sendOtaMessage fail until the next
        // connection is set up.
        writeCharacteristic = readCharacteristic = otaCharacteristic = null;
    }

    private void connectDone(BluetoothGatt gatt, String failMsg) {
        // Only the first outcome of a connect is reported; a timeout, a failure or a descriptor
        // callback that comes after it is ignored.
        if (!isConnectIng) {
            return;
        }
        mHandler.removeCallbacks(connectOutTime);
        isConnectIng = false;
        if (failMsg == null) {
            onBleConnectListener.onServiceDiscoverySucceed(gatt, curConnDevice, BluetoothGatt.GATT_SUCCESS);
        } else {
            closeGatt();
            onBleConnectListener.onServiceDiscoveryFailed(gatt, curConnDevice, failMsg);
        }
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                // The link is up, but the connection is not yet usable; it is counted as made only
                // once connectDone reports success.
                onBleConnectListener.onConnectSuccess(gatt, curConnDevice, status);
                if (!gatt.discoverServices()) {
                    connectDone(gatt, "服务发现启动失败");
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                // The flag picks the report: a drop during discovery or the descriptor write
                // counts as a failed connect, and a drop later counts as a disconnect.
                boolean wasConnecting = isConnectIng;
                isConnectIng = false;
                // A callback from an older GATT closes only that GATT and leaves the current
                // connection's state alone.
                if (gatt == mBluetoothGatt) {
                    closeGatt();
                } else {
                    gatt.close();
                }
                if (wasConnecting) {
                    onBleConnectListener.onConnectFailure(gatt, curConnDevice, "连接失败", status);
                } else {
                    onBleConnectListener.onDisConnectSuccess(gatt, curConnDevice, status);
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BluetoothGattService service = gatt.getService(serviceUUID);
            if (status != BluetoothGatt.GATT_SUCCESS || service == null) {
                connectDone(gatt, "未找到服务 " + serviceUUID);
                return;
            }
            writeCharacteristic = service.getCharacteristic(writeUUID);
            readCharacteristic = service.getCharacteristic(readUUID);
            if (writeCharacteristic == null || readCharacteristic == null) {
                connectDone(gatt, "未找到读写特征");
                return;
            }
            // This only routes notifications inside the local stack; the descriptor write below
            // tells the peripheral to send them.
            if (!gatt.setCharacteristicNotification(readCharacteristic, true)) {
                connectDone(gatt, "打开通知失败");
                return;
            }
            BluetoothGattDescriptor descriptor = readCharacteristic.getDescriptor(CLIENT_CONFIG);
            if (descriptor != null) {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                if (gatt.writeDescriptor(descriptor)) {
                    return; // finished in onDescriptorWrite
                }
            }
            // With no descriptor, or a descriptor write the stack refuses, the connection still
            // counts as made with local notification routing alone.
            connectDone(gatt, null);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (CLIENT_CONFIG.equals(descriptor.getUuid())) {
                connectDone(gatt, status == BluetoothGatt.GATT_SUCCESS ? null : "打开通知失败 " + status);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            onBleConnectListener.onReceiveMessage(gatt, curConnDevice, characteristic, value);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Called instead of the three-argument form below API 33.
            onCharacteristicChanged(gatt, characteristic, characteristic.getValue());
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // OTA writes go only to the callback of the latest sendOtaMessage; all other writes go
            // to the connect listener.
            if (characteristic == otaCharacteristic && otaCallback != null) {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    otaCallback.onSuccess();
                } else {
                    otaCallback.onWriteFailure(status);
                }
            } else if (status == BluetoothGatt.GATT_SUCCESS) {
                // The reported bytes are whatever the characteristic holds now, which is the value
                // of the last write set on it.
                onBleConnectListener.onWriteSuccess(gatt, curConnDevice, characteristic.getValue());
            } else {
                onBleConnectListener.onWriteFailure(gatt, curConnDevice, characteristic.getValue(), "写入失败 " + status);
            }
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            onBleConnectListener.onReadRssi(gatt, rssi, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                onBleConnectListener.onMTUSetSuccess("MTU " + mtu, mtu);
            } else {
                // On failure the message carries the GATT status, not an MTU.
                onBleConnectListener.onMTUSetFailure("MTU " + status);
            }
        }
    };

    // ------------------------------------------------------------------ writes

    /**
     * One packet on the write characteristic; the outcome comes back as onWriteSuccess or
     * onWriteFailure. Writers on the IR timer thread and the main thread take turns.
     */
    public synchronized boolean sendMessage(byte[] msg) {
        BluetoothGatt gatt = mBluetoothGatt;
        if (gatt == null || writeCharacteristic == null) {
            onBleConnectListener.onWriteFailure(gatt, curConnDevice, msg, "未连接");
            return false;
        }
        // setValue and writeCharacteristic run together under the lock, so a second writer cannot
        // replace the value before it is sent.
        writeCharacteristic.setValue(msg);
        if (!gatt.writeCharacteristic(writeCharacteristic)) {
            onBleConnectListener.onWriteFailure(gatt, curConnDevice, msg, "写入被拒绝");
            return false;
        }
        return true;
    }

    /**
     * Needs an open GATT whose services are discovered. The field is reset first, so a failed
     * lookup leaves no characteristic from before.
     */
    public void setOtaCharacteristics(String serviceUUID, String characteristicUUID) {
        otaCharacteristic = null;
        BluetoothGatt gatt = mBluetoothGatt;
        BluetoothGattService service = gatt != null ? gatt.getService(UUID.fromString(serviceUUID)) : null;
        if (service != null) {
            otaCharacteristic = service.getCharacteristic(UUID.fromString(characteristicUUID));
        }
    }

    /**
     * One packet on the OTA characteristic. No characteristic: onFailure; a write the stack
     * refuses (busy): onWriteFailure(0), which OTAManager retries; otherwise the GATT status.
     */
    public synchronized void sendOtaMessage(byte[] msg, ELKBLEManager.SendCallback callback) {
        BluetoothGatt gatt = mBluetoothGatt;
        if (gatt == null || otaCharacteristic == null) {
            callback.onFailure();
            return;
        }
        // The callback is stored before the write so that onCharacteristicWrite can deliver this
        // packet's result to it.
        otaCallback = callback;
        otaCharacteristic.setValue(msg);
        if (!gatt.writeCharacteristic(otaCharacteristic)) {
            // GATT_SUCCESS is 0, so this is the onWriteFailure(0) for a refused write.
            callback.onWriteFailure(BluetoothGatt.GATT_SUCCESS);
        }
    }
}
