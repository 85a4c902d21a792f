/*
 * Samples accelerometer, gyroscope, magnetometer and light readings on a Timer and reports them in
 * batches through TraceClient. startSensors registers each sensor once and starts the timer; every
 * tick, collectSample appends a timestamped row per live sensor to uploadData and uploads when any
 * list passes ten rows. Once the upload interval has elapsed since the first tick, the tick calls
 * stop, which uploads what is left, cancels the timer, clears the buffer and unregisters the
 * sensors. The timer thread and the callers of stop share uploadData, the sensor fields and the
 * timer fields without locking.
 */
package com.velralio.android.hotelcontainer.collect.core;

import android.content.Context;

import com.velralio.android.hotelcontainer.apm.tracemonitor.SensorTraceMonitor;
import com.velralio.android.hotelcontainer.collect.ReCrawlerDataManager;
import com.velralio.android.hotelcontainer.collect.entity.SensorUploadData;
import com.velralio.android.hotelcontainer.collect.sensor.AccelerometerSensor;
import com.velralio.android.hotelcontainer.collect.sensor.GyroscopeSensor;
import com.velralio.android.hotelcontainer.collect.sensor.LightSensor;
import com.velralio.android.hotelcontainer.collect.sensor.MagneticSensor;
import com.velralio.android.hotelcontainer.collect.sensor.TEBaseSensor;
import com.velralio.android.hotelcontainer.collect.sensor.TESensorManager;
import com.velralio.android.hotelcontainer.collect.upload.UploadCallBack;
import com.velralio.android.hotelcontainer.collect.util.FormatUtil;
import com.velralio.android.hotelproxy.common.User;
import com.velralio.base.utils.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.trace.TraceClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class SensorDataCore {
    public static ChangeQuickRedirect changeQuickRedirect;
    private AccelerometerSensor accelerometerSensor;
    private Context context;
    private GyroscopeSensor gyroscopeSensor;
    private LightSensor lightSensor;
    /**
     * Despite its name, this holds the time of the first tick after startTimer, not of the last
     * upload; zero means not yet set.
     */
    private long lastUploadTime = 0;
    private MagneticSensor magneticSensor;
    private String pageName;
    private TESensorManager sensorManager = new TESensorManager();
    private Timer timer;
    private TimerTask timerTask;
    private UploadCallBack uploadCallBack;
    /**
     * Buffer of timestamped rows, one list per sensor, reused across uploads and emptied by
     * clearUploadData.
     */
    private SensorUploadData uploadData = new SensorUploadData();

    private void collectSample() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1617, new Class[0], Void.TYPE).isSupported) {
            SensorUploadData sensorUploadData = this.uploadData;
            if (sensorUploadData != null) {
                long timestamp = System.currentTimeMillis();
                // Set only once per run, so the check below measures total run time rather than
                // time since the last batch.
                if (this.lastUploadTime == 0) {
                    this.lastUploadTime = timestamp;
                }
                long uploadIntervalMillis = ReCrawlerDataManager.getInstance().getConfig().getUploadIntervalMillis();
                // With the 200 ms and 5000 ms defaults, ticks fall at about 0, 200, … ms after the
                // first; the elapsed time first exceeds 5000 at 5200 ms on the 27th tick, which
                // stops instead of sampling, so a run holds 26 samples per sensor.
                if (System.currentTimeMillis() - this.lastUploadTime > uploadIntervalMillis) {
                    stop();
                    return;
                }
                // Each sensor field is null until startSensors and again after releaseSensors, so
                // a sensor that was never registered adds no row.
                if (this.accelerometerSensor != null) {
                    // A row is [timestamp, x, y, z], with each axis formatted by FormatUtil; the
                    // light row below holds only the timestamp and the level.
                    List<Object> sample = new ArrayList<>();
                    sample.add(Long.valueOf(timestamp));
                    sample.add(FormatUtil.formatSixDigits(getAccelX(this.accelerometerSensor)));
                    sample.add(FormatUtil.formatSixDigits(getAccelY(this.accelerometerSensor)));
                    sample.add(FormatUtil.formatSixDigits(getAccelZ(this.accelerometerSensor)));
                    this.uploadData.acc.add(sample);
                }
                if (this.gyroscopeSensor != null) {
                    List<Object> sample = new ArrayList<>();
                    sample.add(Long.valueOf(timestamp));
                    sample.add(FormatUtil.formatSixDigits(getGyroX(this.gyroscopeSensor)));
                    sample.add(FormatUtil.formatSixDigits(getGyroY(this.gyroscopeSensor)));
                    sample.add(FormatUtil.formatSixDigits(getGyroZ(this.gyroscopeSensor)));
                    this.uploadData.gyr.add(sample);
                }
                if (this.magneticSensor != null) {
                    List<Object> sample = new ArrayList<>();
                    sample.add(Long.valueOf(timestamp));
                    sample.add(FormatUtil.formatSixDigits(getMagX(this.magneticSensor)));
                    sample.add(FormatUtil.formatSixDigits(getMagY(this.magneticSensor)));
                    sample.add(FormatUtil.formatSixDigits(getMagZ(this.magneticSensor)));
                    this.uploadData.mag.add(sample);
                }
                if (this.lightSensor != null) {
                    List<Object> sample = new ArrayList<>();
                    sample.add(Long.valueOf(timestamp));
                    sample.add(FormatUtil.formatSixDigits(this.lightSensor.getLightLevel()));
                    this.uploadData.light.add(sample);
                }
                // Across the 26 samples of the default run, the 11th and 22nd ticks each push the
                // lists past ten and upload them; the last four rows go out when stop runs on the
                // 27th tick.
                if (isUploadDataFull()) {
                    uploadData();
                    return;
                }
                return;
            }
        }
    }

    private float getAccelX(AccelerometerSensor sensor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sensor}, this, changeQuickRedirect, false, 1624, new Class[]{AccelerometerSensor.class}, Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        // The callers already null-check the field, so 0.0 is returned only if a null sensor is
        // passed in directly.
        if (sensor != null) {
            return sensor.getValueX();
        }
        return 0.0F;
    }

    private float getAccelY(AccelerometerSensor sensor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sensor}, this, changeQuickRedirect, false, 1625, new Class[]{AccelerometerSensor.class}, Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        if (sensor != null) {
            return sensor.getValueY();
        }
        return 0.0F;
    }

    private float getAccelZ(AccelerometerSensor sensor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sensor}, this, changeQuickRedirect, false, 1626, new Class[]{AccelerometerSensor.class}, Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        if (sensor != null) {
            return sensor.getValueZ();
        }
        return 0.0F;
    }

    private float getGyroX(GyroscopeSensor sensor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sensor}, this, changeQuickRedirect, false, 1621, new Class[]{GyroscopeSensor.class}, Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        if (sensor != null) {
            return sensor.getValueX();
        }
        return 0.0F;
    }

    private float getGyroY(GyroscopeSensor sensor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sensor}, this, changeQuickRedirect, false, 1622, new Class[]{GyroscopeSensor.class}, Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        if (sensor != null) {
            return sensor.getValueY();
        }
        return 0.0F;
    }

    private float getGyroZ(GyroscopeSensor sensor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sensor}, this, changeQuickRedirect, false, 1623, new Class[]{GyroscopeSensor.class}, Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        if (sensor != null) {
            return sensor.getValueZ();
        }
        return 0.0F;
    }

    private float getMagX(MagneticSensor sensor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sensor}, this, changeQuickRedirect, false, 1618, new Class[]{MagneticSensor.class}, Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        if (sensor != null) {
            return sensor.getValueX();
        }
        return 0.0F;
    }

    private float getMagY(MagneticSensor sensor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sensor}, this, changeQuickRedirect, false, 1619, new Class[]{MagneticSensor.class}, Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        if (sensor != null) {
            return sensor.getValueY();
        }
        return 0.0F;
    }

    private float getMagZ(MagneticSensor sensor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sensor}, this, changeQuickRedirect, false, 1620, new Class[]{MagneticSensor.class}, Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        if (sensor != null) {
            return sensor.getValueZ();
        }
        return 0.0F;
    }

    // true as soon as any one of the sensor lists is still empty
    private boolean isUploadDataEmpty() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1636, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        SensorUploadData sensorUploadData = this.uploadData;
        // With no buffer this reports not empty; uploadData also checks for null itself, so
        // nothing is sent either way.
        if (sensorUploadData == null) {
            return false;
        }
        // Because every list must hold a row, a run in which any one sensor never produces a row
        // uploads nothing; the rows are still cleared by stop.
        return sensorUploadData.acc.isEmpty() || this.uploadData.light.isEmpty() || this.uploadData.mag.isEmpty() || this.uploadData.gyr.isEmpty();
    }

    private boolean isUploadDataFull() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1635, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        SensorUploadData sensorUploadData = this.uploadData;
        if (sensorUploadData == null) {
            return false;
        }
        // The limit of ten is fixed here and does not read getBatchSize, so a batch is sent once
        // any list reaches 11 rows.
        if (sensorUploadData.acc.size() > 10 || this.uploadData.light.size() > 10 || this.uploadData.mag.size() > 10 || this.uploadData.gyr.size() > 10) {
            return true;
        }
        return false;
    }

    private void startTimer() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1616, new Class[0], Void.TYPE).isSupported) {
            // Read once when the timer is created; a config change takes effect only after
            // cancelTimer and a fresh start.
            long samplingIntervalMillis = ReCrawlerDataManager.getInstance().getConfig().getSamplingIntervalMillis();
            // An existing task is reused, so repeated starts neither reset lastUploadTime nor
            // schedule a second sampler.
            if (this.timerTask == null) {
                this.lastUploadTime = 0;
                LogUtil.debugWithTag("ReCrawler", "传感器数据任务开始");
                this.timerTask = new TimerTask() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1637, new Class[0], Void.TYPE).isSupported) {
                            SensorDataCore.this.collectSample();
                        }
                    }
                };
            }
            if (this.timer == null) {
                Timer newTimer = new Timer();
                this.timer = newTimer;
                // The first sample runs 200 ms after scheduling, then one runs every
                // samplingIntervalMillis on the timer's own thread.
                newTimer.schedule(this.timerTask, 200, samplingIntervalMillis);
            }
        }
    }

    public void clearUploadData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1631, new Class[0], Void.TYPE).isSupported) {
            LogUtil.debugWithTag("ReCrawler", "传感器数据数据清除");
            SensorUploadData sensorUploadData = this.uploadData;
            // Empties the lists in place, so the same SensorUploadData object stays in use.
            if (sensorUploadData != null) {
                sensorUploadData.clear();
            }
        }
    }

    public String generateUploadId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1634, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Combines a random UUID, the current time in milliseconds and the member id, joined by
        // underscores, so each batch gets its own log id.
        return UUID.randomUUID().toString() + "_" + System.currentTimeMillis() + "_" + User.getInstance().getMemberId();
    }

    public void registerSensor(Context context, TEBaseSensor sensor, int samplingPeriodUs, int sensorType) {
        Object[] args = {context, sensor, new Integer(samplingPeriodUs), new Integer(sensorType)};
        Class[] paramTypes = new Class[4];
        paramTypes[0] = Context.class;
        paramTypes[1] = TEBaseSensor.class;
        Class intType = Integer.TYPE;
        // The slot order of these assignments does not matter; both integer parameters share the
        // same Class.
        paramTypes[3] = intType;
        paramTypes[2] = intType;
        if (!PatchProxy.proxy(args, this, changeQuickRedirect, false, 1628, paramTypes, Void.TYPE).isSupported) {
            // Delegates to TESensorManager, which owns the actual registration.
            this.sensorManager.registerSensor(context, sensor, samplingPeriodUs, sensorType);
        }
    }

    public void startSensors(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1615, new Class[]{Context.class}, Void.TYPE).isSupported) {
            // Each sensor is created and registered only while its field is null, so a second call
            // registers nothing new and only reaches startTimer.
            if (this.lightSensor == null) {
                this.lightSensor = new LightSensor();
                registerSensor(context, this.lightSensor, 2, 5);
            }
            if (this.magneticSensor == null) {
                this.magneticSensor = new MagneticSensor();
                registerSensor(context, this.magneticSensor, 2, 2);
            }
            if (this.gyroscopeSensor == null) {
                this.gyroscopeSensor = new GyroscopeSensor();
                registerSensor(context, this.gyroscopeSensor, 2, 4);
            }
            if (this.accelerometerSensor == null) {
                this.accelerometerSensor = new AccelerometerSensor();
                registerSensor(context, this.accelerometerSensor, 2, 1);
            }
            startTimer();
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void stop() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1630, new Class[0], Void.TYPE).isSupported) {
            // Uploading comes first so buffered rows are sent before clearUploadData empties them;
            // when called from a tick, cancelling the timer inside its own task makes that tick
            // the last.
            uploadData();
            cancelTimer();
            clearUploadData();
            releaseSensors();
        }
    }

    public void unregisterSensor(TEBaseSensor sensor) {
        if (!PatchProxy.proxy(new Object[]{sensor}, this, changeQuickRedirect, false, 1629, new Class[]{TEBaseSensor.class}, Void.TYPE).isSupported) {
            this.sensorManager.unregisterSensor(sensor);
        }
    }

    private void cancelTimer() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1632, new Class[0], Void.TYPE).isSupported) {
            TimerTask task = this.timerTask;
            // The task is cancelled and dropped so that the next startTimer builds a new one and
            // resets lastUploadTime.
            if (task != null) {
                task.cancel();
                this.timerTask = null;
            }
            Timer currentTimer = this.timer;
            if (currentTimer != null) {
                // purge drops cancelled tasks from the queue before the timer is cancelled and
                // discarded; a later start creates a new Timer.
                currentTimer.purge();
                this.timer.cancel();
                this.timer = null;
            }
        }
    }

    public void releaseSensors() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1627, new Class[0], Void.TYPE).isSupported) {
            // Each sensor is unregistered and its field nulled, so collectSample adds no more rows
            // and startSensors can register it again.
            LightSensor light = this.lightSensor;
            if (light != null) {
                unregisterSensor(light);
                this.lightSensor = null;
            }
            MagneticSensor magnetic = this.magneticSensor;
            if (magnetic != null) {
                unregisterSensor(magnetic);
                this.magneticSensor = null;
            }
            GyroscopeSensor gyroscope = this.gyroscopeSensor;
            if (gyroscope != null) {
                unregisterSensor(gyroscope);
                this.gyroscopeSensor = null;
            }
            AccelerometerSensor accelerometer = this.accelerometerSensor;
            if (accelerometer != null) {
                unregisterSensor(accelerometer);
                this.accelerometerSensor = null;
            }
        }
    }

    public void uploadData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1633, new Class[0], Void.TYPE).isSupported) {
            SensorUploadData sensorUploadData = this.uploadData;
            if (sensorUploadData != null && !isUploadDataEmpty()) {
                // Without a context the report is skipped, but the buffer is still cleared below,
                // so those rows are dropped.
                if (this.context != null) {
                    try {
                        String generateUploadId = generateUploadId();
                        // Any exception from building or sending the report is swallowed, so a
                        // failed upload never stops the timer or the caller.
                        TraceClient.createMonitor(SensorTraceMonitor.class).setSensorData(this.uploadData).setPageName(this.pageName).setLogId(generateUploadId).report();
                        LogUtil.debugWithTag("ReCrawler", "传感器数据数据上传");
                    } catch (Exception ignored) {
                    }
                }
                // Clearing runs whether the report succeeded, failed or was skipped, so a batch is
                // never sent twice.
                clearUploadData();
            }
        }
    }
}
