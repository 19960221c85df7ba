/*
 * Turns text into ASCII bytes and cuts a command into consecutive packets of at most 20 bytes,
 * kept in order so they can be written one after another.
 */
package com.ww.velbevex.trip.lock.v3.util;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;

public class LockDataUtils {

    /**
     * 一次 BLE 写入的最大字节数
     */
    private static final int PACKET_SIZE = 20;

    public static byte[] str2byte(String text) {
        return text.getBytes(Charset.forName("US-ASCII"));
    }

    /**
     * 把指令按 20 字节分包，依次写入
     */
    public static ArrayList<byte[]> splitToByteArr(byte[] data) {
        ArrayList<byte[]> packets = new ArrayList<>();
        for (int i = 0; i < data.length; i += PACKET_SIZE) {
            // Only the last packet can be shorter: 45 bytes give packets of 20, 20 and 5, and an
            // empty array gives an empty list.
            packets.add(Arrays.copyOfRange(data, i, Math.min(data.length, i + PACKET_SIZE)));
        }
        return packets;
    }
}
