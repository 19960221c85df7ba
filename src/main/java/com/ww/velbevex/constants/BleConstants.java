package com.ww.velbevex.constants;

import java.util.UUID;

/**
 * V2 Bluetooth lock: the same service, characteristics and AES key as trip/lock/v2/LockV2Impl
 * (the lock answers on the notify characteristic, read here).
 */
public class BleConstants {
    public static final UUID SERVICE_UUID = UUID.fromString("0000fee7-0000-1000-8000-00805f9b34fb");
    public static final UUID READ_CHARACTERISTIC_UUID = UUID.fromString("000036f6-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_CHARACTERISTIC_UUID = UUID.fromString("000036f5-0000-1000-8000-00805f9b34fb");
    public static final byte[] LOCK_KEY = new byte[16];
}
