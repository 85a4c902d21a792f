/*
 * Keeps the latest magnetic field reading for polling through the getters. Registered through
 * TESensorManager, each magnetic field event overwrites all three axis values. The getters return
 * 0 until the first event.
 */
package com.velralio.android.hotelcontainer.collect.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import com.velralio.base.utils.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MagneticSensor extends TEBaseSensor {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Android reports the field strength on each axis in microtesla.
     */
    private float valueX = 0;
    private float valueY = 0;
    private float valueZ = 0;

    public float getValueX() {
        return valueX;
    }

    public float getValueY() {
        return valueY;
    }

    public float getValueZ() {
        return valueZ;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 1669, new Class[]{SensorEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (event == null) {
            return;
        }
        if (event.sensor == null) {
            return;
        }
        // Events from other sensor types leave the stored values unchanged.
        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            // A values array shorter than three entries is caught and logged; any axes already
            // assigned keep their new values.
            try {
                valueX = event.values[0];
                valueY = event.values[1];
                valueZ = event.values[2];
            } catch (Exception e) {
                LogUtil.d("ReCrawler", "MagneticSensor onSensorChanged" + e.getMessage());
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
