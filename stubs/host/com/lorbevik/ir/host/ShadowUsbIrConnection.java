// Stand-in for the USB link to the IR dongle (android.hardware.usb.UsbDeviceConnection): bulk transfers reach UsbIrDongle.
package com.lorbevik.ir.host;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Replaces Robolectric's ShadowUsbDeviceConnection, whose bulkTransfer only pipes data out and
 * never reads: OUT transfers go to the attached UsbIrDongle, IN transfers wait for its replies.
 */
@Implements(UsbDeviceConnection.class)
public class ShadowUsbIrConnection {

    @Implementation
    protected boolean claimInterface(UsbInterface usbInterface, boolean force) {
        // Always reports success without claiming anything, while the real UsbDeviceConnection
        // returns false when the claim fails.
        return true;
    }

    @Implementation
    protected boolean releaseInterface(UsbInterface usbInterface) {
        return true;
    }

    @Implementation
    protected void close() {
    }

    @Implementation
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
        UsbIrDongle dongle = UsbIrDongle.attached;
        if (dongle == null) {
            return -1;
        }
        return endpoint.getDirection() == UsbConstants.USB_DIR_IN
                ? dongle.read(buffer, length, timeout)
                : dongle.write(buffer, length);
    }
}
