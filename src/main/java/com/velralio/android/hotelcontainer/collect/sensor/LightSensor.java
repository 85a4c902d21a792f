/*
 * Keeps the latest ambient light reading for polling through getLightLevel. Each light sensor
 * event overwrites it, and it reads 0 until the first event.
 */
package com.velralio.android.hotelcontainer.collect.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import com.velralio.base.utils.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LightSensor extends TEBaseSensor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private float lightLevel = 0;

    public float getLightLevel() {
        return lightLevel;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 1668, new Class[]{SensorEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (event == null) {
            return;
        }
        if (event.sensor == null) {
            return;
        }
        // Events from other sensor types are ignored.
        if (event.sensor.getType() == Sensor.TYPE_LIGHT) {
            // Only values[0] is read; Android light sensors report illuminance there, in lux.
            try {
                lightLevel = event.values[0];
            } catch (Exception e) {
                LogUtil.d("ReCrawler", "LightSensor onSensorChanged" + e.getMessage());
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
