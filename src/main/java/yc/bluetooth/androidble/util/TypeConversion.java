/*
 * Turns raw bytes into readable text for log lines, as two-digit uppercase hex or as unsigned
 * decimal numbers.
 */
package yc.bluetooth.androidble.util;

/**
 * Byte-array formatting for the BLE logs: the first len bytes, separated by spaces.
 */
public class TypeConversion {

    /** e.g. {0x20, 0x0A} -> "20 0A" */
    public static String bytes2HexString(byte[] b, int len) {
        StringBuilder sb = new StringBuilder();
        // Only the first min(len, b.length) bytes are printed, so a len longer than the array is
        // safe, and a len of zero or less gives "".
        for (int i = 0; i < len && i < b.length; i++) {
            if (i > 0) sb.append(' ');
            sb.append(String.format("%02X", b[i] & 0xFF));
        }
        return sb.toString();
    }

    /** Unsigned decimal values, e.g. {0x20, (byte) 0xFF} -> "32 255" */
    public static String bytes2DecString(byte[] b, int len) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len && i < b.length; i++) {
            if (i > 0) sb.append(' ');
            // Without the mask a byte of 0xFF would print as -1, not 255.
            sb.append(b[i] & 0xFF);
        }
        return sb.toString();
    }
}
