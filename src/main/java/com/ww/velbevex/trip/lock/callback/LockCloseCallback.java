/*
 * Receiver for a lock-close event during trip monitoring, also holding the GATT adapter its owner
 * unregisters when the close is reported or monitoring stops.
 */
package com.ww.velbevex.trip.lock.callback;

import com.ww.velbevex.trip.bluetooth.BluetoothManager;

public abstract class LockCloseCallback {

    BluetoothManager.BleGattAdapter adapter ;

    public BluetoothManager.BleGattAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(BluetoothManager.BleGattAdapter adapter) {
        this.adapter = adapter;
    }

    public abstract void onLockClose(boolean success);
}
