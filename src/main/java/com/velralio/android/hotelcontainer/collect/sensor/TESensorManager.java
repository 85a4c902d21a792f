/*
 * Registers and unregisters TEBaseSensor listeners with the Android SensorManager. The system
 * service is looked up lazily from the first context passed to registerSensor and cached.
 * unregisterSensor uses that cached instance, so unregistering before any registration does
 * nothing.
 */
package com.velralio.android.hotelcontainer.collect.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TESensorManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SensorManager sensorManager;

    private void ensureSensorManager(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1672, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (sensorManager == null) {
            // Looked up only once; contexts passed later are not used for the lookup.
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }
    }

    public void registerSensor(Context context, TEBaseSensor sensor, int periodUs, int sensorType) {
        if (PatchProxy.proxy(new Object[]{context, sensor, new Integer(periodUs), new Integer(sensorType)}, this, changeQuickRedirect, false, 1670, new Class[]{Context.class, TEBaseSensor.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (sensor == null || context == null) {
            return;
        }
        ensureSensorManager(context);
        // getDefaultSensor returns null when the device has no sensor of the given type.
        Sensor s = sensorManager.getDefaultSensor(sensorType);
        // periodUs is the sampling period in microseconds, or one of the
        // SensorManager.SENSOR_DELAY_ constants.
        sensorManager.registerListener(sensor, s, periodUs);
    }

    public void unregisterSensor(TEBaseSensor sensor) {
        if (PatchProxy.proxy(new Object[]{sensor}, this, changeQuickRedirect, false, 1671, new Class[]{TEBaseSensor.class}, Void.TYPE).isSupported) {
            return;
        }
        if (sensorManager == null || sensor == null) {
            return;
        }
        // This overload removes the listener from every sensor it was registered with.
        sensorManager.unregisterListener(sensor);
    }
}
