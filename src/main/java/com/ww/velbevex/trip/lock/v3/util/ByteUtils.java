/*
 * Two byte helpers: a direct pass-through to System.arraycopy, and an encoder that writes each
 * byte as two uppercase hex digits.
 */
package com.ww.velbevex.trip.lock.v3.util;

public class ByteUtils {

    public static void arrayCopy(byte[] src, int srcPos, byte[] dest, int destPos, int length) {
        System.arraycopy(src, srcPos, dest, destPos, length);
    }

    /**
     * 字节转十六进制（大写，无分隔符）
     */
    public static String byte2hexNoSeparator(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // The 0xFF mask makes a negative byte an unsigned int first, so -1 becomes 255 and
            // prints as "FF".
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
