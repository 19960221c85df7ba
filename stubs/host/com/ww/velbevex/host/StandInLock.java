/* Stand-in for the bikes' locks and the phone's Bluetooth radio (devices, not app code). Each bike of the stand-in
 * server has a lock that keeps its state. A batch-"2" lock is a Bluetooth LE device that answers as
 * trip/lock/v2/LockV2Impl speaks, through Robolectric's Bluetooth shadows: it advertises (record byte 14 battery,
 * byte 15 zero when open), offers service fee7 with write characteristic 36f5 and notify characteristic 36f6, and
 * takes 16-byte AES/ECB frames under its key (the one the app holds): handshake 06 01 -> token 06 02; open 05 01
 * (password and token) -> 05 02 (0 opened); status 05 0E (token) -> 05 0F (0 open); closing it by hand pushes 05 08.
 * A password lock opens by hand and reports opening and closing to the server over its own network link. The phone's
 * side: Bluetooth LE present, the switch (state broadcast, the system's enable prompt answered). */
package com.ww.velbevex.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.ww.velbevex.host.StandInServer.Bike;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.util.ReflectionHelpers;

public class StandInLock {

    private static final UUID SERVICE = UUID.fromString("0000fee7-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE = UUID.fromString("000036f5-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY = UUID.fromString("000036f6-0000-1000-8000-00805f9b34fb");
    private static final UUID CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** The locks' key as the app holds it (LockV2Impl.AES_KEY), and their open password "000000". */
    private static final byte[] KEY = new byte[16];
    private static final byte[] PASSWORD = {0x30, 0x30, 0x30, 0x30, 0x30, 0x30};

    private static class Lock {
        final Bike bike;
        boolean open;
        byte[] key = KEY;
        byte battery = 80;
        ScanResult ad;
        /** The phone's connection and its callbacks, while connected. */
        BluetoothGatt gatt;
        BluetoothGattCallback app;
        boolean notifying;
        byte[] token;

        Lock(Bike bike) {
            this.bike = bike;
        }

        boolean bluetooth() {
            return "2".equals(bike.batch);
        }
    }

    private final Phone phone;
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    private final Map<String, Lock> locks = new LinkedHashMap<>();
    private final Random random = new Random();

    public StandInLock(Phone phone) {
        this.phone = phone;
        shadowOf(phone.app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(adapter).setEnabled(true);
        sync();
    }

    /** The rider opens a password lock by hand, with the password the app showed; code null: the bike last scanned. */
    public String open(String code) {
        Lock l = lock(code);
        if (l.bluetooth()) return "锁 " + l.bike.code + " 只能用蓝牙打开";
        if (l.open) return "锁 " + l.bike.code + " 已经是开着的";
        set(l, true);
        phone.settle();
        return "锁 " + l.bike.code + " 已打开";
    }

    /** The rider closes a lock by hand; code null: the bike last scanned. */
    public String close(String code) {
        Lock l = lock(code);
        if (!l.open) return "锁 " + l.bike.code + " 已经是关着的";
        set(l, false);
        phone.settle();
        return "锁 " + l.bike.code + " 已关上";
    }

    public boolean isOpen(String code) {
        return lock(code).open;
    }

    /** A lock that holds another key than the app's (a lock of another series). */
    public void setKey(String code, byte[] key) {
        lock(code).key = key;
    }

    /** The phone's Bluetooth switch; also the answer to a pending "turn Bluetooth on?" prompt. */
    public void setBluetooth(boolean on) {
        shadowOf(adapter).setEnabled(on);
        for (Lock l : locks.values()) {
            if (!on && connected(l)) {
                shadowOf(l.gatt).notifyDisconnection(l.bike.mac);
                l.gatt = null;
            }
        }
        for (Lock l : locks.values()) {
            if (on && l.bluetooth()) advertise(l);
        }
        phone.app().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, on ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF)
                .putExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, on ? BluetoothAdapter.STATE_OFF : BluetoothAdapter.STATE_ON));
        phone.answerExternal(on ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null, BluetoothAdapter.ACTION_REQUEST_ENABLE);
        phone.settle();
    }

    private Lock lock(String code) {
        sync();
        Lock l = locks.get(code != null ? code : phone.server.rides.bikeAtHand());
        if (l == null) throw new IllegalArgumentException(code == null ? "no bike scanned yet" : "no such bike: " + code);
        return l;
    }

    /** A lock for each bike of the server (a bike added later gets its lock at the next look); the Bluetooth ones advertise. */
    private void sync() {
        synchronized (phone.server) {
            for (Bike b : phone.server.bikes) {
                if (!locks.containsKey(b.code)) {
                    Lock l = new Lock(b);
                    locks.put(b.code, l);
                    if (l.bluetooth()) {
                        shadowOf(adapter.getRemoteDevice(b.mac)).setGattConnectionInterceptor(gatt -> connect(l, gatt));
                        advertise(l);
                    }
                }
            }
        }
    }

    private void set(Lock l, boolean open) {
        l.open = open;
        phone.server.log("lock " + l.bike.code + ": " + (open ? "open" : "closed"));
        if (l.bluetooth()) {
            advertise(l);
            if (!open) send(l, 0x05, 0x08, 0x01, 0x00);
        } else if (open) {
            phone.server.rides.lockOpened(l.bike.code);
        } else {
            phone.server.rides.lockClosed(l.bike.code);
        }
    }

    /** Keeps the lock's one current advertisement in the scanner, and shows it to scans running now. */
    private void advertise(Lock l) {
        BluetoothLeScanner scanner = adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
        if (scanner == null) return;
        Set<ScanResult> ads = ReflectionHelpers.getField(shadowOf(scanner), "scanResults");
        ads.remove(l.ad);
        byte[] record = {0x02, 0x01, 0x06, 0x0C, (byte) 0xFF, 0, 0, 0, 0, 0, 0, 0, 0, 0, l.battery, (byte) (l.open ? 0 : 1)};
        String[] mac = l.bike.mac.split(":");
        for (int i = 0; i < mac.length; i++) {
            record[5 + i] = (byte) Integer.parseInt(mac[i], 16);
        }
        l.ad = new ScanResult(adapter.getRemoteDevice(l.bike.mac), ScanRecord.parseFromBytes(record), -60, 0);
        ads.add(l.ad);
        for (ScanCallback callback : shadowOf(scanner).getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, l.ad);
        }
    }

    /** The phone connects: the lock offers its service and answers what the phone writes. */
    private void connect(final Lock l, BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);
        final BluetoothGattCallback app = shadow.getGattCallback();
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                l.notifying = Arrays.equals(d.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                app.onDescriptorWrite(g, d, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                app.onCharacteristicWrite(g, c, status);
                if (WRITE.equals(c.getUuid())) received(l, c.getValue());
            }
        });
        if (!adapter.isEnabled()) return;
        l.gatt = gatt;
        l.app = app;
        l.notifying = false;
        l.token = null;
        shadow.notifyConnection(l.bike.mac);
    }

    private static boolean connected(Lock l) {
        return l.gatt != null && !shadowOf(l.gatt).isClosed();
    }

    /** One written frame; frames the lock cannot read (length, key, token) get no answer. */
    private void received(Lock l, byte[] value) {
        if (value == null || value.length != 16) return;
        byte[] f = aes(Cipher.DECRYPT_MODE, l.key, value);
        if (f[0] == 0x06 && f[1] == 0x01) {
            l.token = new byte[4];
            random.nextBytes(l.token);
            send(l, 0x06, 0x02, 0x04, l.token[0], l.token[1], l.token[2], l.token[3]);
        } else if (f[0] == 0x05 && f[1] == 0x01 && f[2] == 0x06 && token(l, f, 9)) {
            boolean ok = Arrays.equals(Arrays.copyOfRange(f, 3, 9), PASSWORD);
            if (ok && !l.open) set(l, true);
            send(l, 0x05, 0x02, 0x01, ok ? 0 : 1);
        } else if (f[0] == 0x05 && f[1] == 0x0E && token(l, f, 4)) {
            send(l, 0x05, 0x0F, 0x01, l.open ? 0 : 1);
        }
    }

    private static boolean token(Lock l, byte[] f, int at) {
        return l.token != null && Arrays.equals(Arrays.copyOfRange(f, at, at + 4), l.token);
    }

    /** Notifies a frame (zero-padded to 16 bytes, encrypted) to the connected phone. */
    private void send(Lock l, int... bytes) {
        if (!connected(l) || !l.notifying) return;
        byte[] plain = new byte[16];
        for (int i = 0; i < bytes.length; i++) {
            plain[i] = (byte) bytes[i];
        }
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        c.setValue(aes(Cipher.ENCRYPT_MODE, l.key, plain));
        l.app.onCharacteristicChanged(l.gatt, c);
    }

    private static byte[] aes(int mode, byte[] key, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
