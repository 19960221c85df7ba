/*
 * Wraps Android BLE for one lock at a time: a shared instance scans, connects by MAC, subscribes
 * to notifications and reads or writes characteristics. Platform scan and GATT callbacks arrive on
 * binder threads. Each is reposted to a main-looper Handler, and the posted task first checks that
 * it still belongs to the current scan or connection. Late events from a stopped scan or a closed
 * gatt are therefore dropped. The usual order is startLeScan, stopLeScan on a match, connect, wait
 * for onServicesDiscovered, then configCharacteristicNotification and writeCharacteristic.
 */
package com.ww.velbevex.trip.bluetooth;

import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 蓝牙4.0帮助类：扫描、连接一把锁（同一时间只连一把）、开通知、读写特征值。
 * GATT 和扫描的回调都转到主线程，再分发给已登记的 BleGattAdapter。
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BluetoothManager {

    /**
     * The standard Client Characteristic Configuration descriptor (0x2902); writing it is what
     * makes the peripheral start sending notifications or indications.
     */
    private static final UUID CLIENT_CONFIG_DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Single slot set only by getInstance, so this class and the trip.ble subclass share it.
     */
    private static BluetoothManager instance;

    private final Context context;
    /**
     * All delivery, scan timeouts and state changes run on the main thread. Fields are
     * unsynchronized, so public methods are meant to be called from that thread as well.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write, so an adapter can add or remove adapters from inside a callback while the
     * list is being iterated.
     */
    private final List<BleGattAdapter> gattAdapters = new CopyOnWriteArrayList<>();
    private BluetoothGatt gatt;
    /**
     * Set to connected as soon as the link comes up, before service discovery, and reset only in
     * closeGatt.
     */
    private int connectionState = BluetoothProfile.STATE_DISCONNECTED;

    /**
     * The caller's callback for the running scan, or null when no scan runs. stopLeScan and
     * deliverScanResult use it as the scan's identity.
     */
    private ScanCallback scanCallback;
    /**
     * Typed as Object because its class depends on the API level:
     * android.bluetooth.le.ScanCallback from Lollipop on, BluetoothAdapter.LeScanCallback before.
     */
    private Object platformScanCallback;
    /**
     * The pending timeout for the current scan, removed when the scan is stopped early.
     */
    private Runnable scanTimeoutTask;

    /**
     * trip.ble.BluetoothManager 是本类的另一个名字，两处共用这一个实例（换了 Application 时重建）。
     */
    public static BluetoothManager getInstance(Context context) {
        // Compared by identity with the application context, so any Activity passed in maps to the
        // same instance. Storing the application context keeps no Activity reference.
        if (instance == null || instance.context != context.getApplicationContext()) {
            // Always builds the trip.ble subclass, so the cast in that class's getInstance
            // succeeds.
            instance = new com.ww.velbevex.trip.ble.BluetoothManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Protected so only subclasses construct it; other code goes through getInstance.
     */
    protected BluetoothManager(Context context) {
        this.context = context;
    }

    public boolean isBluetoothLeSupport() {
        // All three must hold: API 18 or later, the LE hardware feature, and a default adapter.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
                && BluetoothAdapter.getDefaultAdapter() != null;
    }

    public boolean isBluetoothEnable() {
        // A device without a Bluetooth adapter counts as disabled.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * 请用户打开蓝牙，结果回到 activity 的 onActivityResult(requestCode)。
     */
    public void startBluetooth(Activity activity, int requestCode) {
        // Only launches the system prompt; this returns before the user answers.
        activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), requestCode);
    }

    /**
     * 扫描附近的蓝牙设备，每个结果交给 callback.onLeScan；timeout 毫秒内未停止则停止扫描并回调 onScanTimeout。
     */
    public void startLeScan(final ScanCallback callback, long timeout) {
        // Stops any earlier scan first, so at most one platform scan and one timeout are pending.
        // The current callback must be passed, because stopLeScan ignores any other.
        stopLeScan(scanCallback);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Recorded before the adapter check, so the timeout is armed even when Bluetooth is off.
        scanCallback = callback;
        // Stops before reporting, so the caller sees no further onLeScan after onScanTimeout.
        scanTimeoutTask = new Runnable() {
            @Override
            public void run() {
                stopLeScan(callback);
                callback.onScanTimeout();
            }
        };
        // With a timeout of 10000, the scan ends after 10 s unless stopLeScan(callback) comes
        // first.
        handler.postDelayed(scanTimeoutTask, timeout);
        // With Bluetooth off, no platform scan starts, and the caller hears only onScanTimeout
        // once timeout milliseconds have passed.
        if (adapter == null || !adapter.isEnabled()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
            android.bluetooth.le.ScanCallback leCallback = new android.bluetooth.le.ScanCallback() {
                @Override
                public void onScanResult(int callbackType, ScanResult result) {
                    // A missing scan record becomes an empty array, so on this path onLeScan never
                    // receives null.
                    deliverScanResult(callback, result.getDevice(), result.getRssi(),
                            result.getScanRecord() == null ? new byte[0] : result.getScanRecord().getBytes());
                }
            };
            // Kept so that stopLeScan can hand the same object back to the platform, which matches
            // callbacks by identity.
            platformScanCallback = leCallback;
            // getBluetoothLeScanner can return null, for example while Bluetooth is turning off.
            // No results then arrive, but the timeout still ends the scan.
            if (scanner != null) {
                scanner.startScan(leCallback);
            }
        } else {
            BluetoothAdapter.LeScanCallback leCallback = new BluetoothAdapter.LeScanCallback() {
                @Override
                public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                    deliverScanResult(callback, device, rssi, scanRecord);
                }
            };
            platformScanCallback = leCallback;
            adapter.startLeScan(leCallback);
        }
    }

    /**
     * Moves each result to the main thread before it reaches the caller.
     */
    private void deliverScanResult(final ScanCallback callback, final BluetoothDevice device, final int rssi,
                                   final byte[] scanRecord) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // 已停止的扫描不再回调
                if (scanCallback == callback) {
                    callback.onLeScan(device, rssi, scanRecord);
                }
            }
        });
    }

    public void stopLeScan(ScanCallback callback) {
        // Ignores null and any callback other than the current one, so a late stop from an earlier
        // scan cannot end a newer scan.
        if (callback == null || callback != scanCallback) {
            return;
        }
        // Cancelled first so that onScanTimeout is not reported for a scan stopped by hand.
        handler.removeCallbacks(scanTimeoutTask);
        // Clearing this makes any queued deliverScanResult tasks drop their results.
        scanCallback = null;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // When the adapter is off, the platform stop call is skipped, but the stored platform
        // callback is cleared either way.
        if (platformScanCallback != null && adapter != null && adapter.isEnabled()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
                if (scanner != null) {
                    scanner.stopScan((android.bluetooth.le.ScanCallback) platformScanCallback);
                }
            } else {
                adapter.stopLeScan((BluetoothAdapter.LeScanCallback) platformScanCallback);
            }
        }
        platformScanCallback = null;
    }

    /**
     * @return BluetoothProfile.STATE_CONNECTED (2) 或 STATE_DISCONNECTED (0)
     */
    public int getConnectionState() {
        return connectionState;
    }

    /**
     * 连接指定地址的设备（先断开当前连接）。连上后自动发现服务，结果经 BleGattAdapter 回调。
     */
    public void connect(String mac) {
        // Closes any existing gatt first, which makes callbacks still queued for the old one fail
        // the identity check in post. Adapters get no onDisconnected for a link closed this way.
        closeGatt();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Upper-cased with Locale.US because checkBluetoothAddress accepts only upper-case hex
        // such as "AA:BB:CC:DD:EE:FF". A null or invalid address returns silently and leaves gatt
        // null.
        if (adapter == null || mac == null || !BluetoothAdapter.checkBluetoothAddress(mac.toUpperCase(Locale.US))) {
            return;
        }
        BluetoothDevice device = adapter.getRemoteDevice(mac.toUpperCase(Locale.US));
        // autoConnect is false, so the connection is attempted now rather than whenever the device
        // next appears; gattCallback receives the outcome.
        gatt = device.connectGatt(context, false, gattCallback);
    }

    /**
     * Two steps are needed: setCharacteristicNotification enables local delivery, and the
     * descriptor write asks the peripheral to send. It returns false when not connected, when the
     * characteristic or descriptor is missing, or when either call is refused. True means only
     * that the write was queued; onDescriptorWrite reports the result.
     */
    public boolean configCharacteristicNotification(UUID serviceUuid, UUID characteristicUuid, boolean enable) {
        BluetoothGattCharacteristic characteristic = getCharacteristic(serviceUuid, characteristicUuid);
        if (characteristic == null || !gatt.setCharacteristicNotification(characteristic, enable)) {
            return false;
        }
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG_DESCRIPTOR);
        if (descriptor == null) {
            return false;
        }
        // Prefers notify when the characteristic supports it and otherwise uses indication.
        // Properties 0x10 (PROPERTY_NOTIFY) give ENABLE_NOTIFICATION_VALUE; 0x20 alone gives
        // ENABLE_INDICATION_VALUE.
        boolean notify = (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0;
        descriptor.setValue(!enable ? BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
                : notify ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                : BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
        return gatt.writeDescriptor(descriptor);
    }

    public boolean writeCharacteristic(UUID serviceUuid, UUID characteristicUuid, byte[] value) {
        BluetoothGattCharacteristic characteristic = getCharacteristic(serviceUuid, characteristicUuid);
        // Short-circuits, so when not connected or when the characteristic is unknown, gatt is
        // never touched. True means queued, and onCharacteristicWrite brings the status. Android
        // runs one GATT operation at a time, so wait for that callback before the next read or
        // write.
        return characteristic != null && characteristic.setValue(value) && gatt.writeCharacteristic(characteristic);
    }

    public boolean readCharacteristic(UUID serviceUuid, UUID characteristicUuid) {
        BluetoothGattCharacteristic characteristic = getCharacteristic(serviceUuid, characteristicUuid);
        // The value arrives in onCharacteristicRead. It returns false when not connected, when the
        // characteristic is not found, or when the read is refused.
        return characteristic != null && gatt.readCharacteristic(characteristic);
    }

    private BluetoothGattCharacteristic getCharacteristic(UUID serviceUuid, UUID characteristicUuid) {
        // Before service discovery, gatt.getService finds nothing. Calls made between connect and
        // onServicesDiscovered therefore return false, even though connectionState already reads
        // connected.
        if (gatt == null || connectionState != BluetoothProfile.STATE_CONNECTED) {
            return null;
        }
        BluetoothGattService service = gatt.getService(serviceUuid);
        return service == null ? null : service.getCharacteristic(characteristicUuid);
    }

    public void addGattAdapter(BleGattAdapter adapter) {
        // Skips null and duplicates, so an adapter added twice is still called once per event.
        if (adapter != null && !gattAdapters.contains(adapter)) {
            gattAdapters.add(adapter);
        }
    }

    public void removeGattAdapter(BleGattAdapter adapter) {
        // May be called from inside a callback. The running loop keeps its snapshot, so the
        // removed adapter still receives the current event.
        gattAdapters.remove(adapter);
    }

    /**
     * 停止扫描、断开连接并清除所有 BleGattAdapter。
     */
    public void release() {
        // Passes the current callback so that the ownership check in stopLeScan lets it through.
        stopLeScan(scanCallback);
        closeGatt();
        // Adapters are cleared after the close, and closeGatt notifies no one, so listeners hear
        // nothing of this disconnect.
        gattAdapters.clear();
    }

    private void closeGatt() {
        if (gatt != null) {
            // Releases the client; any callbacks for it still queued are then dropped by post,
            // since gatt no longer matches.
            gatt.close();
            gatt = null;
        }
        // Reset even when gatt was already null, so the state reads disconnected after every call.
        connectionState = BluetoothProfile.STATE_DISCONNECTED;
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

        @Override
        public void onConnectionStateChange(final BluetoothGatt g, int status, final int newState) {
            post(g, new Runnable() {
                @Override
                public void run() {
                    if (newState == BluetoothProfile.STATE_CONNECTED) {
                        // Set before discoverServices, so readers see connected at once; services
                        // become usable only after onServicesDiscovered.
                        connectionState = BluetoothProfile.STATE_CONNECTED;
                        g.discoverServices();
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        // The gatt is closed before adapters are told, so an adapter that calls
                        // connect from onDisconnected starts fresh. Intermediate states such as
                        // CONNECTING are ignored.
                        closeGatt();
                        for (BleGattAdapter adapter : gattAdapters) {
                            adapter.onDisconnected();
                        }
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            post(g, new Runnable() {
                @Override
                public void run() {
                    for (BleGattAdapter adapter : gattAdapters) {
                        adapter.onServicesDiscovered();
                    }
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, final BluetoothGattDescriptor descriptor, final int status) {
            post(g, new Runnable() {
                @Override
                public void run() {
                    for (BleGattAdapter adapter : gattAdapters) {
                        adapter.onDescriptorWrite(descriptor, status);
                    }
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, final BluetoothGattCharacteristic characteristic, final int status) {
            post(g, new Runnable() {
                @Override
                public void run() {
                    for (BleGattAdapter adapter : gattAdapters) {
                        adapter.onCharacteristicWrite(characteristic, status);
                    }
                }
            });
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, final BluetoothGattCharacteristic characteristic, final int status) {
            post(g, new Runnable() {
                @Override
                public void run() {
                    for (BleGattAdapter adapter : gattAdapters) {
                        adapter.onCharacteristicRead(characteristic, status);
                    }
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, final BluetoothGattCharacteristic characteristic) {
            post(g, new Runnable() {
                @Override
                public void run() {
                    for (BleGattAdapter adapter : gattAdapters) {
                        adapter.onCharacteristicChanged(characteristic);
                    }
                }
            });
        }
    };

    /**
     * 回调转到主线程；已关闭的连接的回调丢弃。
     */
    private void post(final BluetoothGatt g, final Runnable task) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // After closeGatt or a new connect, gatt differs from g, so queued tasks from the
                // old connection, including its disconnect, are dropped.
                if (g == gatt) {
                    task.run();
                }
            }
        });
    }

    /**
     * Both methods run on the main thread. No de-duplication happens here, so onLeScan can repeat
     * for the same device.
     */
    public interface ScanCallback {
        void onScanTimeout();

        void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord);
    }

    /**
     * 连接事件的接收者，按需覆盖。
     */
    public static class BleGattAdapter {
        /**
         * Called after the gatt is already closed and the state reset to disconnected.
         */
        public void onDisconnected() {
        }

        /**
         * From here on, configCharacteristicNotification and the read and write calls can find the
         * services.
         */
        public void onServicesDiscovered() {
        }

        public void onDescriptorWrite(BluetoothGattDescriptor descriptor, int status) {
        }

        public void onCharacteristicWrite(BluetoothGattCharacteristic characteristic, int status) {
        }

        public void onCharacteristicRead(BluetoothGattCharacteristic characteristic, int status) {
        }

        public void onCharacteristicChanged(BluetoothGattCharacteristic characteristic) {
        }
    }
}
