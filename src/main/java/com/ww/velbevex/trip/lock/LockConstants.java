/*
 * Status codes and message strings that the lock implementations and LockManager hand to the open
 * and read-status callbacks.
 */
package com.ww.velbevex.trip.lock;

public class LockConstants {

    // readlock status
    public static final int STATUS_UNKNOWN = 0;
    public static final int STATUS_UNLOCKED = 1;
    /**
     * LockV2Impl maps a zero status byte to UNLOCKED and any other value to LOCKED; STATUS_UNKNOWN
     * covers scan timeouts, disconnects and missing Bluetooth.
     */
    public static final int STATUS_LOCKED = 2;

    // error message
    public static final String NOT_SUPPORTED = "not support";
    public static final String OPEN_FAILED = "open fail";
    public static final String GATT_DISCONNECTED = "gatt disconnected";
    public static final String BLUETOOTH_NOT_OPEN = "bluetooth not open";
    public static final String BICYCLE_ERROR = "bicycle error";
    public static final String SUCCESS = "success";
    public static final String TIME_OUT = "time out";
    public static final String SCAN_TIMEOUT = "scan time out";
    public static final String READ_STATUS_ERROR = "read status error";
    public static final String WRITE_ERROR = "write error";
    /**
     * Sent with success true, when a version 2 lock's advertisement already shows it open, so no
     * connection is made.
     */
    public static final String ALREADY_OPEN = "already open";

}
