/*
 * Lists the device's hardware sensors as comma-joined strings in two lists, under the keys
 * "sensors" and "sensors_tcel". The nested Holder creates the single instance the first time
 * getInstance is called. The constructor looks up the sensor service once from
 * AppContextHolder.appContext, so a missing context at that moment leaves every later result
 * empty.
 */
package com.ly.sec.device;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SensorInfo {
    /**
     * Set only in the constructor, so if no context existed then, it stays null for the life of
     * the singleton.
     */
    private SensorManager sensorManager = null;

    private SensorInfo() {
        Context context = AppContextHolder.appContext;
        if (null != context) {
            this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }
    }

    public static SensorInfo getInstance() {
        return SensorInfo.Holder.getInstance();
    }

    /**
     * Both keys are put only after the loop ends, so any exception, including a null
     * sensorManager, returns an empty map rather than partial lists.
     */
    public final Map<String, List<String>> getSensorDetails() {
        Map<String, List<String>> hmOut = new HashMap<>();

        List<String> sensors = new ArrayList<>();
        List<String> sensorsTcel = new ArrayList<>();

        try {
            List<Sensor> sensorList = this.sensorManager.getSensorList(Sensor.TYPE_ALL);
            for (Sensor sensor : sensorList) {
               // 传感器类型，厂商
                String type = sensor.getType() + "," + sensor.getVendor();
                // Both lists gain one entry per sensor in the same order, so index i in each list
                // describes the same sensor; an accelerometer's short entry starts with type 1.
                sensors.add(type);

               // 传感器类型，名称，版本，厂商，最大量程，最小延迟，功耗，分辨率
                String detail = sensor.getType() + "," +
                        sensor.getName() + "," +
                        sensor.getVersion() + "," +
                        sensor.getVendor() + "," +
                        sensor.getMaximumRange() + "," +
                        sensor.getMinDelay() + "," +
                        sensor.getPower() + "," +
                        sensor.getResolution();
                sensorsTcel.add(detail);
            }
            hmOut.put("sensors", sensors);
            hmOut.put("sensors_tcel", sensorsTcel);
        } catch (Exception ex) {
            // 异常暂不处理
        }

        return hmOut;
    }

    public static final class Holder {
        /**
         * JVM class initialization runs this once, on the first access to Holder, and makes that
         * creation thread-safe.
         */
        private static final SensorInfo INSTANCE = new SensorInfo();

        private Holder() {}

        public static SensorInfo getInstance() {
            return Holder.INSTANCE;
        }
    }
}
