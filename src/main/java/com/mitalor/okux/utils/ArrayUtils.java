/*
 * Converts between int arrays, boxed Integer arrays, byte buffers and text. Byte packing offers a
 * big- or little-endian choice in intsToBytes and intAddToBytes, while byteArrayToIntArray and
 * both intArrayToByteArray overloads fix little-endian order at four bytes per int, so they invert
 * each other. A varint decoder and two comma-list parsers turn byte or text input into Integer
 * arrays, and isEqual compares a received array with a sent one under a fixed tolerance.
 */
package com.mitalor.okux.utils;

import android.util.Log;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ArrayUtils {

    public static Integer[] intToInteger(int[] data) {

        Integer[] ret = new Integer[ data.length ];

        for ( int i = 0; i < data.length; i++ ) {

            ret[ i ] = Integer.valueOf( data[ i ] );
        }
        return ret;
    }

    public static int[] integerToInt(Integer[] data) {

        int[] ret = new int[ data.length ];

        for ( int i = 0; i < data.length; i++ ) {

            // Unboxing throws NullPointerException if any element is null.
            ret[ i ] = data[ i ];
        }
        return ret;
    }

    /**
     * 把int类型转成byte
     */
    public static byte[] intsToBytes(int[] values, boolean isBigEndian) {

        if ( values == null ) {

            throw new InvalidParameterException();
        }
        final int count = values.length;
        final byte[] buf = new byte[ 4 * count ];
        for ( int i = 0; i < count; i++ ) {
            // Each int fills bytes 4i to 4i+3; big-endian shifts by 24, 16, 8, 0, so 0x01020304
            // gives 01 02 03 04, while little-endian shifts by 0, 8, 16, 24 and gives 04 03 02 01.
            for ( int j = 0; j < 4; j++ ) {
                // 每个 int 拆成 4 个 byte
                if ( isBigEndian ) {
                    // 按 8 bit 为单位偏移
                    buf[ ( i << 2 ) + j ] = ( byte ) ( values[ i ] >> ( ( 3 - j ) << 3 ) );
                } else { // little Endian
                    buf[ ( i << 2 ) + j ] = ( byte ) ( values[ i ] >> ( j << 3 ) );

                }
            }
        }
        return buf;
    }

    public static String bytesToHexString(byte[] bytes) {

        // Delegates with the whole array; an empty array returns an empty string because offset 0
        // is not below length 0.
        return bytesToHexString( bytes, 0, bytes.length );
    }


    public static String byteToBitString(int b) {

        StringBuilder sb = new StringBuilder( 8 );
        // Emits bits 7 down to 0, so 5 gives 00000101 and any bits above the low byte are ignored.
        for ( int i = 7; i >= 0; i-- ) {
            sb.append( ( b >> i ) & 1 );
        }
        return sb.toString();
    }

    public static String IntegerArrayToString(Integer[] data) {

        StringBuilder builder = new StringBuilder();
        for ( int i = 0; i < data.length; i++ ) {

            // Every element, the last included, is followed by a comma, so {1,2} becomes 1,2, with
            // a trailing comma.
            builder.append( (data[ i ] + ",") );
        }
        return builder.toString();
    }

    public static String intArrayToString(int[] data) {

        StringBuilder builder = new StringBuilder();
        for ( int i = 0; i < data.length; i++ ) {

            builder.append( data[ i ] );
            // The comma is skipped after the last element, so {1,2} becomes 1,2.
            if ( i < data.length - 1 ) {

                builder.append( "," );
            }
        }
        return builder.toString();
    }

    /*
    * Little Edian Mode
    * **/
    public static Integer[] byteArrayToIntArray(byte[] bytes) {

        // Input length should be a multiple of 4; the loop reads bytes[i+3] for each group, so a
        // trailing partial group throws ArrayIndexOutOfBoundsException.
        Integer[] data = new Integer[ bytes.length / 4 ];
        int index = 0;
        for ( int i = 0; i < bytes.length; i += 4 ) {

            // Masking with 0xff stops sign extension of negative bytes; bytes 04 03 02 01 yield
            // 0x01020304.
            data[ index++ ] = ( ( ( int ) bytes[ i + 3 ] & 0xff ) << 24 |
                    ( ( ( int ) bytes[ i + 2 ] & 0xff ) << 16 |
                            ( ( ( int ) bytes[ i + 1 ] & 0xff ) << 8 |
                                    ( ( int ) bytes[ i ] & 0xff ) )));
        }
        return data;
    }

    /*
     * e312 protocol 接收空调红外数据处理
     * **/
    public static Integer[] byteArrayToIntArrayForE312(byte[] bytes) {
        // Decodes base-128 varints: each byte adds its low 7 bits at the next 7-bit position, and
        // a byte with a clear top bit ends the value.
        final List<Integer> data = new ArrayList<>();
        int i = 0;
        // 遍历整个输入数组
        while (i < bytes.length) {
            long result = 0;
            int shift = 0;
            boolean endOfVarintFound = false;
            // --- 开始内部循环，完成对单个Varint的解码 ---
            while (i < bytes.length) { // 确保在访问数组元素前进行越界检查
                // The check runs before each byte, allowing at most ten bytes per value, at shifts
                // 0 through 63.
                if (shift >= 64) {
                    // 防护：变长整数最长为10字节，超过则格式错误
                    throw new ArithmeticException("Varint exceeds 64 bits");
                }
                // 获取当前字节
                byte currentByte = bytes[i];
                // 将低7位数据合并到结果中
                result |= (long) (currentByte & 0x7F) << shift;
                i++;
                shift += 7;

                // 检查最高位(MSB)，如果为0，说明当前变长整数结束
                if ((currentByte & 0x80) == 0) {
                    endOfVarintFound = true;
                    break; // 跳出内部循环
                }
            }

            // 检查这个Varint是否被正确终止
            if (!endOfVarintFound) {
                // Reached when the input ends while the last byte still has its top bit set, for
                // example a lone 0x96.
                throw new IllegalArgumentException("Malformed Varint: unterminated at index " + i);
            }

            // --- 这个Varint解码完成，result中是我们想要的int值 ---

            // 注意：我们解码的是一个int，所以最终结果需要安全地转换为int
            // 检查64位的result是否能安全地放入32位的int中
            if (result > Integer.MAX_VALUE || result < Integer.MIN_VALUE) {
                // Anything beyond int range is rejected here, such as the five bytes 80 80 80 80
                // 10, which decode to 2^32.
                throw new ArithmeticException("Varint value " + result + " exceeds 32-bit integer range");
            }

            // 将解码后的值加入列表
            data.add((int) result * 16);

            // 外层循环会继续，尝试解码下一个Varint
        }
        // Each decoded value is multiplied by 16 before storing, so bytes 96 01 decode to 150 and
        // come back as 2400; an empty input gives an empty array.
        return data.toArray(new Integer[0]);
    }

    /*
    * Little Edian Mode
    * **/
    public static byte[] intArrayToByteArray(Integer[] integers) {

        // Little-endian inverse of byteArrayToIntArray: 0x01020304 becomes 04 03 02 01, and a null
        // element throws on unboxing.
        byte datas[] = new byte[ integers.length * 4 ];
        for ( int i = 0; i < integers.length; i++ ) {

            datas[ i * 4 ] = ( byte ) ( integers[ i ] & 0xff );
            datas[ i * 4 + 1 ] = ( byte ) ( ( integers[ i ] >> 8 ) & 0xff );
            datas[ i * 4 + 2 ] = ( byte ) ( ( integers[ i ] >> 16 ) & 0xff );
            datas[ i * 4 + 3 ] = ( byte ) ( ( integers[ i ] >> 24 ) & 0xff );
        }
        return datas;
    }

    public static byte[] intArrayToByteArray(int[] integers) {

        byte datas[] = new byte[ integers.length * 4 ];
        for ( int i = 0; i < integers.length; i++ ) {

            datas[ i * 4 ] = ( byte ) ( integers[ i ] & 0xff );
            datas[ i * 4 + 1 ] = ( byte ) ( ( integers[ i ] >> 8 ) & 0xff );
            datas[ i * 4 + 2 ] = ( byte ) ( ( integers[ i ] >> 16 ) & 0xff );
            datas[ i * 4 + 3 ] = ( byte ) ( ( integers[ i ] >> 24 ) & 0xff );
        }
        return datas;
    }

    /**
     * 比较两组数据，允许个别位误差为8
     *
     * @param data_receive 接收到的整型数组
     * @param data_send    发送出去的整型数组
     * @return true/false
     */
    public static boolean isEqual(Integer[] data_receive, Integer[] data_send) {

        // Arrays of different length are never equal; equal lengths are compared element by
        // element.
        if ( !(data_receive.length == data_send.length) ) {

            return false;
        }
        // 调试 数据错误码 哪里开始的
        StringBuilder indexBuilder = new StringBuilder( "\u8bef\u5dee\u4e3a8\u4e4b\u5185\uff1a\u7684\u6570\u636e\u4f4d>>>" );
        boolean needLog = false;

        for ( int i = 0; i < data_receive.length; i++ ) {

            if ( data_receive[ i ].intValue() != data_send[ i ].intValue() ) {

                // Only a difference of exactly 8 in either direction is tolerated, and its index
                // is collected for the log; any other mismatch, say 3, logs the index and the
                // difference and returns false at once. Received {100,208} against sent {100,200}
                // returns true.
                if ( data_receive[ i ].intValue() - data_send[ i ].intValue() == 8 ||
                        data_receive[ i ].intValue() - data_send[ i ].intValue() == -8 ) {//误差为8之内

                    indexBuilder.append( i + "," );
                    needLog = true;
                    continue;
                }
                Log.i( "TestData", "---->\u7b2c" + i + "\u4f4d \u5dee\u503c\u4e3a" + (data_receive[ i ].intValue() - data_send[ i ].intValue()) );
                return false;
            }
        }
        if ( needLog ) {
            Log.i( "TestData", indexBuilder.toString() );
        }
        return true;
    }

    public static String bytesToHexString(byte[] bytes, int off, int len) {

        // An offset at or past the end returns an empty string; a length running past the end is
        // clamped, so offset 1 and length 10 on three bytes prints bytes 1 and 2.
        if ( off >= bytes.length ) {

            return "";
        }
        final int e;
        if ( off + len > bytes.length ) {

            e = bytes.length;
        } else {

            e = off + len;
        }

        final String format = "%02X";
        // The first byte has no leading space and each later one has one, so {0x0A, 0xFF} gives 0A
        // FF; %02X prints a negative byte as its two unsigned hex digits.
        StringBuilder rtn = new StringBuilder( String.format( format, bytes[ off ] ) );
        for ( int i = off + 1; i < e; i++ ) {

            rtn.append( String.format( " " + format, bytes[ i ] ) );
        }

        return rtn.toString();
    }

    public static void intAddToBytes(byte[] bytes, final int fromIndex, int value, boolean isBigEndian) {

        Objects.requireNonNull( bytes );
        // The four bytes must fit in the buffer, so with 8 bytes the largest accepted fromIndex is
        // 4; the buffer is written in place.
        if ( fromIndex > (bytes.length - 4) ) {

            throw new InvalidParameterException( "The length of fromIndex plus the value is greater than the length of bytes" );
        }
        for ( int i = 0; i < 4; i++ ) {

            if ( isBigEndian ) {
                /*
                * 00000000 00000000 00000000 00000000 0xFFFFFFFF
                * 这样int 4个字节 Pack 到 byte buffer 中
                * **/
                bytes[ fromIndex + i ] = ( byte ) (value >> ((3 - i) << 3));
            } else {

                // Little-endian puts the lowest byte at fromIndex; the cast keeps only the low 8
                // bits of each shift.
                bytes[ fromIndex + i ] = ( byte ) (value >> (i << 3));
            }
        }
    }

    public static Integer[] convertIrdataFormatString(String irDateStr) {

        // 空值/空格直接返回空数组（避免空指针）
        if (null == irDateStr || irDateStr.trim().isEmpty()) {
            return new Integer[0];
        }

        // 1. 把 & 换成 , → 统一分隔符
        String irDateNoOr = irDateStr.replace('&', ',');
        // 2. 去空格 + 按逗号拆分
        String[] parts = irDateNoOr.split("\\s*,\\s*");
        // 3. 转成 Integer 数组
        java.util.ArrayList<Integer> list = new java.util.ArrayList<>(parts.length);
        // Ampersands count as commas, so "100, 200&300" gives [100, 200, 300]; empty items are
        // skipped and a non-numeric item throws NumberFormatException.
        for (String s : parts) {
            s = s.trim(); // 再保险去空格
            if (!s.isEmpty()) {
                list.add(Integer.parseInt(s));
            }
        }
        return list.toArray(new Integer[0]);
    }

    //--------------------------------------------------------------------------------
    // 执行宏键：处理带 & 拼接的数据
    // 规则：
    // 1) 若包含 '&'，只取首个 & 之前的数字序列
    // 2) 允许段内有空格或空项，自动跳过或trim
    // 3) 遇到非数字段时抛异常，便于上层提示
    //--------------------------------------------------------------------------------
    public static Integer[] convertIrdataFormatStringForexecuteMacroButton(String irDateStr) {
        if (null == irDateStr || irDateStr.trim().isEmpty()) {
            return new Integer[0];
        }

        String s = irDateStr.trim();
        // 只取首段 & 之前的内容
        int amp = s.indexOf('&');
        // Everything from the first & onward is dropped, so "100,200&300,400" yields [100, 200]
        // and "&5" yields an empty array.
        if (amp >= 0) {
            s = s.substring(0, amp).trim();
        }

        // 空串返回空数组（避免抛异常）
        if (s.isEmpty()) {
            return new Integer[0];
        }

        // 按逗号分割，支持逗号两侧空格
        String[] parts = s.split("\\s*,\\s*");
        java.util.ArrayList<Integer> list = new java.util.ArrayList<>(parts.length);
        for (String part : parts) {
            String t = part.trim();
            if (t.isEmpty()) { // 空项跳过
                continue;
            }
            // 任何异常数字都将抛出 NumberFormatException，交由上层捕获并提示
            list.add(Integer.parseInt(t));
        }
        return list.toArray(new Integer[0]);
    }
    // =================================================================================

}
