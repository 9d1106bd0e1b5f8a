/*
 * Keeps one lazily created, process-wide helper that owns a single RxBleClient built from the
 * application context. It turns BLE scan failures into localized messages for the user. It also
 * holds two plain values, the battery model number and the connected device name, that callers set
 * and read with no checks. All Android strings are resolved through App.getContext(), so the
 * application context must exist before the first call to getInstance or handleBleScanException.
 */
package com.mitalor.okux.model;

import android.content.Context;

import com.mitalor.okux.App;
import com.mitalor.okux.R;
import com.polidea.rxandroidble2.RxBleClient;
import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.exceptions.BleScanException;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class RxBleHelper {

    /**
     * volatile is needed for the double-checked locking in getInstance, so that another thread
     * never sees a reference to a half-built helper.
     */
    private static volatile RxBleHelper INSTANCE;
    private final RxBleClient mRxBleClient;
    private RxBleConnection mRxBleConnection;
    private final String TAG = "RxBleHelper";
    private final boolean DEBUG = false;
    private static final String SERVICE_UUID = "00010203-0405-0607-0809-0a0b0c0d1910";
    private static final String WRITE_UUID = "00010203-0405-0607-0809-0a0b0c0d2b11";
    private static final String NOTIFY_UUID = "00010203-0405-0607-0809-0a0b0c0d2b10";

    //已配对的ble列表
    public final static String KEY_DEVICES = "key_devices";
    //是否已连接
    public final static String KEY_CONNECTED = "key_connected";
    //上次连接过的ble
    public final static String KEY_Last_CONNECTED = "key_last_connected";

    private static final int TYPE_SCAN = 0x01;
    private static final int TYPE_CONNECT = 0x02;
    private static final int TYPE_CONNECT_STATE = 0x03;
    private static final int TYPE_NOTIFY = 0x04;
    private static final int TYPE_WRITE = 0x05;
    private static final int TYPE_READ = 0x06;

    private Map<Integer, byte[]> getBleDataMap = new HashMap<>();

    public static final String E508 = "E508";
    public static final String E312 = "E312";
    public static final String E236 = "E236";
    public static final String M0511 = "M0511";
    public static final String OCSTAR = "OCSTAR";
    public static final String SMARTREMOTE = "SMARTREMOTE";

    public int BatteryModel = 0;
    private String connectedBLEName ="";

    public int getBatteryModel() {
        return BatteryModel;
    }

    public void setBatteryModel(int batteryModel) {
        BatteryModel = batteryModel;
    }

    public String getConnectedBLEName() {
        return connectedBLEName;
    }

    public void setConnectedBLEName(String connectedBLEName) {
        this.connectedBLEName = connectedBLEName;
    }

    /**
     * The first null check skips the lock once the helper exists. The second check, inside the
     * lock, stops two threads that both passed the first check from each building a client.
     */
    public static RxBleHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (RxBleHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new RxBleHelper();
                }
            }
        }

        return INSTANCE;
    }

    private RxBleDevice getDevice(String address) {
        return mRxBleClient.getBleDevice(address);
    }

    /**
     * The client is created once here and reused for the helper's lifetime; the constructor is
     * private, so getInstance is the only way to obtain the helper.
     */
    private RxBleHelper() {
        mRxBleClient = RxBleClient.create(App.getContext());
    }


    /**
     * Maps a scan failure reason to a message string. BLUETOOTH_CANNOT_START breaks out of the
     * switch and falls through to the final return, so it gets the same text as
     * UNKNOWN_ERROR_CODE. Any reason not listed takes the default branch, which appends the
     * exception's own message to the operation-failed text.
     */
    public String handleBleScanException(BleScanException bleScanException) {
        Context context = App.getContext();
        switch (bleScanException.getReason()) {
            case BleScanException.BLUETOOTH_CANNOT_START:
                break;
            case BleScanException.BLUETOOTH_DISABLED:
                return context.getString(R.string.ble_error_msg_02);
            case BleScanException.BLUETOOTH_NOT_AVAILABLE:
                return context.getString(R.string.ble_error_msg_01);
            case BleScanException.LOCATION_PERMISSION_MISSING:
                return context.getString(R.string.ble_error_msg_03);
            case BleScanException.LOCATION_SERVICES_DISABLED:
                // Two resource strings are joined with no separator, so any spacing has to come
                // from the resources themselves.
                return context.getString(R.string.ble_error_msg_04) + context.getString(R.string.str_location);
            case BleScanException.SCAN_FAILED_ALREADY_STARTED:
                return  context.getString(R.string.ble_error_msg_05);
            case BleScanException.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED:
                return  context.getString(R.string.ble_error_msg_06);
            case BleScanException.SCAN_FAILED_INTERNAL_ERROR:
                return  context.getString(R.string.ble_error_msg_08);
            case BleScanException.SCAN_FAILED_FEATURE_UNSUPPORTED:
                return  context.getString(R.string.ble_error_msg_07);
            case BleScanException.SCAN_FAILED_OUT_OF_HARDWARE_RESOURCES:
                return  context.getString(R.string.ble_error_msg_09);
            case BleScanException.UNDOCUMENTED_SCAN_THROTTLE:
                // The throttle message is a format string that receives the number of whole
                // seconds until the suggested retry time.
                return String.format(Locale.getDefault(), context.getString(R.string.ble_error_msg_10),
                        secondsTill(bleScanException.getRetryDateSuggestion()));
            case BleScanException.UNKNOWN_ERROR_CODE:
                return context.getString(R.string.no_start_ble);
            default:
                return context.getString(R.string.operation_failed) + bleScanException.getMessage();

        }
        return context.getString(R.string.no_start_ble);
    }

    /**
     * TimeUnit truncates toward zero, so a retry 30 500 ms away gives 30. A suggested date that
     * has already passed gives a negative or zero value.
     */
    private long secondsTill(Date retryDateSuggestion) {
        long millisTillRetry = retryDateSuggestion.getTime() - System.currentTimeMillis();
        return TimeUnit.MILLISECONDS.toSeconds(millisTillRetry);
    }


}
