// Stand-in for the vendor's BLE products (SMARTREMOTE/E209, E312/E236, E508): one peripheral on Robolectric's Bluetooth shadows that advertises and answers the app's packets.
package com.mitalor.okux.host;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Usage in a Robolectric test: {@code BleProductDevice dev = BleProductDevice.install(context,
 * "E508-1A2B", "AA:BB:CC:DD:EE:01");} before the app scans, then idle the main looper. The device
 * is found by the app's scan, accepts its GATT connection (service 1910 with write 2b11 and
 * notify 2b10, OTA 1912/2B12) and answers on the notify characteristic, posted on the main
 * looper like a radio reply. {@link #received} holds every packet the app wrote.
 * Replies follow the parsers of the app (ELKBLEManager, E508ProtocolForBLE, the timer, settings
 * and temperature screens); packets the app does not expect an answer to (IR data, time sync,
 * OTA blocks) are only recorded; an E508 answers the 20-byte OTA query 00 FF with its version.
 */
public class BleProductDevice {
    static final UUID SERVICE = UUID.fromString("00010203-0405-0607-0809-0a0b0c0d1910");
    static final UUID WRITE = UUID.fromString("00010203-0405-0607-0809-0a0b0c0d2b11");
    static final UUID NOTIFY = UUID.fromString("00010203-0405-0607-0809-0a0b0c0d2b10");
    static final UUID OTA_SERVICE = UUID.fromString("00010203-0405-0607-0809-0a0b0c0d1912");
    static final UUID OTA = UUID.fromString("00010203-0405-0607-0809-0a0b0c0d2B12");
    static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final String name;
    public final String address;
    public final BluetoothDevice device;
    /** Every packet the app wrote (write and OTA characteristics), in order. */
    public final List<byte[]> received = Collections.synchronizedList(new ArrayList<>());

    /** Advertised in the manufacturer data; an E508 is listed by the app only while it is 1. */
    public byte matchStatus = 1;
    public int batteryMode = 1, battery = 80, usbTv = 0, temperature = 235, humidity = 550;
    /** E508: user id bound by the last pairing request, null when unpaired. */
    public byte[] pairedUserId;
    /** E508 motor switch (0x25) and motor mode (0x26: mode, on dir, off dir, press time). */
    public int motorState = 0;
    public byte[] motorMode = {1, 0, 1, 3};
    /** Light (0x24, E312) and low-power mode (0x23, E312). */
    public int light = 1, lowPowerMode = 1;
    /** E312/E236 IR learning: on after EC EC EC EC (E236: EE x4), off after ED x4 or a learned code ({@link #learn}). */
    public volatile boolean learning;
    /** E508 settings 0x24: light, voice, broadcast, 433, wake word, volume. */
    public byte[] e508Settings = {1, 1, 1, 1, 1, 2};
    /** E508 433 button function (0x2A), pairing mode (0x27 on, 0x28 clears), strength (0x2B), code library (0x29: type 0 built-in / 1 downloaded, brand). */
    public int func433 = 1, strength = 1;
    public boolean pairing433;
    public byte[] codeLibrary = {0, 0};
    /** E312 on/off timers: slot 1..5 -> [time LE(4), cycle]; switch mask (bit i = slot i+1). */
    public final byte[][] e312Timers = new byte[6][];
    public int e312Mask = 0;
    /** E508 timers: slot 0..6 -> the 15 bytes after the slot byte of the 0x88 frame. */
    public final byte[][] e508Timers = new byte[7][];
    /** E508 firmware version, reported (after byte 0) in the 18-byte answer to the OTA query 00 FF. */
    public String e508Version = "E508A_R0.S.7";
    /** SMARTREMOTE: nose-care settings (on flag, length, modes ...; null = off), DIY code slots 0..12, the IR signal
     *  pointed at it while it learns (null = none). */
    public byte[] noseCare;
    public final byte[][] diySlots = new byte[13][];
    public int[] irInFront = {9000, 4500, 560, 560, 560, 1690, 560, 40000};
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    /** E508 event log (read with 0x50 count / 0x52 one record, cleared by 0x53): time s BE(4), level, event, data BE(2). */
    public final List<byte[]> eventLog = Collections.synchronizedList(new ArrayList<>());

    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notify;
    private final Handler main = new Handler(Looper.getMainLooper());

    private BleProductDevice(String name, String address) {
        this.name = name;
        this.address = address;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        device = adapter.getRemoteDevice(address); // the adapter shadow caches devices by address
        ShadowBluetoothDevice shadow = Shadow.extract(device);
        shadow.setName(name);
        shadow.setGattConnectionInterceptor(this::onNewGattConnection);
    }

    /** Turns on the phone's BLE (feature and adapter) and puts the device in range, advertising. */
    public static BleProductDevice install(Context context, String name, String address) {
        ShadowPackageManager pm = Shadow.extract(context.getPackageManager());
        pm.setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        ShadowBluetoothAdapter adapter = Shadow.extract(BluetoothAdapter.getDefaultAdapter());
        adapter.setEnabled(true);
        BleProductDevice product = new BleProductDevice(name, address);
        product.advertise();
        return product;
    }

    /** Puts an advertisement in the scanner: running scans get it now, later scans when they start. */
    public void advertise() {
        BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        ByteArrayOutputStream adv = new ByteArrayOutputStream();
        byte[] n = name.getBytes(StandardCharsets.UTF_8);
        adv.write(n.length + 1);
        adv.write(0x09); // complete local name
        adv.write(n, 0, n.length);
        adv.write(4);
        adv.write(0xFF); // manufacturer data: company 0xFFFF, match status
        adv.write(0xFF);
        adv.write(0xFF);
        adv.write(matchStatus);
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(adv.toByteArray()), -50,
                SystemClock.elapsedRealtimeNanos());
        ShadowBluetoothLeScanner shadow = Shadow.extract(scanner);
        shadow.addScanResult(result);
        // Every registered callback gets the result, whatever ScanFilter it was started with. A
        // real scanner passes on only the results that match the filters of that scan.
        for (ScanCallback callback : shadow.getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }

    /** The link drops from the device side (out of range / switched off). */
    public void dropLink() {
        ShadowBluetoothDevice shadow = Shadow.extract(device);
        // The drop is reported with status GATT_SUCCESS. On a real phone a lost link usually comes
        // with a nonzero status, such as a connection timeout.
        shadow.simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, android.bluetooth.BluetoothProfile.STATE_DISCONNECTED);
    }

    private void onNewGattConnection(BluetoothGatt newGatt) {
        gatt = newGatt;
        ShadowBluetoothGatt shadow = Shadow.extract(newGatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        notify = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_READ,
                BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        BluetoothGattService otaService = new BluetoothGattService(OTA_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        otaService.addCharacteristic(new BluetoothGattCharacteristic(OTA,
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadow.addDiscoverableService(service);
        shadow.addDiscoverableService(otaService);
        shadow.allowCharacteristicNotification(notify);
        // Only the callbacks overridden below reach the app. Characteristic and descriptor reads,
        // PHY updates, reliable-write completion and service changes fall to
        // BluetoothGattCallback's empty defaults, so the app's overrides of those never run,
        // unlike on a real link.
        app = shadow.getGattCallback();
        // The shadow reports to one callback: put the device between it and the app's callback
        // to see the writes.
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                app.onDescriptorWrite(g, d, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                byte[] value = c.getValue().clone();
                app.onCharacteristicWrite(g, c, status);
                received.add(value);
                if (WRITE.equals(c.getUuid())) {
                    answer(value);
                } else if (isE508() && value.length == 20 && value[0] == 0 && value[1] == (byte) 0xFF) {
                    byte[] v = e508Version.getBytes(StandardCharsets.US_ASCII), r = new byte[18];
                    System.arraycopy(v, 0, r, 1, Math.min(17, v.length));
                    notifyApp(r); // the E508's version query (sent on OTA screen open)
                }
            }

            @Override
            public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
                app.onMtuChanged(g, mtu, status);
            }

            @Override
            public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
                app.onReadRemoteRssi(g, rssi, status);
            }
        });
        main.post(newGatt::connect); // the radio link comes up after connectGatt returns
        logEvent(1, 0x18, 0); // INFO "BLE connected"
    }

    /** Adds a record to the E508 event log, stamped with the device clock in seconds. */
    public void logEvent(int level, int event, int data) {
        long t = System.currentTimeMillis() / 1000;
        eventLog.add(new byte[] {(byte) (t >> 24), (byte) (t >> 16), (byte) (t >> 8), (byte) t, (byte) level, (byte) event, (byte) (data >> 8), (byte) data});
    }

    /**
     * E312/E236: a remote's key pressed at the learning device. The pulses (µs) go to the app in
     * the E312 layout (one base-128 varint per pulse, in 16 µs units) as EE frames: EE, total
     * length LE(2), frame number from 1, up to 16 bytes. False while the device is not learning.
     */
    public boolean learn(int[] pulses) {
        if (!learning) return false;
        learning = false;
        ByteArrayOutputStream code = new ByteArrayOutputStream();
        for (int p : pulses) {
            int v = p / 16;
            for (; v >= 0x80; v >>>= 7) code.write(v & 0x7F | 0x80);
            code.write(v);
        }
        byte[] b = code.toByteArray();
        for (int i = 0, n = 1; i < b.length; i += 16, n++) {
            byte[] f = Arrays.copyOf(new byte[] {(byte) 0xEE, (byte) b.length, (byte) (b.length >> 8), (byte) n}, 4 + Math.min(16, b.length - i));
            System.arraycopy(b, i, f, 4, f.length - 4);
            notifyApp(f);
        }
        return true;
    }

    /** Sends one notification to the app (on the main looper). */
    public void notifyApp(byte... value) {
        // Notifications always run on the main looper and wait until the test idles it. Android
        // itself calls BluetoothGattCallback on a binder thread unless connectGatt was given a
        // Handler.
        main.post(() -> {
            if (gatt != null && app != null) {
                notify.setValue(value);
                app.onCharacteristicChanged(gatt, notify, value.clone());
            }
        });
    }

    private boolean isE508() {
        return name.toUpperCase().contains("E508");
    }

    private boolean isE312() {
        return name.toUpperCase().contains("E312") || name.toUpperCase().contains("E236");
    }

    /** p starts with the command byte repeated four times. */
    private static boolean cmd4(byte[] p, int cmd) {
        return p.length >= 4 && p[0] == (byte) cmd && p[1] == (byte) cmd && p[2] == (byte) cmd && p[3] == (byte) cmd;
    }

    private void answer(byte[] p) {
        if (p.length == 0) {
            return;
        }
        int c = p[0] & 0xFF;
        if (isE508()) {
            answerE508(p, c);
        } else if (isE312()) {
            answerE312(p, c);
        } else if (c == 0xAA && p.length == 1) { // SMARTREMOTE temperature / humidity, tenths LE
            notifyApp((byte) 0xAA, (byte) temperature, (byte) (temperature >> 8), (byte) humidity, (byte) (humidity >> 8));
        } else {
            answerSmartRemote(p, c);
        }
        if (c == 0xE1 && p.length == 2) { // AC download: format the storage, 01 = ok
            notifyApp((byte) 0xE1, (byte) 0x01);
        }
    }

    /** SMARTREMOTE smart mode 99, nose care 96/95, on/off timer 88, DIY learn 73 and code download 74 (group table 70/6F only kept). */
    private void answerSmartRemote(byte[] p, int c) {
        if (c == 0x99 && p.length >= 3) { // smart mode: on flag echoed
            notifyApp((byte) 0x99, p[1]);
        } else if ((c == 0x96 || c == 0x95) && p.length >= 2) { // nose care: 00 off, or 01 + length + settings in 96, 95...
            if (c == 0x96) pending.reset();
            pending.write(p, 1, p.length - 1);
            byte[] s = pending.toByteArray();
            if (s[0] == 0 || s.length >= 2 && s.length >= 2 + (s[1] & 0xFF)) {
                noseCare = s[0] == 0 ? null : s;
                notifyApp((byte) 0x96, s[0]);
            }
        } else if (c == 0x88 && p.length == 14) { // on/off timer: now, on, off, cycle -> 5-byte echo
            notifyApp(Arrays.copyOf(p, 5));
        } else if (c == 0x73 && p.length == 2) { // learn into a slot: slot, size of the code caught LE (0 = none)
            int n = p[1] >= 0 && p[1] < 13 && irInFront != null ? irInFront.length * 4 : 0;
            if (n > 0) {
                java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
                for (int v : irInFront) b.putInt(v);
                diySlots[p[1]] = b.array();
            }
            notifyApp((byte) 0x73, p[1], (byte) n, (byte) (n >> 8));
        } else if (c == 0x74 && p.length > 6) { // download: slot, packet count LE, index LE, 14-byte parts
            int count = (p[2] & 0xFF) | (p[3] & 0xFF) << 8, index = (p[4] & 0xFF) | (p[5] & 0xFF) << 8;
            if (index == 0) pending.reset();
            pending.write(p, 6, p.length - 6);
            if (index == count - 1) { // stored: slot, size LE (0 = slot out of range)
                int n = p[1] >= 0 && p[1] < 13 ? pending.size() : 0;
                if (n > 0) diySlots[p[1]] = pending.toByteArray();
                notifyApp((byte) 0x74, p[1], (byte) n, (byte) (n >> 8));
            }
        }
    }

    private void answerE312(byte[] p, int c) {
        if (cmd4(p, 0x20)) {
            notifyApp((byte) 0x20, (byte) batteryMode, (byte) battery);
        } else if (c == 0xDD && p.length == 1) {
            notifyApp((byte) 0xDD, (byte) usbTv);
        } else if (cmd4(p, 0xE2)) { // first free timer slot 1..5, 0 = full
            int slot = 0;
            for (int i = 5; i >= 1; i--) if (e312Timers[i] == null) slot = i;
            notifyApp((byte) 0xE2, (byte) slot);
        } else if (cmd4(p, 0x90)) {
            notifyApp((byte) 0x90, (byte) e312Mask);
        } else if (cmd4(p, 0x87) && p.length == 5) { // switch mask, echoed
            e312Mask = p[4] & 0xFF;
            notifyApp((byte) 0x87, p[4]);
        } else if (c == 0x88 && p.length == 7) { // single timer: time LE(4), slot, cycle
            int slot = p[5];
            if (slot >= 1 && slot <= 5) {
                e312Timers[slot] = new byte[]{p[1], p[2], p[3], p[4], p[6]};
            }
            notifyApp((byte) 0x88, (byte) (slot >= 1 && slot <= 5 ? 1 : 0));
        } else if (c == 0x88 && p.length == 14) { // countdown on/off: now, on, off, cycle -> 5-byte echo
            notifyApp(Arrays.copyOf(p, 5));
        } else if (cmd4(p, 0x89) && p.length == 5) {
            int slot = p[4];
            if (slot >= 1 && slot <= 5) {
                e312Timers[slot] = null;
                e312Mask &= ~(1 << (slot - 1));
            }
            notifyApp((byte) 0x89, p[4]);
        } else if (cmd4(p, 0x24) && p.length == 6) { // light: rw, value
            if (p[4] == 1) light = p[5];
            notifyApp((byte) 0x24, p[4], (byte) light);
        } else if (cmd4(p, 0x23) && p.length == 6) { // low-power mode: rw, value
            if (p[4] == 1) lowPowerMode = p[5];
            notifyApp((byte) 0x23, p[4], (byte) lowPowerMode);
        } else if (p.length == 4 && (cmd4(p, 0xEC) || cmd4(p, 0xEE) || cmd4(p, 0xED))) { // IR learning start (E236: EE) / stop
            learning = c != 0xED;
        }
    }

    private void answerE508(byte[] p, int c) {
        if (cmd4(p, 0x40)) { // pairing request + user id: accepted only in pairing mode
            boolean ok = matchStatus == 1;
            if (ok) pairedUserId = Arrays.copyOfRange(p, 4, p.length);
            notifyApp((byte) 0x40, (byte) (ok ? 1 : 0));
        } else if (cmd4(p, 0x41)) { // pairing check: is this the bound user id
            boolean ok = pairedUserId != null && Arrays.equals(pairedUserId, Arrays.copyOfRange(p, 4, p.length));
            notifyApp((byte) 0x41, (byte) (ok ? 1 : 0));
        } else if (cmd4(p, 0x42)) { // unbind
            pairedUserId = null;
        } else if (cmd4(p, 0x20)) {
            notifyApp((byte) 0x20, (byte) batteryMode, (byte) battery);
        } else if (c == 0xDD) {
            notifyApp((byte) 0xDD, (byte) usbTv);
        } else if (cmd4(p, 0x25) && p.length == 6) { // motor switch: rw, state
            if (p[4] == 1) logEvent(1, 0x04, motorState = p[5]); // INFO "app remote motor"
            notifyApp((byte) 0x25, p[4], (byte) motorState);
        } else if (cmd4(p, 0x26) && p.length == 9) { // motor mode: op, mode, on dir, off dir, time
            if (p[4] == 1) motorMode = Arrays.copyOfRange(p, 5, 9);
            notifyApp((byte) 0x26, p[4], motorMode[0], motorMode[1], motorMode[2], motorMode[3]);
        } else if (cmd4(p, 0x24) && p.length == 11) { // settings: rw + six values
            if (p[4] == 1) e508Settings = Arrays.copyOfRange(p, 5, 11);
            byte[] r = new byte[8];
            r[0] = 0x24;
            r[1] = p[4];
            System.arraycopy(e508Settings, 0, r, 2, 6);
            notifyApp(r);
        } else if (cmd4(p, 0x27) || cmd4(p, 0x28)) { // 433 pairing start / clear: 01 = done
            pairing433 = c == 0x27;
            notifyApp((byte) c, (byte) 1);
        } else if (cmd4(p, 0x2A) && p.length == 6) { // 433 button function: rw, type
            if (p[4] == 1) func433 = p[5];
            notifyApp((byte) 0x2A, p[4], (byte) func433);
        } else if (cmd4(p, 0x2B) && p.length == 6) { // strength: rw, level
            if (p[4] == 1) strength = p[5];
            notifyApp((byte) 0x2B, p[4], (byte) strength);
        } else if (cmd4(p, 0x29) && p.length == 7) { // code library: rw, type, brand
            if (p[4] == 1) codeLibrary = new byte[] {p[5], p[6]};
            notifyApp((byte) 0x29, p[4], codeLibrary[0], codeLibrary[1]);
        } else if (cmd4(p, 0xE2)) { // first free timer slot 0..6, 0xEE = full
            int slot = 0xEE;
            for (int i = 6; i >= 0; i--) if (e508Timers[i] == null) slot = i;
            notifyApp((byte) 0xE2, (byte) slot);
        } else if (cmd4(p, 0x87) && p.length == 4) { // timer count
            int count = 0;
            for (byte[] t : e508Timers) if (t != null) count++;
            notifyApp((byte) 0x87, (byte) count);
        } else if (c == 0x88 && p.length == 18 && p[2] >= 0 && p[2] < 7) { // timer write (01) / read (00)
            int slot = p[2];
            if (p[1] == 1) e508Timers[slot] = Arrays.copyOfRange(p, 3, 18);
            byte[] r = new byte[18];
            r[0] = (byte) 0x88;
            r[1] = p[1];
            r[2] = (byte) slot;
            if (e508Timers[slot] != null) System.arraycopy(e508Timers[slot], 0, r, 3, 15);
            notifyApp(r);
        } else if (cmd4(p, 0x89) && p.length == 5) {
            boolean ok = p[4] >= 0 && p[4] < 7;
            if (ok) e508Timers[p[4]] = null;
            notifyApp((byte) 0x89, (byte) (ok ? 1 : 0)); // the timer list reads byte 1 as the result
        } else if (cmd4(p, 0x50)) { // event log count BE(2)
            notifyApp((byte) 0x50, (byte) (eventLog.size() >> 8), (byte) eventLog.size());
        } else if (cmd4(p, 0x52) && p.length == 6) { // one record: 52, address BE(2), then the record; address only past the end
            int i = ((p[4] & 0xFF) << 8) | (p[5] & 0xFF);
            byte[] r = Arrays.copyOf(new byte[] {0x52, p[4], p[5]}, i < eventLog.size() ? 11 : 3);
            if (i < eventLog.size()) System.arraycopy(eventLog.get(i), 0, r, 3, 8);
            notifyApp(r);
        } else if (cmd4(p, 0x53)) { // clear the event log, 01 = done
            eventLog.clear();
            notifyApp((byte) 0x53, (byte) 1);
        } else {
            answerE312(p, c); // the older IR timer frames (0x90, 0x87 mask, 7-byte 0x88) as on the E312
        }
    }
}
