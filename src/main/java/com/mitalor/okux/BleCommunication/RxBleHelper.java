/*
 * Wraps an RxAndroidBle client as a process-wide singleton that scans for named devices, holds one
 * connection, relays notifications and writes commands to a fixed characteristic. Each long-lived
 * subscription is stored in mDisposables under a TYPE_ key, and dealDispose cancels and removes
 * it, so starting a scan, connection or notification replaces the previous one of that kind.
 * connect stops scanning and drops the old link; on success it keeps the RxBleConnection and
 * subscribes to notifications. State changes and incoming bytes are passed to registered
 * OnBleListener objects on the main thread. Writes go through only when isConnected, which depends
 * on the stored connection subscription.
 */
package com.mitalor.okux.BleCommunication;

import android.content.Context;
import android.util.Log;

import com.mitalor.okux.BleCommunication.enu.Result;
import com.mitalor.okux.BleCommunication.utls.ArrayUtils;
import com.polidea.rxandroidble2.RxBleClient;
import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.scan.ScanFilter;
import com.polidea.rxandroidble2.scan.ScanResult;
import com.polidea.rxandroidble2.scan.ScanSettings;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class RxBleHelper {

    /**
     * Written once under the class lock in getInstance; volatile so other threads see the fully
     * built instance rather than a half-initialised one.
     */
    private static volatile RxBleHelper INSTANCE = null;
    private final String TAG = "RxBleHelper";

    private RxBleClient mRxBleClient;
    /**
     * Set only when a connection is established and never cleared, so isConnected pairs it with
     * the state of the connection subscription.
     */
    private RxBleConnection mRxBleConnection;


    /**
     * Context from the first getInstance call; contexts passed by later callers are ignored.
     */
    private Context mContext;

    public static final String KEY_DEVICES = "key_devices";
    public static final String KEY_CONNECTED = "key_connected";

    /**
     * Keys into mDisposables; each key holds at most one live subscription at a time.
     */
    private static final int TYPE_SCAN = 1;
    private static final int TYPE_CONNECT = 2;
    private static final int TYPE_CONNECT_STATE = 3;
    private static final int TYPE_NOTIFY = 4;
    private static final int TYPE_WRITE = 5;
    private static final int TYPE_WRITE_GROUP = 6;

    private static final String SERVICE_UUID = "00010203-0405-0607-0809-0a0b0c0d1910";
    /**
     * The notify and write characteristic UUIDs are parsed in setupNotification and sendData.
     */
    private static final String NOTIFY_UUID = "00010203-0405-0607-0809-0a0b0c0d2b10";
    private static final String WRITE_UUID = "00010203-0405-0607-0809-0a0b0c0d2b11";
    /**
     * OTA升级专用的UUID
     */
    private static final String BLEServiceOTA = "00010203-0405-0607-0809-0A0B0C0D1912";
    private static final String BLECharacteristicOTA = "00010203-0405-0607-0809-0A0B0C0D2B12";


    private boolean isDebug = false;

    /**
     * Live subscriptions keyed by TYPE_ constant; entries are removed only through dealDispose.
     */
    private final Map<Integer, Disposable> mDisposables;

    /**
     * Listeners are called in registration order on the main thread; release clears the list.
     */
    private List<OnBleListener> mBleListeners = new ArrayList<>();

    public void addBleListener(OnBleListener onBleListener) {
        mBleListeners.add(onBleListener);
    }

    public void removeBleListener(OnBleListener onBleListener) {
        mBleListeners.remove(onBleListener);
    }


    /**
     * The unsynchronised null test avoids locking once the instance exists, and the second test
     * inside the lock stops two racing threads from each creating one.
     */
    public static RxBleHelper getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (RxBleHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new RxBleHelper(context);
                }
            }
        }
        return INSTANCE;
    }


    public void setDebug(boolean debug) {
        this.isDebug = debug;
    }


    private RxBleHelper(Context context) {
        this.mContext = context;
        mDisposables = new HashMap<>();
        mRxBleClient = RxBleClient.create(mContext);
    }


    /**
     * 获取一个指定的设备
     *
     * @param macAddress 设备地址
     * @return RxDevice
     */
    public RxBleDevice getDevice(String macAddress) {
        return mRxBleClient.getBleDevice(macAddress);
    }


    /**
     * 扫描设备
     *
     * @param names         需要绑定设备的前缀名称
     * @param onScanConsume 回调
     */
    public void startScan(final List<String> names, Consumer<ScanResult> onScanConsume, Consumer<Throwable> onScanError) {
        stopScan();

        // Low-latency, all-matches scan with an empty filter, so every advertisement reaches the
        // predicate below.
        Disposable subscribe = mRxBleClient.scanBleDevices(
                new ScanSettings.Builder()
                        .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                        .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                        .build(),
                new ScanFilter.Builder()
                        .build()
        )
                .timeout(15000, TimeUnit.MILLISECONDS)
                .filter(new Predicate<ScanResult>() {
                    @Override
                    public boolean test(ScanResult scanResult) {
                        // Example: -85 passes the strength test while -95 is dropped; a device
                        // named "abc-01" then matches the prefix "AB" because both sides are
                        // upper-cased. A null device name or null names list rejects every result.
                        int rssi = scanResult.getRssi();
                        RxBleDevice rxBleDevice = scanResult.getBleDevice();
                        // 信号强度绝对值不得超过90
                        if (Math.abs(rssi) > 90) {
                            return false;
                        }

                        // 过滤匹配到指定设备名称
                        if (rxBleDevice.getName() != null && names != null) {
                            for (String name : names) {
                                if (name != null) {
                                    if (rxBleDevice.getName().toUpperCase().startsWith(name.toUpperCase())) {
                                        return true;
                                    }
                                }
                            }
                        }
                        return false;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onScanConsume, onScanError);

        // Stored so stopScan, connect or release can cancel it.
        mDisposables.put(TYPE_SCAN, subscribe);
    }

    /**
     * 停止扫描
     */
    public void stopScan() {
        dealDispose(TYPE_SCAN);
    }


    /**
     * 建立与设备的连接
     *
     * @param macAddress 设备地址
     */
    public void connect(final String macAddress, Consumer<Result> consumer) {

        // Scanning is not kept running alongside the link.
        stopScan();// 停止扫描

        final RxBleDevice rxBleDevice = mRxBleClient.getBleDevice(macAddress);

        // The already-connected case only logs; the code still goes on to disconnect and
        // reconnect.
        if (rxBleDevice.getConnectionState() == RxBleConnection.RxBleConnectionState.CONNECTED) {
            if (isDebug)
                Log.d(TAG, "connect: 蓝牙已连接了");
        }

        // Disposing the previous establishConnection subscription is what closes that link in
        // RxAndroidBle.
        disconnect();// 断开上一个连接

        // With autoConnect false this is one direct attempt that fails to the error branch rather
        // than waiting for the device to appear.
        Disposable subscribe = rxBleDevice
                .establishConnection(false)// 不进行自动重连
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rxBleConnection -> {

                    // Kept for sendData; notifications are subscribed before SUCCESS is reported
                    // to the caller.
                    mRxBleConnection = rxBleConnection;

                    setupNotification(rxBleConnection);

                    if(consumer!=null)
                        consumer.accept(Result.SUCCESS);

                }, throwable -> {

                    // A dropped link also lands here, because the establishConnection stream
                    // errors when the connection is lost.
                    if(consumer!=null)
                        consumer.accept(Result.ERROR);
                });

        mDisposables.put(TYPE_CONNECT, subscribe);

        // The state observer is replaced for the new device, so listeners follow only the latest
        // connect target.
        dealDispose(TYPE_CONNECT_STATE);

        Disposable subscribe1 = rxBleDevice.observeConnectionStateChanges()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rxBleConnectionState -> {
                    for (OnBleListener onBleListener : mBleListeners) {
                        onBleListener.onConnectionState(rxBleConnectionState);
                    }

                }, throwable -> {
                    if (isDebug) {
                        Log.e(TAG, "监听蓝牙连接状态异常: " + throwable.getMessage());
                    }
                });

        mDisposables.put(TYPE_CONNECT_STATE, subscribe1);
    }

    /**
     * 设置蓝牙通知的UIID
     *
     * @param rxBleConnection RxBleConnection
     */
    private void setupNotification(RxBleConnection rxBleConnection) {

        // Cancels any notification subscription from a previous connection before subscribing on
        // the new one.
        dealDispose(TYPE_NOTIFY);

        UUID uuid = UUID.fromString(NOTIFY_UUID);

        Disposable subscribe = rxBleConnection.setupNotification(uuid)
                .flatMap(new Function<Observable<byte[]>, ObservableSource<byte[]>>() {
                    @Override
                    public ObservableSource<byte[]> apply(Observable<byte[]> observable) {
                        return observable;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bytes -> {
                    if (isDebug) {
                        Log.d(TAG, "接收数据成功: " + ArrayUtils.bytesToHexString(bytes));
                    }

                    for (OnBleListener onBleListener : mBleListeners) {
                        onBleListener.onNotification(bytes);
                    }
                }, throwable -> {
                    if (isDebug) {
                        Log.e(TAG, "接收数据失败: " + throwable.getMessage());
                    }
                });

        mDisposables.put(TYPE_NOTIFY, subscribe);

    }



    /**
     * 发送多条指令
     * @param listCmd 指令列表
     */
    public void sendData(List<byte[]> listCmd) {
        // Null or empty lists send nothing.
        if (listCmd == null || listCmd.size() == 0) {
            return;
        }

        // Commands are emitted on an io thread 10 ms apart, and each is handed on the main thread
        // to sendData(byte[]), which writes it on its own; three commands go out roughly 0, 10 and
        // 20 ms after subscription. The batch subscription is not stored, so release does not stop
        // it.
        Observable.create((ObservableOnSubscribe<byte[]>) emitter -> {
            for (byte[] cmd : listCmd) {
                emitter.onNext(cmd);
                Thread.sleep(10);
            }

            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::sendData, (Throwable throwable) -> {
                });
    }

    /**
     * 发送指令，不带回调
     *
     * @param bytes bytes
     */
    public void sendData(byte[] bytes) {
        // Delegates with a null consumer, so results are only logged.
        sendData(bytes, null);
    }


    /**
     * 发送指令，带回调
     *
     * @param bytes    bytes
     * @param consumer 回调
     */
    public void sendData(byte[] bytes, Consumer<Result> consumer) {

        if (isDebug) {
            Log.d(TAG, "待发送数据: " + ArrayUtils.bytesToHexString(bytes));
        }

        // With no live connection the consumer gets ERROR synchronously and no write is attempted.
        if (!isConnected()) {
            if (consumer != null) {
                try {
                    consumer.accept(Result.ERROR);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        }

        // Each write has its own subscription, not stored in mDisposables, so disconnect and
        // release do not cancel a pending write.
        Disposable subscribe = mRxBleConnection.writeCharacteristic(UUID.fromString(WRITE_UUID), bytes)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bytes1 -> {
                            if (consumer != null) {
                                // Exceptions from the caller's consumer are caught here so they do
                                // not propagate into RxJava.
                                try {
                                    consumer.accept(Result.SUCCESS);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            if (isDebug) {
                                Log.d(TAG, "发送数据成功: " + ArrayUtils.bytesToHexString(bytes1));
                            }
                        },
                        throwable -> {
                            if (consumer != null) {
                                try {
                                    consumer.accept(Result.ERROR);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            if (isDebug) {
                                Log.e(TAG, "发送数据失败: " + throwable.getMessage());
                            }
                        });

    }

    /**
     * 蓝牙是否连接
     *
     * @return boolean
     */
    public boolean isConnected() {
        // disconnect removes the entry, giving null here; the last clause covers a subscription
        // still waiting for its first connection, since mRxBleConnection is never reset.
        Disposable disposable = mDisposables.get(TYPE_CONNECT);
        return (disposable != null && !disposable.isDisposed() && mRxBleConnection != null);
    }


    /**
     * 蓝牙是否连接
     *
     * @return boolean
     */
    public boolean isConnected(String mac) {
        // Reads the device's own state from RxAndroidBle, independent of the subscriptions this
        // helper stores.
        return getDevice(mac).getConnectionState() == RxBleConnection.RxBleConnectionState.CONNECTED;
    }


    /**
     * 断开连接
     */
    public void disconnect() {
        // Leaves the notification and state subscriptions in place; those are replaced on the next
        // connect or cancelled by release.
        dealDispose(TYPE_CONNECT);
    }

    /**
     * 释放资源
     */
    public void release() {
        // 复制键集合，避免遍历时移除引发并发修改异常
        List<Integer> integers = new ArrayList<>(mDisposables.keySet());
        for (Integer integer : integers) {
            dealDispose(integer);
        }

        // The singleton stays usable afterwards; startScan and connect build new subscriptions,
        // but listeners must be added again.
        mBleListeners.clear();
    }

    /**
     * 处理订阅
     *
     * @param key Integer
     */
    private void dealDispose(int key) {
        // A key with no entry is a no-op.
        Disposable disposable = mDisposables.get(key);
        if (disposable != null) {
            disposable.dispose();
            mDisposables.remove(key);
        }
    }


    /**
     * Callbacks arrive on the main thread: onConnectionState from the state observer set up in
     * connect, onNotification with each payload from the notify characteristic.
     */
    public interface OnBleListener {
        void onConnectionState(RxBleConnection.RxBleConnectionState rxBleConnectionState);

        void onNotification(byte[] bytes);
    }

}
