/*
 * Contract each lock protocol meets: decide whether a scanned device is the trip's lock, then open
 * it or read its state, with results delivered through callbacks rather than return values.
 */
package com.ww.velbevex.trip.lock;

import android.bluetooth.BluetoothDevice;

import com.ww.velbevex.bean.user.UserTripBean;
import com.ww.velbevex.trip.lock.callback.OpenLockCallback;
import com.ww.velbevex.trip.lock.callback.ReadStatusCallback;

public interface LockController {

    boolean checkDevices(UserTripBean userTripBean, BluetoothDevice device, byte[] scanRecord);

    void openLock(UserTripBean userTripBean, OpenLockCallback callback);

    void readLockStatus(UserTripBean userTripBean, ReadStatusCallback callback);
}
