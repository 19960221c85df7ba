/*
 * Version 2 lock protocol over Bluetooth LE. Each operation connects to the trip's MAC, enables
 * notifications, writes an AES-encrypted handshake, takes a four-byte session key from the reply,
 * then writes an open or status command carrying that key. Each operation registers its own GATT
 * adapter with the shared BluetoothManager, whose events drive these steps; the matching notify
 * method unregisters it, calls the stored callback once and clears it. The key is static, so a
 * status read on a live connection can skip the handshake. Trip-end monitoring runs the same
 * handshake and reports the lock closing.
 */
package com.ww.velbevex.trip.lock.v2;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.ww.velbevex.bean.user.UserTripBean;
import com.ww.velbevex.trip.TripEndListener;
import com.ww.velbevex.trip.TripMonitor;
import com.ww.velbevex.trip.bluetooth.BluetoothManager;
import com.ww.velbevex.trip.lock.LockConstants;
import com.ww.velbevex.trip.lock.LockController;
import com.ww.velbevex.trip.lock.callback.LockCloseCallback;
import com.ww.velbevex.trip.lock.callback.OpenLockCallback;
import com.ww.velbevex.trip.lock.callback.ReadStatusCallback;
import com.ww.velbevex.utils.LogUtils;

import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class LockV2Impl implements TripMonitor, LockController {

    private static String TAG = "LockV2Impl";
    /**
     * Null until the first handshake reply; each later reply overwrites it, and it is shared by
     * every instance and operation.
     */
    private static byte[] sessionKey = null;
    private static final UUID SERVICE_UUID = UUID.fromString("0000fee7-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY_CHARACTERISTIC_UUID = UUID.fromString("000036f6-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE_CHARACTERISTIC_UUID = UUID.fromString("000036f5-0000-1000-8000-00805f9b34fb");
    // 16-byte AES key
    private static byte[] AES_KEY = new byte[]{(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00};
    /**
     * One pending callback per kind; a new call replaces it, and the notify methods null it after
     * firing, so later replies of that kind are ignored.
     */
    private OpenLockCallback openCallback;
    private LockCloseCallback lockCloseCallback;
    private ReadStatusCallback readStatusCallback;
    private BluetoothManager bluetoothHelper;

    public LockV2Impl(Context context) {
        this.bluetoothHelper = BluetoothManager.getInstance(context);
    }

    @Override
    public boolean checkDevices(UserTripBean bean, BluetoothDevice device, byte[] scanRecord) {
        // Matches on the MAC alone, ignoring letter case.
        if(bean.getBluetooth_mac().equalsIgnoreCase(device.getAddress())) {
            return true ;
        }
        return false ;
    }

    @Override
    public void openLock(final UserTripBean bean, OpenLockCallback callback) {
        openCallback = callback;
        BluetoothManager.BleGattAdapter adapter = new BluetoothManager.BleGattAdapter(){
            @Override
            public void onDisconnected() {
                super.onDisconnected();
                if (openCallback != null && !openCallback.isTimeOut()) {
                    bluetoothHelper.connect(bean.getBluetooth_mac());
                }
            }

            @Override
            public void onServicesDiscovered() {
                super.onServicesDiscovered();
                // If notifications cannot be enabled the open ends at once with WRITE_ERROR.
                if (!bluetoothHelper.configCharacteristicNotification(SERVICE_UUID, NOTIFY_CHARACTERISTIC_UUID, true)) {
                    notifyOpenResult(false, LockConstants.WRITE_ERROR);
                }
            }

            @Override
            public void onDescriptorWrite(BluetoothGattDescriptor descriptor, int status) {
                super.onDescriptorWrite(descriptor, status);
                // The completed descriptor write is the cue for the handshake; a failed write is
                // retried once 300 ms later, and a second failure ends the open with WRITE_ERROR.
                if (!writeCommand(buildHandshakeCommand())) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!writeCommand(buildHandshakeCommand())) {
                                notifyOpenResult(false, LockConstants.WRITE_ERROR);
                            }
                        }
                    }, 300);
                }
            }

            @Override
            public void onCharacteristicChanged(BluetoothGattCharacteristic characteristic) {
                super.onCharacteristicChanged(characteristic);
                handleOpenResponse(characteristic.getValue());
            }
        };
        // Stored on the callback so notifyOpenResult can unregister it, and registered before
        // connect so the first connection events reach it.
        openCallback.setAdapter(adapter);
        bluetoothHelper.addGattAdapter(adapter);
        bluetoothHelper.connect(bean.getBluetooth_mac());
    }

    @Override
    public void readLockStatus(final UserTripBean bean, ReadStatusCallback callback) {
        readStatusCallback = callback;
        BluetoothManager.BleGattAdapter adapter = new BluetoothManager.BleGattAdapter() {
            @Override
            public void onDisconnected() {
                super.onDisconnected();
                // Unlike open, any disconnect ends a read as STATUS_UNKNOWN with no reconnect.
                notifyReadStatus(LockConstants.STATUS_UNKNOWN);
            }

            @Override
            public void onServicesDiscovered() {
                super.onServicesDiscovered();
                bluetoothHelper.configCharacteristicNotification(SERVICE_UUID, NOTIFY_CHARACTERISTIC_UUID, true);
            }

            @Override
            public void onDescriptorWrite(BluetoothGattDescriptor descriptor, int status) {
                super.onDescriptorWrite(descriptor, status);
                if (!writeCommand(buildHandshakeCommand())) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!writeCommand(buildHandshakeCommand())) {
                                notifyReadStatus(LockConstants.STATUS_UNKNOWN);
                            }
                        }
                    }, 300);
                }
            }

            @Override
            public void onCharacteristicChanged(BluetoothGattCharacteristic characteristic) {
                super.onCharacteristicChanged(characteristic);
                handleReadStatusResponse(characteristic.getValue());
            }
        };
        readStatusCallback.setAdapter(adapter);
        bluetoothHelper.addGattAdapter(adapter);
        // Three starting points: not connected, so connecting leads through service discovery and
        // the descriptor write to the handshake; connected without a key, so the handshake is
        // written now; connected with a key, so the status command goes out directly, as for a
        // second read on a still-connected lock.
        if (bluetoothHelper.getConnectionState() != BluetoothProfile.STATE_CONNECTED) {
            bluetoothHelper.connect(bean.getBluetooth_mac());
        } else if (sessionKey == null) {
            writeCommand(buildHandshakeCommand());
        } else {
            writeCommand(buildStatusCommand(sessionKey));
        }
    }

    @Override
    public void monitoringTripEnd(final UserTripBean bean, final TripEndListener listener) {
        // Whatever the success flag, the listener always receives "2" and null.
        lockCloseCallback = new LockCloseCallback() {
            @Override
            public void onLockClose(boolean success) {
                listener.onTripEnd("2", null);
            }
        };
        BluetoothManager.BleGattAdapter adapter = new BluetoothManager.BleGattAdapter(){
            @Override
            public void onDisconnected() {
                super.onDisconnected();
                // Reconnects on each drop while Bluetooth is on, with no timeout flag as openLock
                // has.
                if (bluetoothHelper.isBluetoothEnable()) {
                    bluetoothHelper.connect(bean.getBluetooth_mac());
                }
            }

            @Override
            public void onServicesDiscovered() {
                super.onServicesDiscovered();
                bluetoothHelper.configCharacteristicNotification(SERVICE_UUID, NOTIFY_CHARACTERISTIC_UUID, true);
            }

            @Override
            public void onDescriptorWrite(BluetoothGattDescriptor descriptor, int status) {
                super.onDescriptorWrite(descriptor, status);
                if (!writeCommand(buildHandshakeCommand())) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Only one retry; a second failure is not reported to the listener.
                            writeCommand(buildHandshakeCommand());
                        }
                    }, 300);
                }
            }

            @Override
            public void onCharacteristicChanged(BluetoothGattCharacteristic characteristic) {
                super.onCharacteristicChanged(characteristic);
                handleTripEndResponse(characteristic.getValue());
            }
        };
        lockCloseCallback.setAdapter(adapter);
        bluetoothHelper.addGattAdapter(adapter);
        // On an existing connection nothing is written here; the adapter only handles
        // notifications that arrive afterwards.
        if (bluetoothHelper.getConnectionState() != BluetoothProfile.STATE_CONNECTED) {
            bluetoothHelper.connect(bean.getBluetooth_mac());
        }
    }

    @Override
    public void stopTripMonitor() {
        // Unregisters the monitor's adapter without calling the listener.
        if (lockCloseCallback != null) {
            bluetoothHelper.removeGattAdapter(lockCloseCallback.getAdapter());
            lockCloseCallback = null;
        }
    }

    @Override
    public void reStartTripMonitor() {
     //do nothing !
    }

    /**
     * Replies must decrypt to a 16-byte block. A handshake reply stores the key and sends the open
     * command; otherwise only a block starting 05 02 is an open result, byte 3 zero meaning
     * success. For example 05 02 xx 00 gives onOpenLock(true, SUCCESS) and 05 02 xx 01 gives
     * (false, OPEN_FAILED); other blocks are ignored and the open stays pending.
     */
    private void handleOpenResponse(byte[] value) {
        byte[] response = decryptResponse(value);
        if (response != null && response.length == 16) {
            if (parseSessionKey(value)) {
                writeCommand(buildOpenCommand(sessionKey));
            } else {
                if (response[0] == 0x05 && response[1] == 0x02) {
                    boolean result = response[3] == 0;
                    notifyOpenResult(result, result ? LockConstants.SUCCESS : LockConstants.OPEN_FAILED);
                    LogUtils.d(TAG, "openLockResult:" + result);
                }
            }
        }
    }

    /**
     * Two replies count as a close, both reported as true: a status block 05 0F 01 with byte 3
     * non-zero, which handleReadStatusResponse maps to LOCKED, or a block 05 08 01 with byte 3
     * zero. A handshake reply triggers a status request instead.
     */
    private void handleTripEndResponse(byte[] value) {
        byte[] response = decryptResponse(value);
        if (response != null && response.length == 16) {
            if (parseSessionKey(value)) {
                writeCommand(buildStatusCommand(sessionKey));
            } else {
                if (response[0] == 0x05 && response[1] == 0x0F && response[2] == 0x01 && response[3] != 0) {
                    notifyLockClose(true);
                } else if (response[0] == 0x05 && response[1] == 0x08 && response[2] == 0x01 && response[3] == 0) {
                    notifyLockClose(true);
                }
            }
        }
    }

    /**
     * A handshake reply leads to a status request; the block 05 0F 01 maps byte 3 zero to UNLOCKED
     * and anything else to LOCKED, so 05 0F 01 02 gives LOCKED.
     */
    private void handleReadStatusResponse(byte[] value) {
        byte[] response = decryptResponse(value);
        if (response != null && response.length == 16) {
            if (parseSessionKey(value)) {
                writeCommand(buildStatusCommand(sessionKey));
            } else {
                if (response[0] == 0x05 && response[1] == 0x0F && response[2] == 0x01) {
                    notifyReadStatus(response[3] == 0 ?
                            LockConstants.STATUS_UNLOCKED : LockConstants.STATUS_LOCKED);
                    LogUtils.d(TAG, "readStatusResult:" + (response[3] == 0));
                }
            }
        }
    }

    /**
     * @return true if write success else false.
     */
    private boolean writeCommand(byte[] command) {
        // A null command, from failed encryption or an open command built without a four-byte key,
        // returns false without touching Bluetooth.
        boolean result = false;
        if (command != null) {
            result = bluetoothHelper.writeCharacteristic(SERVICE_UUID, WRITE_CHARACTERISTIC_UUID, command);
        }
        return result;
    }


    private void notifyLockClose(boolean result) {
        // Unregisters before calling back and nulls the callback afterwards, so a second close
        // reply does nothing.
        if (lockCloseCallback != null) {
            bluetoothHelper.removeGattAdapter(lockCloseCallback.getAdapter());
            lockCloseCallback.onLockClose(result);
            LogUtils.d(TAG, "onLockClose:" + result);
            lockCloseCallback = null;
        }
    }

    private void notifyOpenResult(boolean result, String msg) {
        if (openCallback != null) {
            // The adapter is removed and the callback cleared even after a timeout; only
            // onOpenLock is skipped, so a caller that already handled its timeout hears nothing
            // more.
            bluetoothHelper.removeGattAdapter(openCallback.getAdapter());
            if(!openCallback.isTimeOut()){
                openCallback.onOpenLock(result, msg);
            }
            openCallback = null;
        }
    }

    private void notifyReadStatus(int status) {
        if (readStatusCallback != null) {
            bluetoothHelper.removeGattAdapter(readStatusCallback.getAdapter());
            readStatusCallback.onReadStatus(status);
            readStatusCallback = null;
        }
    }

    // generate handshake command
    private byte[] buildHandshakeCommand() {
        // Fixed plaintext carrying no session data, so it can be sent before any key exists.
        byte[] sourceCmd = new byte[]{(byte) 0x06, (byte) 0x01, (byte) 0x01, (byte) 0x01,
                (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
                (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00};
        return encrypt(sourceCmd);
    }

    // generate open lock command
    private byte[] buildOpenCommand(byte[] sessionKey) {
        byte[] command = null;
        // Needs exactly four key bytes, placed at indexes 9 to 12; anything else yields null,
        // which writeCommand turns into a failed write.
        if (sessionKey != null && sessionKey.length == 4) {
            byte[] sourceCmd = new byte[]{(byte) 0x05, (byte) 0x01, (byte) 0x06, (byte) 0x30, (byte) 0x30, (byte) 0x30,
                    (byte) 0x30, (byte) 0x30, (byte) 0x30, sessionKey[0], sessionKey[1], sessionKey[2], sessionKey[3], (byte) 0x00, (byte) 0x00,
                    (byte) 0x00};
            command = encrypt(sourceCmd);
        }
        return command;
    }

    // generate read lock status command
    private byte[] buildStatusCommand(byte[] sessionKey) {
        // Places the key at indexes 4 to 7; the key must be non-null with at least four bytes.
        byte[] sourceCmd = new byte[]{(byte) 0x05, (byte) 0x0E, (byte) 0x01, (byte) 0x01, sessionKey[0], sessionKey[1],
                sessionKey[2], sessionKey[3], (byte) 0x30, (byte) 0x30, (byte) 0x30, (byte) 0x30, (byte) 0x30,
                (byte) 0x00, (byte) 0x00, (byte) 0x00};
        return encrypt(sourceCmd);
    }

    private boolean parseSessionKey(byte[] value) {
        boolean result;
        byte[] response = decryptResponse(value);
        // Works from the raw notification and decrypts it itself. A block starting 06 02 is a
        // handshake reply whose bytes 3 to 6 become the static key, so 06 02 xx A1 B2 C3 D4 stores
        // A1 B2 C3 D4.
        if (response[0] == 0x06 && response[1] == 0x02) {
            sessionKey = new byte[4];
            sessionKey[0] = response[3];
            sessionKey[1] = response[4];
            sessionKey[2] = response[5];
            sessionKey[3] = response[6];
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    private byte[] decryptResponse(byte[] value) {
        byte[] result = null;
        if (value != null) {
            // Only the first 16 bytes of a notification are decrypted and any further bytes are
            // ignored; a null value gives null, which the handlers treat as no reply.
            byte[] tmp = new byte[16];
            System.arraycopy(value, 0, tmp, 0, 16);
            result = decrypt(tmp);
        }
        return result;
    }

    private byte[] encrypt(byte[] clear) {
        byte[] encrypted = null;
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(AES_KEY, "AES");
            // NoPadding accepts only whole 16-byte blocks, which every command builder supplies;
            // any exception leaves the result null instead of propagating.
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            encrypted = cipher.doFinal(clear);
        } catch (Exception e) {
        }
        return encrypted;
    }

    private byte[] decrypt(byte[] encrypted) {
        byte[] decrypted = null;
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(AES_KEY, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            decrypted = cipher.doFinal(encrypted);
        } catch (Exception ex) {
        }
        return decrypted;
    }
}
