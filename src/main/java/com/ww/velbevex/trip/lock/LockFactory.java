/*
 * Chooses the lock protocol from a trip's batch string. Batch "2" gets the version 2
 * implementation; anything else, null included, gets version 3, or a stub when that class fails to
 * link. The stub matches no device, fails every open with NOT_SUPPORTED and reports status as
 * unknown, so callers still get an answer through their callbacks.
 */
package com.ww.velbevex.trip.lock;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.ww.velbevex.bean.user.UserTripBean;
import com.ww.velbevex.trip.lock.callback.OpenLockCallback;
import com.ww.velbevex.trip.lock.callback.ReadStatusCallback;
import com.ww.velbevex.trip.lock.v2.LockV2Impl;
import com.ww.velbevex.trip.lock.v3.LockV3Impl;

public class LockFactory {

    public static LockController getLockInstance(Context context, String battch) {
        if("2".equals(battch)) {
            return new LockV2Impl(context);
        }else {
            try {
                return new LockV3Impl(context);
            } catch (LinkageError e) {
                // LockV3Impl's UUIDs and key are blank in the sources, so the class cannot load:
                // such a lock cannot be opened or read over Bluetooth.
                return NO_BLUETOOTH;
            }
        }
    }

    /**
     * Shared stateless stub that answers at once on the calling thread.
     */
    private static final LockController NO_BLUETOOTH = new LockController() {
        @Override
        public boolean checkDevices(UserTripBean userTripBean, BluetoothDevice device, byte[] scanRecord) {
            return false;
        }

        @Override
        public void openLock(UserTripBean userTripBean, OpenLockCallback callback) {
            callback.onOpenLock(false, LockConstants.NOT_SUPPORTED);
        }

        @Override
        public void readLockStatus(UserTripBean userTripBean, ReadStatusCallback callback) {
            callback.onReadStatus(LockConstants.STATUS_UNKNOWN);
        }
    };
}
