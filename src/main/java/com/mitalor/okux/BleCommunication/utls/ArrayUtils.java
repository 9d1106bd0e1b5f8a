/*
 * Formats raw byte values as text for display, either as an eight-character bit string or as
 * two-digit uppercase hex pairs separated by single spaces.
 */
package com.mitalor.okux.BleCommunication.utls;

public class ArrayUtils {

    /**
     * 字节转换为二进制字符串
     */
    public static String byteToBitString(int b) {
        StringBuilder sb = new StringBuilder(8);
        // Walks from bit 7 down to bit 0, so only the low eight bits appear: 5 gives 00000101 and
        // -1 gives 11111111.
        for (int i = 7; i >= 0; i--) {
            sb.append((b >> i) & 1);
        }
        return sb.toString();
    }


    public static String bytesToHexString(byte[] bytes) {
        return bytesToHexString(bytes, 0, bytes.length);
    }

    /**
     * bytes转换为hexString
     */
    public static String bytesToHexString(byte[] bytes, int start, int length) {
        String displayMessage;
        if (start >= bytes.length) {
            return "";
        }
        // Clamps the range to the array end. With 4 bytes, start 1 and length 10, end becomes 3,
        // then 3 + 1 = 4, which covers bytes 1 to 3.
        int end = (start + length) > bytes.length ? bytes.length - start : length;
        end = end + start;
        // The first byte has no leading space, so spaces fall only between pairs, as in 0A 1F.
        String tempByteStr = String.format("%02X", bytes[start]);
        StringBuilder builder = new StringBuilder(tempByteStr);
        for (int z = start + 1; z < end; ++z)
            builder.append(String.format(" %02X", bytes[z]));
        displayMessage = builder.toString();
        return displayMessage;
    }

}
