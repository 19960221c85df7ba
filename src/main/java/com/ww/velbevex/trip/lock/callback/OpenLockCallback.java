/*
 * Receiver for one open attempt that also carries state the lock code shares: the adapter to
 * unregister when finished, a level read from the advertisement, and a timeout flag.
 */
package com.ww.velbevex.trip.lock.callback;

import com.ww.velbevex.trip.bluetooth.BluetoothManager;

public abstract class OpenLockCallback {
    BluetoothManager.BleGattAdapter adapter ;

    /**
     * Stays -1 unless LockManager copies byte 14 of a version 2 advertisement here.
     */
    private int electric = - 1 ;// 电量

    /**
     * When set, LockV2Impl stops reconnecting and never calls onOpenLock.
     */
    private boolean timeOut = false ; //时间是否结束

    public int getElectric() {
        return electric;
    }

    public void setElectric(int electric) {
        this.electric = electric;
    }

    public BluetoothManager.BleGattAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(BluetoothManager.BleGattAdapter adapter) {
        this.adapter = adapter;
    }

    public boolean isTimeOut() {
        return timeOut;
    }

    public void setTimeOut(boolean timeOut) {
        this.timeOut = timeOut;
    }

    public abstract void onOpenLock(boolean success, String message);
}
