/*
 * Holds one shared instance that switches a camera torch through CameraManager. getIns creates it
 * once, and on API 23+ init picks the first camera reporting a flash. setTorch switches that
 * camera and records the outcome in turnOn, which toggleFlashlight, turnOff and isTurnOn all read.
 * release only drops the shared reference; it does not switch the torch off.
 */
package com.ww.velbevex.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;

/**
 * 手电筒：the torch of the first camera that has a flash (CameraManager.setTorchMode, API 23+;
 * on older systems, or without a flash, the calls do nothing).
 */
public class FlashlightController {

    private static FlashlightController ins;

    private CameraManager cameraManager;
    private String cameraId;
    private boolean turnOn;

    /**
     * Synchronized so that concurrent first calls build only one instance; the application context
     * keeps the singleton from holding an Activity.
     */
    public static synchronized FlashlightController getIns(Context context) {
        if (ins == null) {
            ins = new FlashlightController();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Below API 23 init is skipped, leaving cameraId null, so every setTorch returns
                // without doing anything.
                ins.init(context.getApplicationContext());
            }
        }
        return ins;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void init(Context context) {
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String id : cameraManager.getCameraIdList()) {
                Boolean hasFlash = cameraManager.getCameraCharacteristics(id)
                        .get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                // FLASH_INFO_AVAILABLE may be null; Boolean.TRUE.equals treats null as no flash.
                if (Boolean.TRUE.equals(hasFlash)) {
                    cameraId = id;
                    return;
                }
            }
        } catch (CameraAccessException | RuntimeException e) {
            // A failed camera query leaves no torch camera, which makes later torch calls no-ops.
            cameraId = null;
        }
    }

    public boolean isTurnOn() {
        return turnOn;
    }

    public void toggleFlashlight() {
        setTorch(!turnOn);
    }

    public void turnOff() {
        // Skips the camera call when the torch is already recorded as off.
        if (turnOn) {
            setTorch(false);
        }
    }

    /**
     * Drops the shared instance; the next getIns builds a new one.
     */
    public void release() {
        synchronized (FlashlightController.class) {
            // Only the current shared instance clears the reference, so releasing a stale instance
            // cannot drop a newer one.
            if (ins == this) {
                ins = null;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void setTorch(boolean on) {
        if (cameraId == null) {
            return;
        }
        try {
            cameraManager.setTorchMode(cameraId, on);
            // turnOn changes only after setTorchMode succeeds; on failure the state is recorded as
            // off.
            turnOn = on;
        } catch (CameraAccessException | RuntimeException e) {
            turnOn = false;
        }
    }
}
