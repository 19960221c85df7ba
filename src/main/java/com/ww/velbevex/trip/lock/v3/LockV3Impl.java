/*
 * Drives a Bluetooth LE lock through the shared BluetoothManager for two jobs: opening the lock
 * and reading whether it is open. Each job registers its own BleGattAdapter with the manager,
 * keeps that adapter on the caller's callback, and then connects or reads, so GATT events move the
 * work forward. Opening encrypts an unlock command and splits it into chunks. Each chunk is
 * written when the previous write is acknowledged, and then the status characteristic is polled
 * until its first byte is 1 or the poll budget runs out. Each job ends in a finish method that
 * unregisters the adapter, reports to the callback and clears the callback field.
 */
package com.ww.velbevex.trip.lock.v3;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.ww.velbevex.bean.user.UserTripBean;
import com.ww.velbevex.trip.ble.BluetoothManager;
import com.ww.velbevex.trip.ble.BluetoothManager.BleGattAdapter;
import com.ww.velbevex.trip.lock.LockConstants;
import com.ww.velbevex.trip.lock.LockController;
import com.ww.velbevex.trip.lock.callback.ReadStatusCallback;
import com.ww.velbevex.trip.lock.callback.OpenLockCallback;
import com.ww.velbevex.trip.lock.v3.cmd.UnlockCommandFactory;
import com.ww.velbevex.trip.lock.v3.util.ByteUtils;
import com.ww.velbevex.trip.lock.v3.util.LockDataUtils;

import java.util.ArrayList;
import java.util.UUID;

/**
 * 跟车锁进行通讯的工具类。<br>
 * 通过此类，能实现跟车锁通讯的功能。主要功能包括： <br>
 * <ul>
 * <li>1、开锁
 * <li>2、读取锁状态
 * </ul>
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class LockV3Impl implements LockController {
    /** 轮询状态的时长（毫秒）。 */
    private static final int POLL_DELAY_MS = 50;
    /** 轮询的超时总时长（毫秒）。 */
    private static final long TIMEOUT_MS = 1000 * 5;

    /**
     * Commands are written to writeUuid and results are read from statusUuid, both under
     * serviceUuid.
     */
    private static final UUID serviceUuid = UUID.fromString("");
    private static final UUID secondUuid = UUID.fromString("");
    private static final UUID thirdUuid = UUID.fromString("");
    private static final UUID fourthUuid = UUID.fromString("");
    private static final UUID fifthUuid = UUID.fromString("");
    private static final UUID sixthUuid = UUID.fromString("");
    private static final UUID seventhUuid = UUID.fromString("");
    private static final UUID eighthUuid = UUID.fromString("");
    private static final UUID writeUuid = UUID.fromString("");
    private static final UUID statusUuid = UUID.fromString("");
    private static final UUID eleventhUuid = UUID.fromString("");

    private BluetoothManager bleManager;

    /**
     * Encrypted unlock command split into chunks and sent in order; null when buildKey yields an
     * empty key, and then no chunk is ever written.
     */
    private ArrayList<byte[]> commandQueue;
    private OpenLockCallback openCallback;
    private ReadStatusCallback statusCallback;
    /**
     * Not a clock time: it adds up the delays of status polls already started, and
     * handleOpenResult compares the sum with TIMEOUT_MS.
     */
    private long startTime = 0;
    /**
     * Index of the next chunk to write; only a successful writeCommand moves it forward.
     */
    int commandIndex = 0;

    /**
     * 使用Context创建工具类的实例。
     * 
     * @param context
     */
    public LockV3Impl(Context context) {
        bleManager = BluetoothManager.getInstance(context);
    }

    /**
     * Matches when the device address equals the trip's Bluetooth MAC, or when the five
     * scan-record bytes starting at offset 7, converted by ByteUtils.byte2hexNoSeparator, equal
     * the trip's device id ignoring case.
     */
    @Override
    public boolean checkDevices(UserTripBean bean, BluetoothDevice device, byte[] scanRecord)
    {
        byte[] macAddressData = new byte[5];
        ByteUtils.arrayCopy(scanRecord,7,macAddressData,0,5);
        String lockmac=ByteUtils.byte2hexNoSeparator(macAddressData);
        return bean.getBluetooth_mac().equals(device.getAddress())||bean.getDevice_id().equalsIgnoreCase(lockmac);
    }

    @Override
    public void openLock(final UserTripBean bean, OpenLockCallback callback) {
        String key = buildKey();
        commandQueue = buildCommands(key);
        // Resets progress so each open starts from the first chunk with a full poll budget,
        // whatever an earlier open left behind.
        commandIndex = 0;
        startTime = 0;
        openCallback = callback;

        BleGattAdapter adapter = new BleGattAdapter() {
            @Override
            public void onServicesDiscovered() {
                super.onServicesDiscovered();
                // Writing starts only after services are discovered; if chunks were still unsent,
                // for example after a reconnect in the middle of the sequence, the whole sequence
                // restarts from chunk 0.
                if(commandQueue!=null&&commandIndex<commandQueue.size()) {
                    commandIndex = 0;
                    sendNextCommand();
                }
            }

            @Override
            public void onDisconnected() {
                super.onDisconnected();
                // Reconnects after a drop until the caller's callback reports a timeout; once
                // finishOpen has cleared openCallback, no reconnect is made.
                if(openCallback!=null&&!openCallback.isTimeOut()) {
                    bleManager.connect(bean.getBluetooth_mac());
                }
            }

            @Override
            public void onCharacteristicWrite(BluetoothGattCharacteristic characteristic,int status) {
                super.onCharacteristicWrite(characteristic, status);
                // Each write acknowledgement sends the next chunk, whatever its status; after the
                // last chunk the status is read once, and the answer arrives in
                // onCharacteristicRead.
                if(commandQueue!=null&&commandIndex<commandQueue.size()) {
                    sendNextCommand();
                }else {
                    if (!bleManager.readCharacteristic(serviceUuid,statusUuid)) {
                        finishOpen(false, "read status error");
                    }
                }
            }

            @Override
            public void onCharacteristicRead(
                    BluetoothGattCharacteristic characteristic, int status) {
                // A read with a non-success status is dropped here with no retry.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    handleOpenResult(characteristic.getUuid(),
                            characteristic.getValue());
                }
            }

            @Override
            public void onCharacteristicChanged(
                    BluetoothGattCharacteristic characteristic) {
                // Notifications from the lock go through the same result check as reads.
                handleOpenResult(characteristic.getUuid(),
                        characteristic.getValue());
            }
        };

        // Keeping the adapter on the callback lets finishOpen unregister it later.
        openCallback.setAdapter(adapter);
        bleManager.addGattAdapter(adapter);
        // 与蓝牙服务进行连接
        bleManager.connect(bean.getBluetooth_mac());
    }

    @Override
    public void readLockStatus(final UserTripBean bean,
            ReadStatusCallback callback) {
        // Held in a field so finishReadStatus can report to it and unregister its adapter.
        statusCallback = callback;

        BleGattAdapter adapter = new BleGattAdapter() {
            // 连接成功后，立刻读取状态
            @Override
            public void onServicesDiscovered() {
                super.onServicesDiscovered();
                // If the read cannot be started, it is retried once after 300 ms, and a second
                // failure reports STATUS_UNKNOWN.
                if (!bleManager.readCharacteristic(serviceUuid, statusUuid)) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!bleManager.readCharacteristic(
                                    serviceUuid,statusUuid)) {
                                finishReadStatus(LockConstants.STATUS_UNKNOWN);
                            }
                        }
                    }, 300);
                }
            }

            /**
             * 如果断开了连接，则认为是锁无反应。
             */
            @Override
            public void onDisconnected() {
                super.onDisconnected();
                finishReadStatus(LockConstants.STATUS_UNKNOWN);
            }

            /**
             * 读取到指定uuid的值，则判断锁的状态。
             */
            @Override
            public void onCharacteristicRead(
                    BluetoothGattCharacteristic characteristic, int status) {
                super.onCharacteristicRead(characteristic, status);
                onReadStatusResult(characteristic.getUuid(),
                        characteristic.getValue());
            }

            /**
             * 读取到指定uuid的值，则判断锁的状态。
             */
            @Override
            public void onCharacteristicChanged(
                    BluetoothGattCharacteristic characteristic) {
                super.onCharacteristicChanged(characteristic);
                onReadStatusResult(characteristic.getUuid(),
                        characteristic.getValue());
            }
        };

        statusCallback.setAdapter(adapter);
        bleManager.addGattAdapter(adapter);

        // When a connection is already up, the status is read right away rather than through
        // onServicesDiscovered.
        int status = bleManager.getConnectionState();
        if (status != BluetoothProfile.STATE_CONNECTED) {
            // 如果蓝牙未连接，则先进行连接，连接成功后读取状态
            bleManager.connect(bean.getBluetooth_mac());
        } else {
            bleManager.readCharacteristic(serviceUuid, statusUuid);
        }
    }

    /**
     * 延时触发读取开锁结果。
     * 
     * @param delayMs 毫秒
     */
    private void pollLockStatus(final int delayMs) {
        // Runs on the main looper after delayMs. A read that starts adds delayMs to the poll
        // budget, and its answer returns through handleOpenResult, which may schedule the next
        // poll.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

            @Override
            public void run() {
                if (bleManager.readCharacteristic(serviceUuid, statusUuid)) {
                    startTime += delayMs;
                } else {
                    finishOpen(false, "read status error");
                }
            }
        }, delayMs);
    }

    /**
     * 处理读取状态结果。
     * 
     * @param uuid
     * @param value
     */
    public void onReadStatusResult(UUID uuid, byte[] value) {
        if (uuid == null || value == null) {
            return;
        }

        if (statusUuid.toString().equals(uuid.toString())) {
            // The first byte decides the result: 1 means unlocked, and any other value means
            // locked.
            finishReadStatus(value[0] == 1 ? LockConstants.STATUS_UNLOCKED : LockConstants.STATUS_LOCKED);
        }
    }

    /**
     * 处理开锁后的结果。
     * 
     * @param uuid uuid
     * @param value 值
     */
    private void handleOpenResult(UUID uuid, byte[] value) {
        if (uuid == null || value == null) {
            return;
        }

        if (statusUuid.toString().equals(uuid.toString())) {
            // With POLL_DELAY_MS 50 and TIMEOUT_MS 5000, after 99 failed polls startTime is 4950,
            // so one more poll runs; after 100 it is 5000 and the open ends with "time out".
            boolean openSuccess = (0x01 == value[0]);
            if (openSuccess) {
                finishOpen(true, "success");
            } else {
                if (startTime < TIMEOUT_MS) {
                    pollLockStatus(POLL_DELAY_MS);
                } else {
                    finishOpen(false, "time out");
                }
            }
        }
    }

    /**
     * 完成开锁过程，进行必要的清理工作。
     * 
     * @param openSuccess 开关锁是否成功
     * @param message 信息
     */
    private void finishOpen(boolean openSuccess, String message) {
        // The null check means only the first finish acts: it unregisters the adapter and clears
        // the field, so later results, write errors or poll failures do nothing.
        if (openCallback != null) {
            bleManager.removeGattAdapter(openCallback.getAdapter());

            // A callback that has already timed out is not told the result, but its adapter is
            // still removed.
            if (!openCallback.isTimeOut()) {
                openCallback.onOpenLock(openSuccess, message);
            }

            openCallback = null;
        }
    }

    /**
     * 完成读取状态请求，进行必要的清理工作。
     * 
     * @param status 状态
     */
    private void finishReadStatus(int status) {
        if (statusCallback != null) {
            bleManager.removeGattAdapter(statusCallback.getAdapter());

            // Unlike finishOpen, this reports without checking for a timeout.
            statusCallback.onReadStatus(status);
            statusCallback = null;
        }
    }

    /**
     * Converts the key with LockDataUtils.str2byte, wraps it in an unlock command, encrypts it,
     * and splits the result into a list of byte arrays.
     */
    private ArrayList<byte[]> buildCommands(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        byte[] cmd = UnlockCommandFactory.createUnlockCmd(
                LockDataUtils.str2byte(key)).encrypt();
        return LockDataUtils.splitToByteArr(cmd);
    }

    /**
     * 发送写入指令。
     */
    private void sendNextCommand() {
        // The first attempt ignores failure. A failed write gets one retry 100 ms later, and if
        // that retry also fails, the open ends with "write error". After a successful write, the
        // next chunk waits for its write acknowledgement.
        final boolean success = writeCommand(commandQueue.get(commandIndex),true);
        if(!success) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Bounds check because the index may have moved before the delayed retry runs.
                    if(commandQueue.size()>commandIndex) {
                        writeCommand(commandQueue.get(commandIndex),false);
                    }
                }
            },100);
        }
    }

    /**
     * 写入数据。
     * @return
     */
    private boolean writeCommand(byte[] data,boolean ignoreError) {
        boolean success = false;
        // A null chunk returns false without writing and without ending the open.
        if (data != null) {
            success = bleManager.writeCharacteristic(serviceUuid, writeUuid, data);
            if (!success) {
                if(!ignoreError) {
                    finishOpen(false, "write error");
                }
            }else {
                commandIndex++;
            }
        }
        return success;
    }

    /**
     * 从内置的Base64字符串中取出部分字符，构造密钥。
     * @return 密钥
     */
    private String buildKey() {
        String key = new String(Base64.decode("".getBytes(),Base64.DEFAULT));
        // Keeps the characters at indexes 0, 2, 5 and 8 of the decoded text, so the key has four
        // characters and the decoded text needs at least nine.
        return key.substring(0,1)+key.substring(2,3)+key.substring(5,6)+key.substring(8,9);
    }
}
