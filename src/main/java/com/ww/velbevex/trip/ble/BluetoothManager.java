package com.ww.velbevex.trip.ble;

import android.content.Context;

/**
 * The name the V3 lock code and the scan screen use for trip.bluetooth.BluetoothManager: the same
 * class and the same shared instance.
 */
public class BluetoothManager extends com.ww.velbevex.trip.bluetooth.BluetoothManager {

    public BluetoothManager(Context context) {
        super(context);
    }

    public static BluetoothManager getInstance(Context context) {
        return (BluetoothManager) com.ww.velbevex.trip.bluetooth.BluetoothManager.getInstance(context);
    }

    public static class BleGattAdapter extends com.ww.velbevex.trip.bluetooth.BluetoothManager.BleGattAdapter {
    }
}
