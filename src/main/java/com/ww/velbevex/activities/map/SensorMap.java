/*
 * Derives a compass heading from the accelerometer and magnetometer and pushes it in degrees to
 * one listener on every sensor event. The constructor registers this object for both sensors at
 * normal delay; each event updates the cached reading of its sensor, rebuilds the rotation matrix
 * from the two latest readings and reports the azimuth. onDestroy must be called to unregister,
 * after which the manager field is null.
 */
package com.ww.velbevex.activities.map;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.support.annotation.NonNull;

public class SensorMap implements SensorEventListener {
    SensorRotationListener listener;
    SensorManager sensorManager;

    public SensorMap(@NonNull Context context, @NonNull SensorRotationListener listener) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        aSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);// TYPE_ACCELEROMETER表示加速度传感器
        mSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);// TYPE_MAGNETIC_FIELD表示地磁场传感器

        // 给传感器注册监听器
        sensorManager.registerListener(this, aSensor, SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);

        this.listener = listener;
    }

    /**
     * Latest reading per sensor; until a sensor has reported, its array keeps its initial
     * contents.
     */
    float[] accelerometerValues = new float[3];
    float[] magneticFieldValues = new float[3];
    /**
     * Reused output buffers: values receives azimuth, pitch and roll in radians, and
     * rotationMatrix holds the 3x3 matrix as nine floats.
     */
    float[] values = new float[3];
    float[] rotationMatrix = new float[9];


    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            // 判断当前是否为地磁传感器
            // 赋值
            magneticFieldValues = event.values.clone();
        }
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // 判断当前是是否为加速度传感器
            // 赋值
            accelerometerValues = event.values.clone();
        }
        // 调用getRotationMatrix获得变换矩阵rotationMatrix
        SensorManager.getRotationMatrix(rotationMatrix, null, accelerometerValues,
                magneticFieldValues);
        SensorManager.getOrientation(rotationMatrix, values);

        // Only the azimuth is converted and reported, in the range -180 to 180 degrees; e.g. -π/2
        // radians becomes -90.
        values[0] = (float) Math.toDegrees(values[0]);
        listener.onRotation(values[0]);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    private Sensor aSensor, mSensor;

    public void onDestroy() {
        // Unregistering with only the listener drops the registrations for both sensors at once.
        sensorManager.unregisterListener(this);
        sensorManager = null;
        aSensor = null;
        mSensor = null;
    }

    interface SensorRotationListener {
        void onRotation(float degree);
    }
}
