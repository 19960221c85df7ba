/*
 * Hex text for the XOR code, delegating to ByteUtils' uppercase encoder.
 */
package com.ww.velbevex.trip.lock.v3.xor;

import com.ww.velbevex.trip.lock.v3.util.ByteUtils;

public class HexUtils {

    public static String byte2hex(byte[] data) {
        return ByteUtils.byte2hexNoSeparator(data);
    }
}
