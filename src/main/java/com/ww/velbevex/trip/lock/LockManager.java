/*
 * Entry point for opening a lock or reading its state over Bluetooth LE. It checks LE support and
 * that Bluetooth is on, picks the protocol for the trip's batch through LockFactory, optionally
 * scans for the lock, and then hands the request to that protocol. Every failure before the
 * protocol is reached goes to the same callback, as NOT_SUPPORTED, BLUETOOTH_NOT_OPEN,
 * SCAN_TIMEOUT or STATUS_UNKNOWN.
 */
package com.ww.velbevex.trip.lock;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.util.Log;

import com.ww.velbevex.bean.user.UserTripBean;
import com.ww.velbevex.trip.bluetooth.BluetoothManager;
import com.ww.velbevex.trip.lock.callback.OpenLockCallback;
import com.ww.velbevex.trip.lock.callback.ReadStatusCallback;
import com.ww.velbevex.trip.lock.v2.LockV2Impl;

public class LockManager {

    private static final String TAG = "LockManager";
    /**
     * Replaced on each request; scan callbacks read it when a device arrives, so a newer request
     * on this instance changes which protocol handles an older scan's match.
     */
    private LockController lockProtocol;
    private Context context;

    private LockManager(Context context) {
        this.context = context;
    }

    /**
     * Returns a new manager on every call, so lockProtocol is never shared between separate
     * getInstance results.
     */
    public static LockManager getInstance(Context context) {
        return new LockManager(context);
    }

    public void openLock(String appBluetoothMac, final UserTripBean bean, final boolean isScan, final OpenLockCallback callback, long timeout) {
        doOpenLock(bean, isScan, callback, timeout);
    }

    private void doOpenLock(final UserTripBean bean, final boolean isScan, final OpenLockCallback callback, final long timeout) {
        // LE support is checked first, so a device without LE gets NOT_SUPPORTED even with
        // Bluetooth off.
        if (!BluetoothManager.getInstance(context).isBluetoothLeSupport()) {
            callback.onOpenLock(false, LockConstants.NOT_SUPPORTED);
        } else if (!BluetoothManager.getInstance(context).isBluetoothEnable()) {
            callback.onOpenLock(false, LockConstants.BLUETOOTH_NOT_OPEN);
        } else {
            BluetoothManager.getInstance(context).release();
            lockProtocol = LockFactory.getLockInstance(context, bean.getBatch());
            // Without a scan the request goes straight to the protocol, which for version 2
            // connects by the trip's stored MAC.
            if (isScan) {
                BluetoothManager.getInstance(context).startLeScan(new BluetoothManager.ScanCallback() {
                    @Override
                    public void onScanTimeout() {
                        callback.onOpenLock(false, LockConstants.SCAN_TIMEOUT);
                    }
                    @Override
                    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                        if (lockProtocol.checkDevices(bean, device, scanRecord)) {
                            BluetoothManager.getInstance(context).stopLeScan(this);

                            // 旧版本， 已经开锁
                            if(lockProtocol instanceof LockV2Impl) {
                                callback.setElectric(scanRecord[14]);
                                if (scanRecord[15] == 0) {
                                    callback.onOpenLock(true,LockConstants.ALREADY_OPEN);
                                    return;
                                }
                            }
                            lockProtocol.openLock(bean, callback);
                        }
                    }
                }, timeout);
            } else {
                lockProtocol.openLock(bean, callback);
            }
        }
    }

    public void readLockStatus(final UserTripBean bean, final ReadStatusCallback callback, long timeout) {
        if (BluetoothManager.getInstance(context).isBluetoothLeSupport() &&
                BluetoothManager.getInstance(context).isBluetoothEnable()) {
            lockProtocol = LockFactory.getLockInstance(context, bean.getBatch());

            // A scan runs only when no connection is reported; in any other state the protocol is
            // called directly.
            if (BluetoothManager.getInstance(context).getConnectionState() == BluetoothProfile.STATE_DISCONNECTED) {
                BluetoothManager.getInstance(context).startLeScan(new BluetoothManager.ScanCallback() {
                    @Override
                    public void onScanTimeout() {
                        callback.onReadStatus(LockConstants.STATUS_UNKNOWN);
                        Log.d(TAG, "BluetoothLeHelper onScanTimeout");
                    }

                    @Override
                    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                        // Matches by exact, case-sensitive MAC comparison rather than the
                        // protocol's checkDevices.
                        if (bean.getBluetooth_mac().equals(device.getAddress())) {
                            BluetoothManager.getInstance(context).stopLeScan(this);
                            lockProtocol.readLockStatus(bean, callback);
                        }
                    }
                }, timeout);
            } else {
                lockProtocol.readLockStatus(bean, callback);
            }
        } else {
            callback.onReadStatus(LockConstants.STATUS_UNKNOWN);
        }
    }

    /**
     * Variant without a timeout: it never scans and always hands the request to the protocol.
     */
    public void readLockStatus(final UserTripBean bean, final ReadStatusCallback callback) {
        if (BluetoothManager.getInstance(context).isBluetoothLeSupport() &&
                BluetoothManager.getInstance(context).isBluetoothEnable()) {
            lockProtocol = LockFactory.getLockInstance(context, bean.getBatch());
            lockProtocol.readLockStatus(bean, callback);

        } else {
            callback.onReadStatus(LockConstants.STATUS_UNKNOWN);
        }
    }
}
