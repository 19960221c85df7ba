package com.ww.velbevex.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Older name of VersionUtils (isNewVer, getNewVerDownUrl, startBrowser, stringToBitmap), with the
 * price symbol and the Bluetooth check.
 */
public class AppUtils extends VersionUtils {

    public static final String PRICE_SYMBOL = "¥";

    /**
     * True when the phone supports Bluetooth LE and Bluetooth is switched on.
     */
    public static boolean isBleEnable(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
                && adapter != null && adapter.isEnabled();
    }
}
