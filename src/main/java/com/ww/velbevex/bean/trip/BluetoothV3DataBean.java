/*
 * Holds a status code, a signal-strength reading and a lock status, all as public strings set by
 * the constructor.
 */
package com.ww.velbevex.bean.trip;

/**
 * @description v3.0蓝牙数据
 */
public class BluetoothV3DataBean {
    /**
     * 状态码
     */
    public String code;

    /**
     * 信号强度
     */
    public String dbm;

    /**
     * 车锁当前状态
     */
    public String status;

    public BluetoothV3DataBean(String code, String dbm, String status) {
        this.code = code;
        this.dbm = dbm;
        this.status = status;
    }
}
