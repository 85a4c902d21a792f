/*
 * Coordinates on-device motion, light and touch collection through one shared instance. Pages call
 * onPageChanged to record the current page, then startListening, which logs whether monitoring is
 * on and starts SensorDataCore and TouchDataCore only for a page that ReCrawlerDataConfig enables.
 * stopListening ends touch tracking and stops the sensors, which uploads any buffered samples. The
 * config is created here, and SensorDataCore reads its upload and sampling intervals back through
 * getInstance().
 */
package com.velralio.android.hotelcontainer.collect;

import android.content.Context;
import android.view.MotionEvent;

import com.velralio.android.hotelcontainer.collect.core.ReCrawlerDataConfig;
import com.velralio.android.hotelcontainer.collect.core.SensorDataCore;
import com.velralio.android.hotelcontainer.collect.core.TouchDataCore;
import com.velralio.android.hotelcontainer.collect.http.ReCrawlerHttpConfig;
import com.velralio.android.hotelcontainer.track.HotelTCTrackTools;
import com.velralio.android.hotelcontainer.track.HotelTrackEntity;
import com.velralio.base.BaseApplication;
import com.velralio.base.utils.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ReCrawlerDataManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Marked volatile so that the double-checked locking in getInstance never hands another thread
     * a partly built manager.
     */
    private static volatile ReCrawlerDataManager instance;
    private ReCrawlerDataConfig config = new ReCrawlerDataConfig();
    private String currentPageName;
    private SensorDataCore sensorDataCore = new SensorDataCore();
    private TouchDataCore touchDataCore = new TouchDataCore();

    private ReCrawlerDataManager() {
    }

    public static ReCrawlerDataManager getInstance() {
        // When PatchProxy reports the redirect as supported, its result replaces the method body;
        // every method in these classes opens with the same guard.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1605, new Class[0], ReCrawlerDataManager.class);
        if (result.isSupported) {
            return (ReCrawlerDataManager) result.result;
        }
        // Checked once without the lock for speed and again inside it, so two racing first callers
        // still create a single instance.
        if (instance == null) {
            synchronized (ReCrawlerDataManager.class) {
                if (instance == null) {
                    instance = new ReCrawlerDataManager();
                }
            }
        }
        return instance;
    }

    private void releaseCollectors() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1612, new Class[0], Void.TYPE).isSupported) {
            this.touchDataCore.finishTracking();
            this.sensorDataCore.stop();
        }
    }

    public ReCrawlerDataConfig getConfig() {
        return this.config;
    }

    public String getCurrentPageName() {
        return this.currentPageName;
    }

    public void onTouchEvent(MotionEvent motionEvent) {
        if (!PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 1610, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            this.touchDataCore.handleTouchEvent(motionEvent);
        }
    }

    public void requestConfig() {
        // Returns early when the redirect handles the call, so the config request below is
        // skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1608, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The config request is sent only while the A/B switch is on; with it off nothing goes
        // over the network.
        if (this.config.isMonitorEnabled()) {
            new ReCrawlerHttpConfig().requestSensorTrackConfig();
        }
    }

    public void reportConfigRequest(boolean isSuccess) {
        // The flag is boxed as a Byte of 1 or 0 only for the proxy's argument array; the body
        // below reads the original boolean.
        if (!PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1609, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            HotelTrackEntity hotelTrackEntity = new HotelTrackEntity();
            if (isSuccess) {
                hotelTrackEntity.category = "hotel_sensor_requestconfig_success";
            } else {
                hotelTrackEntity.category = "hotel_sensor_requestconfig_fail";
            }
            hotelTrackEntity.setAction("hotel_tech");
            // Reported under the fixed page name "LoadingActivity", not currentPageName.
            HotelTCTrackTools.trackActionEntityWithPage(BaseApplication.getContext(), "LoadingActivity", hotelTrackEntity);
        }
    }

    public void onPageChanged(String pageName) {
        // With monitoring off the method returns before storing the name, so currentPageName keeps
        // its old value, possibly null.
        if (PatchProxy.proxy(new Object[]{pageName}, this, changeQuickRedirect, false, 1611, new Class[]{String.class}, Void.TYPE).isSupported || !this.config.isMonitorEnabled()) {
            return;
        }
        this.currentPageName = pageName;
        // A page outside the enabled list is still stored as current, but the collectors keep the
        // name of the last enabled page.
        if (this.config.isPageEnabled(pageName)) {
            this.touchDataCore.setPageName(this.currentPageName);
            this.sensorDataCore.setPageName(this.currentPageName);
        }
    }

    public void startListening(Context context) {
        // A null context makes the whole call a no-op, with no tracking event either.
        if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1606, new Class[]{Context.class}, Void.TYPE).isSupported && context != null) {
            // With monitoring off, only a "closed" event is tracked and no collector starts.
            if (!this.config.isMonitorEnabled()) {
                HotelTrackEntity hotelTrackEntity = new HotelTrackEntity();
                hotelTrackEntity.category = "hotel_sensor_isClose";
                hotelTrackEntity.setAction("hotel_tech");
                HotelTCTrackTools.trackActionEntityWithPage(context, this.currentPageName, hotelTrackEntity);
                return;
            }
            HotelTrackEntity hotelTrackEntity = new HotelTrackEntity();
            hotelTrackEntity.category = "hotel_sensor_isOpen";
            hotelTrackEntity.setAction("hotel_tech");
            HotelTCTrackTools.trackActionEntityWithPage(context, this.currentPageName, hotelTrackEntity);
            // Relies on onPageChanged having run first: if currentPageName is still null, neither
            // list contains it and collection does not start.
            if (!this.config.isPageEnabled(this.currentPageName)) {
                return;
            }
            LogUtil.debugWithTag("ReCrawler", "开始数据监听");
            // The sensor timer's first tick is 200 ms after scheduling, so the context set on the
            // next line is normally in place before the first upload needs it.
            this.sensorDataCore.startSensors(context);
            this.sensorDataCore.setContext(context);
            this.touchDataCore.setEnabled(true);
            this.touchDataCore.setContext(context);
        }
    }

    public void stopListening() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1607, new Class[0], Void.TYPE).isSupported) {
            LogUtil.debugWithTag("ReCrawler", "结束数据监听");
            // Touch tracking is finished first, then the sensor core uploads its remaining samples
            // and unregisters every sensor.
            releaseCollectors();
        }
    }
}
