/*
 * Carries a Bluetooth action name, a signal strength, and optionally the UUID and raw bytes taken
 * from a GATT characteristic when it is created.
 */
package com.ww.velbevex.bean.event;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Build;

import java.util.UUID;

public class BluetoothEvent {

    public final String action;
    public UUID uuid;
    public byte[]value;
    public int rssi;

    public BluetoothEvent(String action, int rssi, BluetoothGattCharacteristic characteristic) {
        this.action = action;
        this.rssi = rssi;
        // uuid and value are filled only when a characteristic is given and the API level is at
        // least JELLY_BEAN_MR2. Otherwise both stay null.
        if(characteristic!=null&&Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN_MR2){
            this.uuid = characteristic.getUuid();
            this.value = characteristic.getValue();
        }
    }

    @Override
    public String toString() {
        // Prints only the action, followed by the default Object string.
        return "BluetoothEvent{" +
                "action='" + action + '\'' +
                '}'+super.toString();
    }
}
