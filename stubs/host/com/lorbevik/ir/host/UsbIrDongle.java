// Stand-in for the USB OTG IR dongle (vendor 0x045C): answers UsbHostManager's handshake, serial-number and learn frames and keeps what is sent to it.
package com.lorbevik.ir.host;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Parcelable;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowUsbManager;

/**
 * The dongle as UsbHostManager talks to it over bulk transfers (see ShadowUsbIrConnection):
 * <ul>
 *   <li>FC FC FC FC: answers the 6-byte {@link #handshake} (default FC FC FC FC 02 AA, a D571);
 *   <li>FB FB FB FB: answers FB FB FB FB + the 11 bytes of {@link #serial};
 *   <li>FD FD FD FD 01 / 00: enters / leaves learning; {@link #learn} then plays a remote's
 *       pattern to it, answered as FE FE FE FE, 2-byte big-endian length, one byte per duration
 *       in 16 µs units where 255 adds 4080 µs, in 64-byte packets;
 *   <li>FE FE FE FE, carrier kHz, 2-byte big-endian length, PairCodec bytes (IROTG's IR send):
 *       decoded into {@link #sentPatterns} and {@link #sentCarriers}.
 * </ul>
 * Attached as product 256 it is the dongle in upgrade mode (IAP): it says 00 01 (ready) to the
 * host's first frame, then answers erase 81, write 80, verify 82 and end 83 (command, length,
 * address LE(2), data) with 00 00, or 00 01 when a verify differs from {@link #flash}.
 * Every write is kept in {@link #received}.
 */
public class UsbIrDongle {
    static volatile UsbIrDongle attached;

    public final UsbDevice device;
    public volatile byte[] handshake = {(byte) 0xFC, (byte) 0xFC, (byte) 0xFC, (byte) 0xFC, 2, (byte) 0xAA};
    /** 6 characters, 3 numbers, 1 character, 1 number: UsbHostManager shows them as OTGVersion. */
    public volatile byte[] serial = {'O', 'K', 'X', 'D', 'N', 'G', 1, 0, 3, 'V', 2};
    public final List<byte[]> received = new CopyOnWriteArrayList<>();
    public final List<int[]> sentPatterns = new CopyOnWriteArrayList<>();
    public final List<Integer> sentCarriers = new CopyOnWriteArrayList<>();
    /** Upgrade mode: the flash the IAP frames write, and the end of the highest write. */
    public final byte[] flash = new byte[0x10000 + 0x100];
    public volatile int flashEnd;
    private boolean greeted;
    private final LinkedBlockingQueue<byte[]> replies = new LinkedBlockingQueue<>();
    private volatile boolean learning;
    private ByteArrayOutputStream irFrame;
    private int irLength;

    private UsbIrDongle(UsbDevice device) {
        this.device = device;
    }

    /**
     * Plugs a dongle with this product id (e.g. 311; 256 is its OTA mode) into the phone, with
     * USB permission granted, and broadcasts the attach.
     */
    public static UsbIrDongle attach(Context context, int productId) {
        UsbEndpoint in = new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0);
        UsbEndpoint out = new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0);
        UsbInterface usbInterface = new UsbInterface(0, 0, "IR", UsbConstants.USB_CLASS_VENDOR_SPEC, 0, 0);
        usbInterface.setEndpoints(new Parcelable[] {out, in});
        UsbConfiguration configuration = new UsbConfiguration(1, "IR", 0x80, 50);
        configuration.setInterfaces(new Parcelable[] {usbInterface});
        IUsbSerialReader serialReader = new IUsbSerialReader.Stub() {
            @Override
            public String getSerial(String packageName) {
                // Any package name gets this serial and no permission check is made. On Android 10
                // and later the platform's serial reader throws SecurityException when the calling
                // package has no permission for the device.
                return "0001";
            }
        };
        UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x045C, productId, 0, 0, 0,
                "quandoo", "USB IR", "1.0", new UsbConfiguration[] {configuration}, "0001",
                false, false, false, false, false).build(serialReader);
        UsbIrDongle dongle = new UsbIrDongle(device);
        attached = dongle;
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        ((ShadowUsbManager) Shadow.extract(usbManager)).addOrUpdateUsbDevice(device, true);
        // The test sends the attach broadcast itself from the given context. On a phone,
        // ACTION_USB_DEVICE_ATTACHED is a protected broadcast that only the system sends.
        context.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, device));
        return dongle;
    }

    /** Unplugs the dongle and broadcasts the detach. */
    public void detach(Context context) {
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        ((ShadowUsbManager) Shadow.extract(usbManager)).removeUsbDevice(device);
        attached = null;
        // As with attach, the detach is broadcast from the test's own context and not by the
        // system.
        context.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, device));
    }

    public boolean isLearning() {
        return learning;
    }

    /** The last IR pattern the host sent, or null. */
    public int[] lastSentPattern() {
        return sentPatterns.isEmpty() ? null : sentPatterns.get(sentPatterns.size() - 1);
    }

    /** A remote's pattern (µs) seen while learning; returns false, sending nothing, when not learning. */
    public boolean learn(int[] pattern) {
        if (!learning) {
            return false;
        }
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        for (int duration : pattern) {
            int units = Math.round(duration / 16f);
            for (; units >= 255; units -= 255) {
                payload.write(255);
            }
            payload.write(units);
        }
        int n = payload.size();
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(new byte[] {(byte) 0xFE, (byte) 0xFE, (byte) 0xFE, (byte) 0xFE, (byte) (n >> 8), (byte) n}, 0, 6);
        frame.write(payload.toByteArray(), 0, n);
        reply(frame.toByteArray());
        return true;
    }

    /** Host to dongle (an OUT bulk transfer). */
    synchronized int write(byte[] buffer, int length) {
        byte[] data = Arrays.copyOf(buffer, length);
        received.add(data);
        if (device.getProductId() == 256) {
            iap(data);
        } else if (irFrame != null) {
            irFrame.write(data, 0, length);
        } else if (isCommand(data, 0xFC)) {
            reply(handshake);
        } else if (isCommand(data, 0xFB)) {
            byte[] answer = Arrays.copyOf(data, 4 + serial.length);
            System.arraycopy(serial, 0, answer, 4, serial.length);
            reply(answer);
        } else if (isCommand(data, 0xFD) && length > 4) {
            learning = data[4] == 1;
        } else if (isCommand(data, 0xFE) && length >= 7) {
            sentCarriers.add((data[4] & 0xFF) * 1000);
            irLength = (data[5] & 0xFF) << 8 | (data[6] & 0xFF);
            irFrame = new ByteArrayOutputStream();
            irFrame.write(data, 7, length - 7);
        }
        if (irFrame != null && irFrame.size() >= irLength) {
            sentPatterns.add(decodePairCodec(irFrame.toByteArray()));
            irFrame = null;
        }
        return length;
    }

    private void iap(byte[] d) {
        int cmd = d[0] & 0xFF;
        if (cmd < 0x80 || cmd > 0x83 || d.length < 4) {
            if (!greeted) reply(new byte[] {0, 1});
            greeted = true;
            return;
        }
        int n = d[1] & 0xFF, addr = (d[2] & 0xFF) | (d[3] & 0xFF) << 8;
        boolean ok = cmd == 0x81 || cmd == 0x83 || d.length == 4 + n;
        if (cmd == 0x81) {
            Arrays.fill(flash, (byte) 0xFF);
            flashEnd = 0;
        } else if (ok && cmd == 0x80) {
            System.arraycopy(d, 4, flash, addr, n);
            flashEnd = Math.max(flashEnd, addr + n);
        } else if (ok && cmd == 0x82) {
            ok = Arrays.equals(Arrays.copyOfRange(d, 4, 4 + n), Arrays.copyOfRange(flash, addr, addr + n));
        }
        reply(new byte[] {0, (byte) (ok ? 0 : 1)});
    }

    /** Dongle to host (an IN bulk transfer): the next pending packet, or -1 after the timeout. */
    int read(byte[] buffer, int length, int timeoutMs) {
        try {
            byte[] packet = replies.poll(timeoutMs, TimeUnit.MILLISECONDS);
            if (packet == null) {
                return -1;
            }
            int n = Math.min(length, packet.length);
            System.arraycopy(packet, 0, buffer, 0, n);
            return n;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return -1;
        }
    }

    private void reply(byte[] data) {
        for (int i = 0; i < data.length; i += 64) {
            replies.add(Arrays.copyOfRange(data, i, Math.min(data.length, i + 64)));
        }
    }

    private static boolean isCommand(byte[] data, int header) {
        return data.length >= 4 && (data[0] & 0xFF) == header && (data[1] & 0xFF) == header
                && (data[2] & 0xFF) == header && (data[3] & 0xFF) == header;
    }

    /**
     * PairCodec's frame: second pair, first pair, FF FF FF, then items: 0 and 1 stand for the
     * first and second pair, other values are one byte of value/16, or a 7-bit little-endian
     * varint (bit 0x80 on all but its last byte) above 0x7F0.
     */
    static int[] decodePairCodec(byte[] zip) {
        int[] pos = {0};
        int secondKey = headerValue(zip, pos), secondValue = headerValue(zip, pos);
        int firstKey = headerValue(zip, pos), firstValue = headerValue(zip, pos);
        pos[0] += 3;
        List<Integer> out = new ArrayList<>();
        while (pos[0] < zip.length) {
            int b = zip[pos[0]] & 0xFF;
            if (b == 0 || b == 1) {
                pos[0]++;
                out.add(b == 0 ? firstKey : secondKey);
                out.add(b == 0 ? firstValue : secondValue);
            } else {
                out.add(value(zip, pos));
            }
        }
        int[] pattern = new int[out.size()];
        for (int i = 0; i < pattern.length; i++) {
            pattern[i] = out.get(i);
        }
        return pattern;
    }

    private static int headerValue(byte[] zip, int[] pos) {
        int b = zip[pos[0]] & 0xFF;
        if (b == 0 || b == 1) {
            pos[0]++;
            return b;
        }
        return value(zip, pos);
    }

    private static int value(byte[] zip, int[] pos) {
        int b = zip[pos[0]++] & 0xFF;
        if ((b & 0x80) == 0) {
            return b * 16;
        }
        int v = b & 0x7F;
        for (int shift = 7; (b & 0x80) != 0 && pos[0] < zip.length; shift += 7) {
            b = zip[pos[0]++] & 0xFF;
            v |= (b & 0x7F) << shift;
        }
        return v;
    }
}
