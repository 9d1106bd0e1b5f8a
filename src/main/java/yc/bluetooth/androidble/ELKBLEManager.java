/*
 * Keeps one shared manager that scans for, connects to and exchanges bytes with BLE devices whose
 * names match a fixed set of model substrings, and republishes each outcome as a sticky
 * BLEStatusChangeEvent on EventBus. Callbacks from the BLE manager and from system Bluetooth
 * broadcasts become Message objects handled by one Handler. Its switch updates shared connection
 * state (curConnState, the OTG device type, Hawk keys, the auth device name) and starts
 * post-connect handshakes such as battery, time and pairing queries. Callers must set mContext and
 * call initBLE before scanning, connecting or sending, because those paths use the manager created
 * there. Outgoing data goes either as a single write or, for IR codes, as packets paced by a 30 ms
 * timer; incoming bytes first pass through readData for reassembly, then are dispatched by device
 * name.
 */
package yc.bluetooth.androidble;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import androidx.core.content.ContextCompat;

import anet.channel.util.Utils;

import com.hjq.toast.Toaster;
import com.orhanobut.hawk.Hawk;
import com.mitalor.okux.model.OtgModel;
import com.mitalor.okux.model.RemoteModel;
import com.mitalor.okux.model.RxBleHelper;
import com.mitalor.okux.model.bean.BleBean;
import com.mitalor.okux.model.enu.Magic;
import com.mitalor.okux.model.event.ReceiveEvent;
import com.mitalor.okux.model.event.UpdateAuthEvent;
import com.mitalor.okux.utils.ArrayUtils;
import com.mitalor.okux.utils.AuthUtils;
import com.mitalor.okux.view.product.e508.E508ProtocolForBLE;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

import yc.bluetooth.androidble.ble.BLEManager;
import yc.bluetooth.androidble.ble.OnBleConnectListener;
import yc.bluetooth.androidble.ble.OnDeviceSearchListener;
import yc.bluetooth.androidble.event.BLEStatusChangeEvent;
import yc.bluetooth.androidble.util.ELKBLEProtocol;
import yc.bluetooth.androidble.util.TypeConversion;

/**
 * Only one instance exists, through getInstance; the private constructor does nothing, so all
 * setup happens in initBLE and through the mContext and mUserID fields.
 */
public class ELKBLEManager {

    private static final String TAG = "ELKBLEManager";
    /**
     * The primary service and its read and write characteristic UUIDs go to every connect call,
     * both the first attempt in connectBLE and the retry in CONNECT_FAILURE.
     */
    public static final String SERVICE_UUID = "00010203-0405-0607-0809-0a0b0c0d1910";
    public static final String WRITE_UUID = "00010203-0405-0607-0809-0a0b0c0d2b11";
    public static final String READ_UUID = "00010203-0405-0607-0809-0a0b0c0d2b10";
    //OTA服务UUID
    private static final String BLEServiceOTA = "00010203-0405-0607-0809-0a0b0c0d1912";
    //OTA特征UUID
    private static final String BLECharacteristicOTA = "00010203-0405-0607-0809-0a0b0c0d2B12";

    /**
     * Created by initBLE and never replaced afterwards; several methods dereference it without a
     * null check, so initBLE must run before them.
     */
    private BLEManager bleManager;

    /**
     * volatile makes a fully constructed instance visible to threads that skip the lock in
     * getInstance.
     */
    static private volatile ELKBLEManager instance;
    /**
     * User identifier embedded in the match-request and match-status frames sent after connecting
     * to the match-gated model; while it is null those frames are skipped.
     */
    private byte[] mUserID;

    private static final String[] BLE_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
    private static final String[] ANDROID_12_BLE_PERMISSIONS = new String[]{
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT};

    private static final String[] mPermissions = {
            "android.permission.BLUETOOTH_CONNECT",
            "android.permission.BLUETOOTH_SCAN"
    };

    private List<String> deniedPermissionList = new ArrayList<>();

    /**
     * Public codes double as BLEStatusChangeEvent.status values for subscribers, while private
     * ones only route messages inside mHandler; all values are distinct, so one switch can handle
     * both kinds.
     */
    public static final int DISCOVERY_DEVICE = 10;
    public static final int DISCOVERY_OUT_TIME = 11;

    public static final int CONNECT_SUCCESS = 1;
    public static final int CONNECT_FAILURE = 2;
    public static final int CONNECTING = 17;
    public static final int CONNECT_FAILURE_TIMER_OUT = 30;
    public static final int DISCONNECT_SUCCESS = 3;

    private static final int SEND_SUCCESS = 4;
    private static final int SEND_FAILURE = 5;
    private static final int RECEIVE_SUCCESS = 6;
    private static final int RECEIVE_FAILURE = 7;
    private static final int SELECT_DEVICE = 12;
    private static final int START_DISCOVERY = 8;
    private static final int STOP_DISCOVERY = 9;
    public static final int BT_OPENED = 13;
    public static final int BT_CLOSED = 14;
    /**
     * Must be assigned before initBLE: it is passed to initBle and to connect calls, and a null
     * value makes the broadcast receiver go unregistered.
     */
    public Context mContext;
    //蓝牙状态标记
    private boolean curConnState = false;
    // 配对状态标记
    private boolean isMatching = false;

    // 特征缓存
    private final Map<UUID, BluetoothGattCharacteristic> characteristicCache = new ConcurrentHashMap<>();

    /**
     * Registered once by initBLE; it only forwards adapter broadcasts to mHandler.
     */
    private BLEBroadcastReceiver bleBroadcastReceiver;
    private Handler mHandlerTimerOut = new Handler();
    /**
     * True from connectBLE until connectOutTimeRunnable fires or a connection succeeds; while it
     * is true a CONNECT_FAILURE starts another connect attempt instead of posting a failure event.
     */
    private boolean isInOurTimeRange = false;
    /**
     * Closes the retry window opened by connectBLE, 9900 ms after it is posted.
     */
    private Runnable connectOutTimeRunnable = new Runnable() {
        @Override
        public void run() {
            isInOurTimeRange = false;
            mHandlerTimerOut.removeCallbacks(connectOutTimeRunnable);
        }
    };
    /**
     * True while the IR packet timer in sendData(Integer[]) is running, including its trailing
     * idle ticks, and reset by the timer task itself.
     */
    public boolean isSendingData = false;
    /**
     * A new Timer is made for each IR send, because a cancelled java.util.Timer refuses further
     * schedule calls.
     */
    private Timer sendTimer = new Timer();
    /**
     * Tick counter of the running IR send; zero means idle, and any non-zero value makes
     * sendData(Integer[]) drop a new code.
     */
    private int tempIndex = 0;
    private List<byte[]> tempData = null;
    /**
     * Status posted with the battery reading from a three-byte reply tagged 32.
     */
    public static final int GETDETE_SUCCESS = 15;

    /**
     * Writes the flag that gates every sendData variant and getCurrentConnectedDevice; the handler
     * also rewrites it on connect, failure, disconnect and radio-off.
     */
    public void setCurConnState(Boolean bl) {
        curConnState = bl;
    }

    /**
     * Returns null whenever the flag is false, even if the manager still holds a device object.
     */
    public BluetoothDevice getCurrentConnectedDevice() {
        if (curConnState) {
            return bleManager.getCurConnDevice();
        }
        return null;
    }

    private ELKBLEManager() {

    }

    /**
     * Returns null before initBLE has run.
     */
    public BLEManager BleManager() {
        return bleManager;
    }

    /**
     * 获取实例
     *
     * @return 实例
     */
    public static ELKBLEManager getInstance() {
        // Double-checked locking: the unlocked test avoids synchronizing once the instance exists,
        // and the second test inside the lock stops two racing threads from each creating one.
        if (null == instance) {
            synchronized (ELKBLEManager.class) {
                if (null == instance) {
                    instance = new ELKBLEManager();
                }
            }
        }
        return instance;
    }

    public boolean isCurConnState() {
        return curConnState;
    }

    /**
     * Reports false before initBLE rather than failing.
     */
    public boolean isConnectIng() {
        if (bleManager != null) {
            return bleManager.isConnectIng();
        } else {
            return false;
        }
    }

    /**
     * Calls the manager's getter directly, so it needs initBLE first; getBluetoothGatt reads the
     * same manager's mBluetoothGatt field by reflection instead.
     */
    public BluetoothGatt getmBluetoothGatt() {
        return bleManager.getmBluetoothGatt();
    }

    /**
     * Uses mContext, so the answer depends on it having been set.
     */
    public boolean isSupportBle() {
        return BLEManager.isDeviceSupportBle(mContext);
    }

    public boolean isMatching() {
        return isMatching;
    }

    public void setMatching(boolean isMatching) {
        this.isMatching = isMatching;
    }

    /**
     * Scan results are not acted on here; each is wrapped in a Message so filtering and event
     * posting happen in mHandler.
     */
    private OnDeviceSearchListener onDeviceSearchListener = new OnDeviceSearchListener() {

        @Override
        public void onDeviceFound(BLEDevice bleDevice) {
            Message msg = new Message();
            msg.what = DISCOVERY_DEVICE;
            msg.obj = bleDevice;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onDiscoveryOutTime() {
            Message msg = new Message();
            msg.what = DISCOVERY_OUT_TIME;
            mHandler.sendMessage(msg);
        }
    };

    /**
     * Reduces connection callbacks to handler messages. onConnectSuccess posts nothing:
     * CONNECT_SUCCESS comes only from onServiceDiscoverySucceed, so post-connect writes start
     * after services are discovered. Both connect failure and service discovery failure map to
     * CONNECT_FAILURE and share its retry logic.
     */
    private OnBleConnectListener onBleConnectListener = new OnBleConnectListener() {

        @Override
        public void onDisConnecting(BluetoothGatt bluetoothGatt, BluetoothDevice bluetoothDevice) {
        }

        @Override
        public void onConnectFailure(BluetoothGatt bluetoothGatt, BluetoothDevice bluetoothDevice, String s, int i) {
            Message msg = new Message();
            msg.what = CONNECT_FAILURE;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onConnecting(BluetoothGatt bluetoothGatt, BluetoothDevice bluetoothDevice) {
            Message msg = new Message();
            msg.what = CONNECTING;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onDisConnectSuccess(BluetoothGatt bluetoothGatt, BluetoothDevice bluetoothDevice, int i) {
            Message msg = new Message();
            msg.what = DISCONNECT_SUCCESS;
            msg.obj = i;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onConnectSuccess(BluetoothGatt bluetoothGatt, BluetoothDevice bluetoothDevice, int i) {
        }

        @Override
        public void onServiceDiscoverySucceed(BluetoothGatt bluetoothGatt, BluetoothDevice bluetoothDevice, int i) {
            Message msg = new Message();
            msg.what = CONNECT_SUCCESS;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onServiceDiscoveryFailed(BluetoothGatt bluetoothGatt, BluetoothDevice bluetoothDevice, String s) {
            Message msg = new Message();
            msg.what = CONNECT_FAILURE;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onReceiveMessage(BluetoothGatt bluetoothGatt, BluetoothDevice bluetoothDevice, BluetoothGattCharacteristic bluetoothGattCharacteristic, byte[] bytes) {
            // The received bytes travel as msg.obj and are later handled by RECEIVE_SUCCESS,
            // readData included.
            Message msg = new Message();
            msg.what = RECEIVE_SUCCESS;
            msg.obj = bytes;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onReceiveError(String s) {
            Message msg = new Message();
            msg.what = RECEIVE_FAILURE;
            mHandler.sendMessage(msg);

        }

        @Override
        public void onMTUSetSuccess(String name, int mtu) {
        }

        @Override
        public void onMTUSetFailure(String error) {
        }

        @Override
        public void onReadRssi(BluetoothGatt bluetoothGatt, int rssi, int status) {
        }

        // Write results are passed on as messages, but their cases only build a hex string and
        // take no further action.
        @Override
        public void onWriteSuccess(BluetoothGatt bluetoothGatt, BluetoothDevice bluetoothDevice, byte[] bytes) {
            Message msg = new Message();
            msg.what = SEND_SUCCESS;
            msg.obj = bytes;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onWriteFailure(BluetoothGatt bluetoothGatt, BluetoothDevice bluetoothDevice, byte[] bytes, String s) {
            Message msg = new Message();
            msg.what = SEND_FAILURE;
            msg.obj = bytes;
            mHandler.sendMessage(msg);
        }
    };

    /**
     * On API 31 (VERSION_CODES.S) and later it checks the runtime BLUETOOTH_CONNECT permission;
     * earlier versions check the BLUETOOTH permission. It reads Utils.context, not mContext.
     */
    private boolean checkBluetoothPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return ContextCompat.checkSelfPermission(Utils.context,
                    Manifest.permission.BLUETOOTH_CONNECT)
                    == PackageManager.PERMISSION_GRANTED;
        }else {
            return ContextCompat.checkSelfPermission(Utils.context,
                    Manifest.permission.BLUETOOTH)
                    == PackageManager.PERMISSION_GRANTED;
        }

    }

    /**
     * A second call returns at once because bleManager is already set, so the receiver is
     * registered only once per process. If initBle returns false, only a log and a top toast
     * follow; bleManager stays set, so later calls will not try initialization again.
     */
    public void initBLE() {
        if (bleManager != null) {
            return;
        }
        if (bleManager == null) {
            bleManager = new BLEManager();
        }
        initBLEBroadcastReceiver();

        //初始化
        if (!bleManager.initBle(mContext)) {
            Log.d(TAG, "该设备不支持低功耗蓝牙");
            Toaster.setGravity(Gravity.TOP, 0, 20);
            Toaster.showShort("该设备不支持低功耗蓝牙");
        }
    }
   
    public byte[] getmUserID() {
        return mUserID;
    }
   
    public void setmUserID(byte[] mProductUserId) {
        this.mUserID = mProductUserId;
    }

    /**
     * Central dispatcher: listener callbacks and broadcasts arrive here as Messages, so scan
     * filtering, connection bookkeeping and receive handling all run in one place on this
     * handler's thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case START_DISCOVERY:
                    Log.d(TAG, "开始搜索设备...");
                    break;
                case STOP_DISCOVERY:
                    Log.d(TAG, "停止搜索设备...");
                    break;
                // Devices without a name are dropped. Names are upper-cased, so matching ignores
                // case. Four substrings admit a device outright. The fifth admits it only when its
                // match status is 0x01. Any other name leaves shouldShowDevice false, and no event
                // is posted.
                case DISCOVERY_DEVICE:
                    BLEDevice bleDevice = (BLEDevice) msg.obj;
                    String deviceName = bleDevice.getBluetoothDevice().getName();
                    if (deviceName == null || deviceName.isEmpty()) {
                        return;
                    }

                    // 设备验证逻辑
                    boolean shouldShowDevice = false;

                    // The first substring must be a prefix; the other three may appear anywhere in
                    // the name.
                    if (deviceName.toUpperCase().startsWith("SMARTREMOTE")
                            || deviceName.toUpperCase().contains("OCSTAR")
                            || deviceName.toUpperCase().contains("E236")
                            || deviceName.toUpperCase().contains("E312")) {
                        shouldShowDevice = true;
                    } else if (deviceName.toUpperCase().contains("E508")) {
                        // A status other than 0x01 is logged and ends the case with break, so the
                        // device is not offered.
                        if (bleDevice.getMatchStatus() == (byte) 0x01) {
                            shouldShowDevice = true;
                        } else {
                            Log.e(TAG, "--发现合适的设备名称:" + bleDevice.getBluetoothDevice().getName()
                                    + "||mac=" + bleDevice.getBluetoothDevice().getAddress()
                                    + "||rssi=" + bleDevice.getRSSI()
                                    + "未在匹配状态：" + bleDevice.getMatchStatus());
                            break;
                        }
                    }

                    if (shouldShowDevice) {
                        Log.e(TAG, "--发现合适的设备名称:" + bleDevice.getBluetoothDevice().getName()
                                + "||mac=" + bleDevice.getBluetoothDevice().getAddress()
                                + "||rssi=" + bleDevice.getRSSI());
                        // postSticky keeps only the latest event of each type, and every status in
                        // this class shares BLEStatusChangeEvent. A late subscriber therefore sees
                        // just the most recent status of any kind, such as the last found device.
                        BLEStatusChangeEvent event = new BLEStatusChangeEvent();
                        event.macAddress = bleDevice.getBluetoothDevice().getAddress();
                        event.bluetoothDevice = bleDevice.getBluetoothDevice();
                        event.RSSI = bleDevice.getRSSI();
                        event.status = ELKBLEManager.DISCOVERY_DEVICE;
                        EventBus.getDefault().postSticky(event);
                    }
                    break;
                case DISCOVERY_OUT_TIME:
                    Log.d(TAG, "搜索设备已超时...");
                    BLEStatusChangeEvent outTimeEvent = new BLEStatusChangeEvent();
                    outTimeEvent.status = ELKBLEManager.DISCOVERY_OUT_TIME;
                    // Sent once the manager's 15000 ms discovery timeout expires, so screens can
                    // stop waiting for results.
                    EventBus.getDefault().postSticky(outTimeEvent);
                    break;
                case CONNECTING:
                    Log.d(TAG, "正在连接");
                    BLEStatusChangeEvent connectingEvent = new BLEStatusChangeEvent();
                    connectingEvent.status = ELKBLEManager.CONNECTING;
                    EventBus.getDefault().postSticky(connectingEvent);
                    break;
                case CONNECT_SUCCESS:
                    // The display name is resolved in order: the advertised name, then BleBean's
                    // lookup by address, then a BLEDevice in msg.obj. The listener posts
                    // CONNECT_SUCCESS with no obj, so the last fallback applies only to messages
                    // that carry one.
                    String textStr = "";
                    BluetoothDevice mBLuetoothDevice = bleManager.getCurConnDevice();
                    if (mBLuetoothDevice != null) {
                        if (mBLuetoothDevice.getName() != null && !mBLuetoothDevice.getName().isEmpty()) {
                            textStr = mBLuetoothDevice.getName();
                        } else {
                            textStr = BleBean.getNameByAddress(mBLuetoothDevice.getAddress());
                        }
                    }

                    if (textStr == null || textStr.isEmpty()) {
                        if (msg.obj instanceof BLEDevice) {
                            BLEDevice bleDeviceName = (BLEDevice) msg.obj;
                            if (bleDeviceName.getBluetoothDevice() != null) {
                                textStr = bleDeviceName.getBluetoothDevice().getName();
                            }
                        }
                    }

                    Log.d(TAG, "连接成功+" + textStr);
                    // For the match-gated model, curConnState is set first so the delayed sendData
                    // calls below pass their connected check. When pairing is in progress, the
                    // success bookkeeping waits for the device's 0x40 reply in RECEIVE_SUCCESS.
                    if (textStr != null && textStr.toUpperCase().contains("E508")) {
                        curConnState = true;
                        // When pairing: the match request goes out at 500 ms and clears the
                        // matching flag, then the status check follows at 900 ms, leaving 400 ms
                        // for the device to act on the request. Both are skipped while mUserID is
                        // null.
                        if (ELKBLEManager.getInstance().isMatching()) {
                            Handler delayMatch = new Handler(Looper.getMainLooper());
                            delayMatch.postDelayed(() -> {
                                Log.d(TAG, "发送配对请求:" + ArrayUtils.bytesToHexString(mUserID));
                                if (mUserID != null) {
                                    ELKBLEManager.getInstance().sendData(E508ProtocolForBLE.Companion.getInstance().getMatchRquestMcu(mUserID));
                                    ELKBLEManager.getInstance().setMatching(false);
                                    Log.d(TAG, "发送配对请求");
                                }
                            }, 500);
                            Handler delayVerify = new Handler(Looper.getMainLooper());
                            delayVerify.postDelayed(() -> {
                                if (mUserID != null) {
                                    ELKBLEManager.getInstance().sendData(E508ProtocolForBLE.Companion.getInstance().getMatchStatusMcu(mUserID));
                                    Log.d(TAG, "发送配对校验");
                                }
                            }, 500 + 400);
                        } else {
                            // Already paired: only the status check is sent, at 500 ms, and the
                            // connection is recorded as successful at once.
                            Handler delay = new Handler(Looper.getMainLooper());
                            delay.postDelayed(() -> {
                                if (mUserID != null) {
                                    ELKBLEManager.getInstance().sendData(E508ProtocolForBLE.Companion.getInstance().getMatchStatusMcu(mUserID));
                                    Log.d(TAG, "发送配对校验");
                                } else {
                                    Log.d(TAG, "mUserID 为空");
                                }
                            }, 500);
                            // Success bookkeeping, repeated in the other-device branch and in the
                            // 0x40 reply handler. It stores BLE as the last transport with its
                            // MAC, marks the link connected, sets device type 3, closes the retry
                            // window and posts the sticky success event. The auth name is replaced
                            // only when no OTG device is connected, though an UpdateAuthEvent is
                            // posted either way.
                            Hawk.put("LastUsedDeivce", "BLE");
                            Hawk.put("key_last_connected", bleManager.getCurConnDevice().getAddress());
                            curConnState = true;
                            OtgModel.getInstance().ConnectedDeviceType = 3;
                            isInOurTimeRange = false;
                            // Clearing the flag and cancelling the runnable ends the retry window,
                            // so a failure after this point is reported, not retried.
                            mHandlerTimerOut.removeCallbacks(connectOutTimeRunnable);
                            BLEStatusChangeEvent event = new BLEStatusChangeEvent();
                            event.macAddress = bleManager.getCurConnDevice().getAddress();
                            event.bluetoothDevice = bleManager.getCurConnDevice();
                            event.status = ELKBLEManager.CONNECT_SUCCESS;
                            EventBus.getDefault().postSticky(event);
                            Hawk.put("key_connected", bleManager.getCurConnDevice().getAddress());
                            RemoteModel.getInstance().isSendingData = false;
                            if (!OtgModel.getInstance().isDeviceConnected) {
                                AuthUtils.getInstance().currentDevice = BleBean.getAuthMappedName(textStr);
                                EventBus.getDefault().postSticky(new UpdateAuthEvent());
                            } else {
                                EventBus.getDefault().postSticky(new UpdateAuthEvent());
                            }
                            RxBleHelper.getInstance().setConnectedBLEName(textStr);
                        }
                    } else {
                        // Devices outside the match-gated model need no pairing exchange, so
                        // success is recorded as soon as services are discovered.
                        Hawk.put("LastUsedDeivce", "BLE");
                        Hawk.put("key_last_connected", bleManager.getCurConnDevice().getAddress());
                        curConnState = true;
                        OtgModel.getInstance().ConnectedDeviceType = 3;
                        isInOurTimeRange = false;
                        mHandlerTimerOut.removeCallbacks(connectOutTimeRunnable);
                        BLEStatusChangeEvent event = new BLEStatusChangeEvent();
                        event.macAddress = bleManager.getCurConnDevice().getAddress();
                        event.bluetoothDevice = bleManager.getCurConnDevice();
                        event.status = ELKBLEManager.CONNECT_SUCCESS;
                        EventBus.getDefault().postSticky(event);
                        Hawk.put("key_connected", bleManager.getCurConnDevice().getAddress());
                        RemoteModel.getInstance().isSendingData = false;
                        if (!OtgModel.getInstance().isDeviceConnected) {
                            AuthUtils.getInstance().currentDevice = BleBean.getAuthMappedName(textStr);
                            EventBus.getDefault().postSticky(new UpdateAuthEvent());
                        } else {
                            EventBus.getDefault().postSticky(new UpdateAuthEvent());
                        }
                        RxBleHelper.getInstance().setConnectedBLEName(textStr);
                    }

                    // 询问电量等信息
                    if (textStr == null || textStr.toUpperCase().contains("SMARTREMOTE")) {
                        byte[] data = {Magic.POWER_AMOUNT.getValue()};
                        ELKBLEManager.getInstance().sendData(data);
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Whole seconds come from integer division; for example, 5999 ms gives 5.
                        // The int cast keeps the value exact only while it fits in a signed 32-bit
                        // number.
                        int unixTime = (int) (System.currentTimeMillis() / 1000);
                        byte[] time = new byte[5];
                        time[0] = Magic.TIME_BASE.getValue();
                        ArrayUtils.intAddToBytes(time, 1, unixTime, false);
                        ELKBLEManager.getInstance().sendData(time);
                    }

                    // For the two other model substrings, or a null name, the queries are spaced
                    // 500 ms apart: the four-byte power query at 500 ms, the single byte -35 at
                    // 1000 ms and the time frame at 1500 ms. The reply to -35 is stored under
                    // USBTV_Status in RECEIVE_SUCCESS.
                    if (textStr == null || textStr.toUpperCase().contains("E236")
                            || textStr.toUpperCase().contains("E312")) {
                        Handler delay = new Handler(Looper.getMainLooper());
                        delay.postDelayed(() -> {
                            byte[] data = {Magic.POWER_AMOUNT_312.getValue(), Magic.POWER_AMOUNT_312.getValue(), Magic.POWER_AMOUNT_312.getValue(), Magic.POWER_AMOUNT_312.getValue()};
                            ELKBLEManager.getInstance().sendData(data);
                            Log.d(TAG, "发送电量询问");
                        }, 500);

                        Handler handler1 = new Handler(Looper.getMainLooper());
                        handler1.postDelayed(() -> {
                            ELKBLEManager.getInstance().sendData(new byte[]{-35});
                            Log.d(TAG, "发送USB询问");
                        }, 1000);

                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(() -> {
                            int unixTime = (int) (System.currentTimeMillis() / 1000);
                            byte[] time = new byte[5];
                            time[0] = Magic.TIME_BASE.getValue();
                            ArrayUtils.intAddToBytes(time, 1, unixTime, false);
                            ELKBLEManager.this.sendData(time);
                            Log.d(TAG, "更新时间戳：" + unixTime);
                        }, 1500);
                    }
                    break;
                case CONNECT_FAILURE:
                    Log.d(TAG, "连接失败");
                    // Clearing the flag makes sendData refuse writes until a new connection
                    // succeeds.
                    curConnState = false;

                    // Device type falls back by priority: 2 when an OTG device is connected, 1
                    // when an inner device exists, otherwise 0. The same order is used on
                    // disconnect and on radio-off.
                    if (OtgModel.getInstance().isDeviceConnected) {
                        OtgModel.getInstance().ConnectedDeviceType = 2;
                    } else if (OtgModel.getInstance().hasInnerDevice) {
                        OtgModel.getInstance().ConnectedDeviceType = 1;
                    } else {
                        OtgModel.getInstance().ConnectedDeviceType = 0;
                    }

                    // Inside the window the same device is retried with a 15000 ms timeout, and no
                    // event is posted. The retry does not reopen the window: a failure 3 s after
                    // connectBLE is retried, but one at 10 s, after the 9900 ms runnable, posts
                    // CONNECT_FAILURE. Nothing happens when the manager holds no device.
                    if (isInOurTimeRange) {
                        Log.d(TAG, "--失败了，在超时时间之内,再次连接蓝牙");
                        BluetoothDevice mConnectDevice = bleManager.getCurConnDevice();
                        if (mConnectDevice != null) {
                            bleManager.connectBleDevice(mContext, mConnectDevice.getAddress(), 15000,
                                    SERVICE_UUID, READ_UUID, WRITE_UUID, onBleConnectListener);
                        }
                    } else {
                        BLEStatusChangeEvent connectFailEvent = new BLEStatusChangeEvent();
                        BluetoothDevice mLuetoothDevice = bleManager.getCurConnDevice();
                        if (mLuetoothDevice != null) {
                            connectFailEvent.macAddress = mLuetoothDevice.getAddress();
                            connectFailEvent.bluetoothDevice = mLuetoothDevice;
                        }
                        connectFailEvent.status = ELKBLEManager.CONNECT_FAILURE;
                        EventBus.getDefault().postSticky(connectFailEvent);
                    }
                    break;
                case CONNECT_FAILURE_TIMER_OUT:
                    break;
                // Resets the stored USB flag from the -35 reply and the battery model, and deletes
                // key_connected; key_last_connected is kept. The auth name is cleared only when no
                // OTG device is connected.
                case DISCONNECT_SUCCESS:
                    Log.d(TAG, "断开成功");
                    com.orhanobut.hawk.Hawk.put("USBTV_Status", false);
                    curConnState = false;
                    RxBleHelper.getInstance().setBatteryModel(0);

                    if (OtgModel.getInstance().isDeviceConnected) {
                        OtgModel.getInstance().ConnectedDeviceType = 2;
                    } else if (OtgModel.getInstance().hasInnerDevice) {
                        OtgModel.getInstance().ConnectedDeviceType = 1;
                    } else {
                        OtgModel.getInstance().ConnectedDeviceType = 0;
                    }

                    Hawk.delete("key_connected");
                    BLEStatusChangeEvent disconnectEvent = new BLEStatusChangeEvent();
                    BluetoothDevice mDisconnectDevice = bleManager.getCurConnDevice();
                    if (mDisconnectDevice != null) {
                        disconnectEvent.macAddress = mDisconnectDevice.getAddress();
                        disconnectEvent.bluetoothDevice = mDisconnectDevice;
                    }
                    disconnectEvent.status = ELKBLEManager.DISCONNECT_SUCCESS;
                    EventBus.getDefault().postSticky(disconnectEvent);

                    if (!OtgModel.getInstance().isDeviceConnected) {
                        AuthUtils.getInstance().currentDevice = "";
                        EventBus.getDefault().postSticky(new UpdateAuthEvent());
                    } else {
                        EventBus.getDefault().postSticky(new UpdateAuthEvent());
                    }
                    break;
                // Radio-off is handled like a disconnect and posts DISCONNECT_SUCCESS as its
                // status, so subscribers handle both with one case.
                case BT_CLOSED:
                    Log.d(TAG, "系统蓝牙已关闭");

                    curConnState = false;
                    com.orhanobut.hawk.Hawk.put("USBTV_Status", false);
                    curConnState = false;
                    RxBleHelper.getInstance().setBatteryModel(0);

                    if (OtgModel.getInstance().isDeviceConnected) {
                        OtgModel.getInstance().ConnectedDeviceType = 2;
                    } else if (OtgModel.getInstance().hasInnerDevice) {
                        OtgModel.getInstance().ConnectedDeviceType = 1;
                    } else {
                        OtgModel.getInstance().ConnectedDeviceType = 0;
                    }

                    Hawk.delete("key_connected");
                    BLEStatusChangeEvent btClosedEvent = new BLEStatusChangeEvent();
                    BluetoothDevice btClosedDevice = bleManager.getCurConnDevice();
                    if (btClosedDevice != null) {
                        btClosedEvent.bluetoothDevice = btClosedDevice;
                        btClosedEvent.macAddress = btClosedDevice.getAddress();
                    }
                    btClosedEvent.status = ELKBLEManager.DISCONNECT_SUCCESS;
                    EventBus.getDefault().postSticky(btClosedEvent);

                    if (!OtgModel.getInstance().isDeviceConnected) {
                        AuthUtils.getInstance().currentDevice = "";
                        EventBus.getDefault().postSticky(new UpdateAuthEvent());
                    } else {
                        EventBus.getDefault().postSticky(new UpdateAuthEvent());
                    }
                    break;
                // Only an event is posted; no reconnect is started here.
                case BT_OPENED:
                    Log.d(TAG, "系统蓝牙已打开");
                    BLEStatusChangeEvent btOpenedEvent = new BLEStatusChangeEvent();
                    btOpenedEvent.status = ELKBLEManager.BT_OPENED;
                    EventBus.getDefault().postSticky(btOpenedEvent);
                    break;
                case SELECT_DEVICE:
                    BluetoothDevice selectDevice = (BluetoothDevice) msg.obj;
                    break;
                case SEND_SUCCESS:
                    byte[] sendBytes = (byte[]) msg.obj;
                    String content = TypeConversion.bytes2HexString(sendBytes, sendBytes.length);
                    break;
                case SEND_FAILURE:
                    byte[] failBytes = (byte[]) msg.obj;
                    String sendContent = TypeConversion.bytes2HexString(failBytes, failBytes.length);
                    break;
                // Every non-null packet goes to readData first, for multi-packet reassembly,
                // whatever the device. A non-sticky ReceiveEvent is posted on every path past the
                // null check, including when the device or its name cannot be resolved.
                case RECEIVE_SUCCESS:
                    byte[] recBytes = (byte[]) msg.obj;
                    if (recBytes == null) {
                        return;
                    }
                    readData(recBytes);
                    BluetoothDevice dev = bleManager.getCurConnDevice();
                    if (dev == null) {
                        Log.e(TAG, "RECEIVE_SUCCESS: dev is null");
                        EventBus.getDefault().post(new ReceiveEvent(recBytes));
                        break;
                    }
                    String commandDeviceName = dev.getName();
                    // An empty advertised name falls back to the address lookup, the same order
                    // used in CONNECT_SUCCESS.
                    if (TextUtils.isEmpty(commandDeviceName)) {
                        commandDeviceName = BleBean.getNameByAddress(dev.getAddress());
                    }
                    if (commandDeviceName == null) {
                        Log.e(TAG, "设备名称为空");
                        EventBus.getDefault().post(new ReceiveEvent(recBytes));
                        return;
                    }

                    Log.e(TAG, "接收数据成功，长度" + recBytes.length + "--> " + TypeConversion.bytes2HexString(recBytes, recBytes.length));

                    // A two-byte reply tagged -35 carries a flag stored as a boolean, where any
                    // non-zero second byte means true. A three-byte reply tagged 32 carries the
                    // battery model in byte 1 and the power level in byte 2: for example, {32, 1,
                    // 80} sets battery model 1 and posts Power 80 with status GETDETE_SUCCESS.
                    if (commandDeviceName.toUpperCase().contains("E236")
                            || commandDeviceName.toUpperCase().contains("E312")
                            || commandDeviceName.toUpperCase().contains("E508")) {
                        if (recBytes.length == 2 && recBytes[0] == -35) {
                            boolean tvStatus = recBytes[1] != 0;
                            com.orhanobut.hawk.Hawk.put("USBTV_Status", tvStatus);
                            Log.e(TAG, "是否usb设备:" + recBytes[1]);
                        }

                        if (recBytes.length == 3 && recBytes[0] == 32) {
                            BLEStatusChangeEvent powerEvent = new BLEStatusChangeEvent();
                            powerEvent.macAddress = dev.getAddress();
                            powerEvent.bluetoothDevice = dev;
                            powerEvent.status = ELKBLEManager.GETDETE_SUCCESS;
                            powerEvent.Power = recBytes[2];
                            RxBleHelper.getInstance().setBatteryModel(recBytes[1]);
                            EventBus.getDefault().postSticky(powerEvent);
                        }
                    }

                    EventBus.getDefault().post(new ReceiveEvent(recBytes));

                    // The match-gated model also passes each packet to its protocol singleton,
                    // then acts on two-byte pairing replies.
                    if (commandDeviceName.toUpperCase().contains("E508")) {
                        E508ProtocolForBLE.Companion.getInstance().setdata(recBytes);

                        // A 0x40 reply with 0x01 completes the connection, using the same
                        // bookkeeping as CONNECT_SUCCESS; any other second byte posts
                        // CONNECT_FAILURE for this device.
                        if (recBytes.length == 2 && recBytes[0] == (byte) 0x40) {
                            if (recBytes[1] == (byte) 0x01) {
                                Hawk.put("LastUsedDeivce", "BLE");
                                Hawk.put("key_last_connected", dev.getAddress());
                                curConnState = true;
                                OtgModel.getInstance().ConnectedDeviceType = 3;
                                isInOurTimeRange = false;
                                mHandlerTimerOut.removeCallbacks(connectOutTimeRunnable);
                                BLEStatusChangeEvent event = new BLEStatusChangeEvent();
                                event.macAddress = dev.getAddress();
                                event.bluetoothDevice = dev;
                                event.status = ELKBLEManager.CONNECT_SUCCESS;
                                EventBus.getDefault().postSticky(event);
                                Hawk.put("key_connected", dev.getAddress());
                                RemoteModel.getInstance().isSendingData = false;
                                if (!OtgModel.getInstance().isDeviceConnected) {
                                    AuthUtils.getInstance().currentDevice = BleBean.getAuthMappedName(commandDeviceName);
                                    EventBus.getDefault().postSticky(new UpdateAuthEvent());
                                } else {
                                    EventBus.getDefault().postSticky(new UpdateAuthEvent());
                                }
                                RxBleHelper.getInstance().setConnectedBLEName(commandDeviceName);
                            } else {
                                BLEStatusChangeEvent connectFailEvent = new BLEStatusChangeEvent();
                                connectFailEvent.macAddress = dev.getAddress();
                                connectFailEvent.bluetoothDevice = dev;
                                connectFailEvent.status = ELKBLEManager.CONNECT_FAILURE;
                                EventBus.getDefault().postSticky(connectFailEvent);
                            }
                        }

                        // A 0x41 reply with 0x01 schedules the power query at 200 ms and the time
                        // frame at 400 ms; any other value shows a toast and posts
                        // CONNECT_FAILURE.
                        if (recBytes.length == 2 && recBytes[0] == (byte) 0x41) {
                            if (recBytes[1] == (byte) 0x01) {
                                Handler electricDelay = new Handler(Looper.getMainLooper());
                                electricDelay.postDelayed(() -> {
                                    byte[] data = {Magic.POWER_AMOUNT_312.getValue(), Magic.POWER_AMOUNT_312.getValue(), Magic.POWER_AMOUNT_312.getValue(), Magic.POWER_AMOUNT_312.getValue()};
                                    ELKBLEManager.getInstance().sendData(data);
                                    Log.d(TAG, "发送电量询问");
                                }, 200);

                                Handler timeDelay = new Handler(Looper.getMainLooper());
                                timeDelay.postDelayed(() -> {
                                    int unixTime = (int) (System.currentTimeMillis() / 1000);
                                    byte[] time = new byte[5];
                                    time[0] = Magic.TIME_BASE.getValue();
                                    ArrayUtils.intAddToBytes(time, 1, unixTime, false);
                                    ELKBLEManager.this.sendData(time);
                                    Log.d(TAG, "更新时间戳：" + unixTime);
                                }, 200 + 200);
                            } else {
                                Toaster.showShort("安全连接建立失败， 请重新连接或让设备进入匹配状态后，重新连接匹配");
                                BLEStatusChangeEvent connectFailEvent = new BLEStatusChangeEvent();
                                connectFailEvent.macAddress = bleManager.getCurConnDevice().getAddress();
                                connectFailEvent.bluetoothDevice = bleManager.getCurConnDevice();
                                connectFailEvent.status = ELKBLEManager.CONNECT_FAILURE;
                                EventBus.getDefault().postSticky(connectFailEvent);
                            }
                        }

                        if (recBytes.length == 2) {
                            byte header = recBytes[0];
                        }
                    }
                    break;

                case RECEIVE_FAILURE:
                    String reson = (String) msg.obj;
                    break;
            }
        }
    };

    /**
     * Stops a discovery already in progress before starting a new one, so only one runs; found
     * devices and the 15000 ms timeout return through onDeviceSearchListener.
     */
    public void startScan() {
        if (bleManager == null) {
            Log.d(TAG, "searchBtDevice()-->bleManager == null");
            return;
        }
        if (bleManager.isDiscovery()) {
            bleManager.stopDiscoveryDevice();
        }
        bleManager.startDiscoveryDevice(onDeviceSearchListener, 15000);
    }

    public void stopScan() {
        if (bleManager != null) {
            bleManager.stopDiscoveryDevice();
        }
    }

    /**
     * Does nothing while already connected. The retry window (9900 ms) closes just before the
     * 10000 ms connect timeout, so early failures of the first attempt are retried, while its own
     * timeout failure is reported. Each call posts another runnable without removing earlier ones.
     */
    public void connectBLE(String macAddr) {
        if (curConnState) {
        } else {
            if (bleManager != null) {
                isInOurTimeRange = true;
                mHandlerTimerOut.postDelayed(connectOutTimeRunnable, 9900);
                bleManager.connectBleDevice(
                        mContext,
                        macAddr,
                        10000,
                        SERVICE_UUID,
                        READ_UUID,
                        WRITE_UUID,
                        onBleConnectListener
                );
            }
        }
    }

    /**
     * Disconnects only when the flag says connected; the result returns as DISCONNECT_SUCCESS
     * through the listener. Otherwise it only sets the toast gravity.
     */
    public void disConnectBLE() {
        if (curConnState) {
            if (bleManager != null) {
                bleManager.disConnectDevice();
            }
        } else {
            Toaster.setGravity(Gravity.TOP, 0, 20);
        }
    }

    /**
     * When connected, it disconnects before handing the device for this MAC to
     * bleManager.deleteDevice. BluetoothAdapter.getRemoteDevice throws IllegalArgumentException
     * for a malformed address.
     */
    public void deleteDevice(String macAddress) {
        if (isCurConnState()) {
            if (bleManager != null) {
                bleManager.disConnectDevice();
                BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(macAddress);
                bleManager.deleteDevice(device);
            }
        } else {
            if (bleManager != null) {
                BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(macAddress);
                bleManager.deleteDevice(device);
            }
        }
    }

    /**
     * Joins the non-null arrays in list order and logs them as spaced upper-case hex:
     * [{0x01,0x02}, null, {0xFF}] logs "01 02 FF ". It writes nothing to the device, since
     * sendData(Integer[]) sends the packets through its timer. A null list is logged and ignored.
     */
    public void sendData(List<byte[]> byteArrayList) {
        Log.d(TAG, "sendData开始了1" + Thread.currentThread());
        if (byteArrayList == null) {
            Log.d(TAG, "byteArrayList: null");
        } else {
            // 使用 ByteArrayOutputStream 来合并数据
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            try {
                // 遍历列表中的每个字节数组并写入输出流
                for (byte[] bytes : byteArrayList) {
                    if (bytes != null) {
                        outputStream.write(bytes);
                    }
                }
                // 获取合并后的最终 byte 数组
                byte[] finalByteArray = outputStream.toByteArray();
                // 输出合并后的 byte 数据 (hex string)
                StringBuilder hexString = new StringBuilder();
                for (byte b : finalByteArray) {
                    hexString.append(String.format("%02X ", b));
                }
                Log.d("RemoteModel", "所有byte数据 (hex): " + hexString.toString());
            } catch (Exception e) {
                Log.e(TAG, "合并byte数据时出错", e);
            }
        }
    }

    /**
     * Converts one IR code into packets with ELKBLEProtocol.getSingleIRData and writes them one
     * per 30 ms tick on the Timer's own thread, not the handler's. A non-zero tempIndex means a
     * send is running, and the new code is dropped with a log.
     */
    public void sendData(Integer[] bytes) {
        if (curConnState) {
            if (bleManager != null) {
                if (tempIndex != 0) {
                    Log.e(TAG, "还在发码中 直接返回了， 当前为 tempIndex=" + tempIndex);
                    return;
                }
                isSendingData = true;
                List<byte[]> byteArrayList = ELKBLEProtocol.getSingleIRData(bytes);
                String log = "";
                for (int i = 0; i < byteArrayList.size(); i++) {
                    log += bytesToHex(byteArrayList.get(i)) + ", \n";
                }
                Log.e(TAG, "=======发码：" + log);
                Log.e(TAG, "=======发码1：" + Arrays.toString(bytes));

                sendData(byteArrayList);
                Log.e(TAG, "sendData开始了1" + Thread.currentThread() + "||" + byteArrayList.size());

                tempData = byteArrayList;
                tempIndex = 0;
                // The previous timer is cancelled before a new one is made, so two tasks never
                // interleave packets.
                sendTimer.cancel();
                sendTimer = new Timer();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        // 每个周期发送一包，发完后再等 6 个周期才结束
                        if (tempIndex < tempData.size()) {
                            bleManager.sendMessage(byteArrayList.get(tempIndex));
                        }
                        tempIndex++;
                        if (tempIndex >= tempData.size() + 6) {
                            sendTimer.cancel();
                            tempIndex = 0;
                            isSendingData = false;
                            Log.e(TAG, "sendData结束了1" + Thread.currentThread() + "isSendingData=" + isSendingData);
                        }
                    }
                };
                // With no initial delay and a 30 ms period, packet spacing is set by this period,
                // not by write confirmations.
                sendTimer.schedule(task, 0, 30);
            }
        } else {
            // Without a connection the code is dropped after a top toast, and no timer is started.
            Toaster.setGravity(Gravity.TOP, 0, 20);
            Toaster.showShort("请先连接当前设备");
        }
    }


    // 将字节数组转换为十六进制字符串的方法
    private static String bytesToHex(byte[] bytes) {
        StringBuilder hexString = new StringBuilder();
        for (byte b : bytes) {
            String hex = Integer.toHexString(0xFF & b);
            if (hex.length() == 1) {
                hexString.append('0');
            }
            hexString.append(hex);
            hexString.append(" ");
        }
        return hexString.toString().trim();
    }

    /**
     * Single write used by the handshakes. bytes must be non-null, because its length is read for
     * logging before the manager check. Without a connection it shows a top toast and drops the
     * data.
     */
    public void sendData(byte[] bytes) {
        if (curConnState) {
            String dataStr = TypeConversion.bytes2HexString(bytes, bytes.length);
            if (bleManager != null) {
                bleManager.sendMessage(bytes);
                Log.e(TAG, "sendData，长度" + bytes.length + "--> " + dataStr);
            }
        } else {
            Toaster.setGravity(Gravity.TOP, 0, 20);
            Toaster.showShort("请先连接当前设备");
        }
    }

    /**
     * Passes the OTA service and characteristic UUIDs to the manager; it needs initBLE first.
     */
    public void setOtaCharacteristics() {
        bleManager.setOtaCharacteristics(BLEServiceOTA, BLECharacteristicOTA);
    }

    /**
     * When disconnected, the callback's onFailure runs synchronously after the toast; when
     * connected, reporting the outcome is left to bleManager.sendOtaMessage.
     */
    public void sendOTAData(byte[] bytes, SendCallback callback) {
        if (curConnState) {
            String dataStr = TypeConversion.bytes2HexString(bytes, bytes.length);
            String dataDec = TypeConversion.bytes2DecString(bytes, bytes.length);
            if (bleManager != null) {
                bleManager.sendOtaMessage(bytes, callback);
            }
        } else {
            Toaster.setGravity(Gravity.TOP, 0, 20);
            Toaster.showShort("请先连接当前设备");
            callback.onFailure();
        }
    }

    /**
     * Result hooks for OTA writes; onWriteFailure carries an int status, separate from the general
     * onFailure.
     */
    public interface SendCallback {
        void onFailure();

        void onSuccess();

        void onWriteFailure(int status);
    }

    /**
     * Takes the same steps as startScan: stop any discovery in progress, then discover for 15000
     * ms.
     */
    private void searchBtDevice() {
        if (bleManager == null) {
            Log.d(TAG, "searchBtDevice()-->bleManager == null");
            return;
        }
        if (bleManager.isDiscovery()) {
            bleManager.stopDiscoveryDevice();
        }
        bleManager.startDiscoveryDevice(onDeviceSearchListener, 15000);
    }

    private void stopSearchBtDevice() {
        if (bleManager != null) {
            bleManager.stopDiscoveryDevice();
        }
    }

    /**
     * Listens for discovery start and finish and for adapter state changes. With a null mContext
     * nothing is registered, so BT_CLOSED and BT_OPENED messages are not produced.
     */
    private void initBLEBroadcastReceiver() {
        bleBroadcastReceiver = new BLEBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        if (mContext != null) {
            mContext.registerReceiver(bleBroadcastReceiver, intentFilter);
        }
    }

    /**
     * Turns system Bluetooth broadcasts into handler messages, so radio on and off go through the
     * same state handling as connection callbacks.
     */
    private class BLEBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, BluetoothAdapter.ACTION_DISCOVERY_STARTED)) {
                Message msg = new Message();
                msg.what = START_DISCOVERY;
                mHandler.sendMessage(msg);
            } else if (TextUtils.equals(action, BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {
                Message msg = new Message();
                msg.what = STOP_DISCOVERY;
                mHandler.sendMessage(msg);
            } else if (TextUtils.equals(action, BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // The default 0 matches neither STATE_OFF nor STATE_ON, and the intermediate
                // turning-on and turning-off states are ignored; only the final states post
                // messages.
                int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                if (blueState == BluetoothAdapter.STATE_OFF) {
                    Message msg = new Message();
                    msg.what = BT_CLOSED;
                    mHandler.sendMessage(msg);
                } else if (blueState == BluetoothAdapter.STATE_ON) {
                    Message msg = new Message();
                    msg.what = BT_OPENED;
                    mHandler.sendMessage(msg);
                }
            }
        }
    }

    /**
     * Returns true only when Bluetooth is already on. Otherwise it asks the manager to open
     * Bluetooth and returns false, so callers must check again later.
     */
    public boolean isEnableBle(Context context) {
        if (bleManager.isEnable()) {
            return true;
        } else {
            bleManager.openBluetooth(context, false);
        }
        return false;
    }

    /**
     * Reads BLEManager's private mBluetoothGatt field by reflection; any failure, such as a
     * missing field or a denied access, is logged and returns null.
     */
    public BluetoothGatt getBluetoothGatt() {
        try {
            Field gattField = BLEManager.class.getDeclaredField("mBluetoothGatt");
            gattField.setAccessible(true);
            return (BluetoothGatt) gattField.get(bleManager);
        } catch (Exception e) {
            Log.e(TAG, "获取Gatt实例失败: " + e.getMessage());
            return null;
        }
    }

    /**
     * Checks the cache first, then searches the current GATT services. Only found characteristics
     * are stored, because ConcurrentHashMap rejects null values, so a miss searches again on every
     * call.
     */
    public BluetoothGattCharacteristic getCharacteristic(UUID uuid) {
        // 优先从缓存获取
        BluetoothGattCharacteristic cached = characteristicCache.get(uuid);
        if (cached != null) {
            return cached;
        }

        // 缓存没有则遍历服务
        BluetoothGatt gatt = getBluetoothGatt();
        if (gatt != null) {
            // Services are scanned in the order getServices returns them, and the first service
            // holding the UUID wins.
            for (BluetoothGattService service : gatt.getServices()) {
                BluetoothGattCharacteristic characteristic = service.getCharacteristic(uuid);
                if (characteristic != null) {
                    // 存入缓存
                    characteristicCache.put(uuid, characteristic);
                    return characteristic;
                }
            }
        }
        return null;
    }

    /**
     * Calls BluetoothGatt.readCharacteristic by reflection and ignores its boolean result. The
     * value arrives later through the GATT callback, not from this method, and a null gatt or
     * characteristic skips the read.
     */
    public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
        try {
            BluetoothGatt gatt = getBluetoothGatt();
            if (gatt != null && characteristic != null) {
                // 通过反射调用 BluetoothGatt.readCharacteristic
                Method readMethod = BluetoothGatt.class.getMethod("readCharacteristic", BluetoothGattCharacteristic.class);
                readMethod.invoke(gatt, characteristic);
            }
        } catch (Exception e) {
            Log.e(TAG, "读取特征值失败: " + e.getMessage());
        }
    }

    /**
     * Holds reassembled packet payloads keyed by the index byte of each FC-tagged packet.
     */
    private Map<Integer, byte[]> getBleDataMap = new HashMap<>();

    /**
     * synchronized because it changes the shared reassembly map. An empty packet returns at once;
     * the first byte is formatted with %02X, which prints a Byte as two unsigned hex digits, so -4
     * gives "FC".
     */
    public synchronized void readData(byte[] bytes) {
        Log.e(TAG, "读取数据:" + bytes.length);
        if (bytes.length == 0) {
            return;
        }

        String type = String.format("%02X", bytes[0]);

        if (type.equals("FC")) {
            // FC packet layout: byte 1 is the expected packet count, byte 2 the packet's index and
            // bytes 3 onward its payload. For example, {0xFC, 3, 1, a, b} stores {a, b} under
            // index 1.
            byte lastIndex = bytes[1];
            byte[] realData = Arrays.copyOfRange(bytes, 3, bytes.length);

            getBleDataMap.put((int) bytes[2], realData);
            // Completion is judged by map size. A repeated index replaces its payload rather than
            // adding to the count, so with a count of 3, indexes 0, 1 and 2 must all arrive before
            // the map goes to RemoteModel.
            if (getBleDataMap.size() == lastIndex) {
                RemoteModel.getInstance().getDataFromBle(getBleDataMap); // 发送数据
            }
        } else if (type.equals("E1")) {
            // An E1 reply only logs: a second byte of 0x00 is logged as a format error, any other
            // value as success.
            if (bytes[1] == (byte) 0x00) {
                Log.e("RxBleHelper", "下载遥控器-格式化错误");
            } else {
                Log.e("RxBleHelper", "下载遥控器-格式化成功");
            }
        }
    }

}
