/*
 * Runs one location request at a time over an ILocationExecutor and fans the outcome out to
 * registered listeners. startLocating either serves a recent cached fix, or starts the executor,
 * sets requesting and posts a timeout message. The first of a result, a failure or the 36-second
 * timeout clears requesting, and later callbacks for that request are dropped. Successful fixes
 * are kept in lastLocation for the cache and for getLastLocation. Each getInstance call builds a
 * new engine over a new CompatExecutor.
 */
package com.qualerel.location.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.location.compat.CompatExecutor;
import com.qualerel.location.entity.FailInfo;
import com.qualerel.location.entity.LocationInfo;
import com.qualerel.location.entity.LogInfo;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public class LocationEngine {
    private static Context appContext;
    private static final int MSG_TIMEOUT = 1;
    private static final long TIMEOUT_MS = 36000L;
    /**
     * Created by addListener and null until then, which the notify methods check for. The
     * copy-on-write set tolerates adds and removes during a notification, and it keeps a single
     * entry for a duplicate add.
     */
    private CopyOnWriteArraySet<LocationListener> listeners;
    private LocationOption option;
    private ILocationExecutor executor;
    private LocationInfo lastLocation;
    private TimeOutHandler timeOutHandler;
    /**
     * True from a started request until its first outcome. It gates both startLocating and the
     * inner listener's callbacks.
     */
    private boolean requesting;
    public static ChangeQuickRedirect changeQuickRedirect;

    private LocationEngine(ILocationExecutor locationExecutor, LocationOption locationOption) {
        this.executor = locationExecutor;
        locationExecutor.setListener(new InnerLocationListener());
        this.option = locationOption;
        // Handler's no-argument constructor binds to the current thread's Looper. The engine must
        // therefore be created on a thread that has one, and timeouts run on that thread.
        this.timeOutHandler = new TimeOutHandler();
    }

    public static LocationEngine getInstance(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 34402, new Class[]{Context.class}, LocationEngine.class);
        return proxyResult.isSupported ? (LocationEngine) proxyResult.result : getInstance(context, LocationOption.defaultOption());
    }

    public static LocationEngine getInstance(Context context, LocationOption option) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, option}, null, changeQuickRedirect, true, 34403, new Class[]{Context.class, LocationOption.class}, LocationEngine.class);
        if (proxyResult.isSupported) {
            return (LocationEngine) proxyResult.result;
        } else {
            if (option == null) {
                option = LocationOption.defaultOption();
            }

            // Each call overwrites the static context and returns a fresh engine. Separate
            // instances share no listeners or cached fix.
            appContext = context;
            return new LocationEngine(new CompatExecutor(context, option), option);
        }
    }

    /**
     * Returns lastLocation only while it is younger than expiredTime milliseconds. With 120000, a
     * fix 90 s old is returned, but one 130 s old gives null.
     */
    private LocationInfo getCachedLocation(int expiredTime) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{expiredTime}, this, changeQuickRedirect, false, 34409, new Class[]{Integer.TYPE}, LocationInfo.class);
        if (proxyResult.isSupported) {
            return (LocationInfo) proxyResult.result;
        } else if (lastLocation != null && System.currentTimeMillis() - lastLocation.getLocationTime() < (long) expiredTime) {
            return lastLocation;
        }

        return null;
    }

    private void notifyFail(FailInfo failInfo) {
        if (PatchProxy.proxy(new Object[]{failInfo}, this, changeQuickRedirect, false, 34411, new Class[]{FailInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Having no listener set, or an empty one, is a no-op, and null entries are skipped below.
        if (this.listeners == null || this.listeners.size() == 0) {
            return;
        }
        Iterator<LocationListener> listenerIterator = this.listeners.iterator();

        while (listenerIterator.hasNext()) {
            LocationListener locationListener = listenerIterator.next();
            if (locationListener != null) {
                locationListener.onLocationFail(failInfo);
            }
        }
    }

    private void notifyLocation(LocationInfo locationInfo) {

        if (PatchProxy.proxy(new Object[]{locationInfo}, this, changeQuickRedirect, false, 34410, new Class[]{LocationInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.listeners == null || this.listeners.size() == 0) {
            return;
        }

        Iterator<LocationListener> listenerIterator = this.listeners.iterator();

        while (listenerIterator.hasNext()) {
            LocationListener locationListener = listenerIterator.next();
            if (locationListener != null) {
                locationListener.onReceiveLocation(locationInfo);
            }
        }

    }

    private void onTimeout() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34412, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // A finished request, or a message that arrives after stop, is ignored. requesting is
        // cleared before notifying, so a late executor result is then dropped.
        if (!this.requesting) {
            return;
        }
        this.requesting = false;
        if (this.listeners == null || this.listeners.size() == 0) {
            return;
        }

        Iterator<LocationListener> listenerIterator = this.listeners.iterator();

        while (listenerIterator.hasNext()) {
            LocationListener locationListener = listenerIterator.next();
            if (locationListener != null) {
                // Each listener gets its own FailInfo with type 3 and code "-101".
                LogInfo logInfo = new LogInfo();
                logInfo.getTrendLog().setType(0).setResultCode("-101").setSdkType("1");
                FailInfo failInfo = new FailInfo()
                        .setType(3)
                        .setCode("-101");

                failInfo.setLogInfo(logInfo);
                locationListener.onLocationFail(failInfo);
            }
        }

    }

    public LocationInfo getLastLocation() {
        return this.lastLocation;
    }

    public LocationEngine addListener(LocationListener locationListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{locationListener}, this, changeQuickRedirect, false, 34404, new Class[]{LocationListener.class}, LocationEngine.class);
        if (result.isSupported) {
            return (LocationEngine) result.result;
        }
        // Only one set is created, even if two threads add the first listener at once.
        synchronized (this) {
            if (this.listeners == null) {
                this.listeners = new CopyOnWriteArraySet<>();
            }
        }

        this.listeners.add(locationListener);

        return this;
    }

    public void setOption(LocationOption option) {

        if (PatchProxy.proxy(new Object[]{option}, this, changeQuickRedirect, false, 34408, new Class[]{LocationOption.class}, Void.TYPE).isSupported) {
            return;
        }

        // The option is kept for cache checks and is also pushed to the executor, which rebuilds
        // the AMap client option from it.
        this.option = option;
        this.executor.setLocationOption(option);

    }

    public synchronized boolean startLocating() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34406, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        System.currentTimeMillis();

        if (this.requesting) {
            return false;
        }

        if (this.option == null) {
            return false;
        }

        // A cache hit notifies listeners directly, bypassing the inner listener, and returns
        // false. requesting stays false and the executor is not started.
        if (this.option.isCacheEnabled()) {
            LocationInfo locationInfo = this.getCachedLocation(this.option.getExpiredTime());
            if (locationInfo != null) {
                this.notifyLocation(locationInfo);
                return false;
            }
        }

        // requesting is set before the executor starts, so a callback delivered during
        // startLocation is not dropped.
        this.requesting = true;

        this.executor.startLocation();

        // If no outcome removes this message first, onTimeout runs TIMEOUT_MS after the start.
        Message msg = this.timeOutHandler.obtainMessage(MSG_TIMEOUT);
        this.timeOutHandler.sendMessageDelayed(msg, TIMEOUT_MS);

        return true;
    }

    public void stop() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34407, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The executor's stop also unregisters its adapter and destroys the AMap client. Clearing
        // the timeout and requesting lets startLocating accept a new call.
        this.executor.stop();
        this.timeOutHandler.removeMessages(MSG_TIMEOUT);
        this.requesting = false;
    }

    public void removeListener(LocationListener locationListener) {

        if (PatchProxy.proxy(new Object[]{locationListener}, this, changeQuickRedirect, false, 34405, new Class[]{LocationListener.class}, Void.TYPE).isSupported) {
            return;
        }

        if (this.listeners == null) {
            return;
        }

        this.listeners.remove(locationListener);
    }

    public class TimeOutHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 34415, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            if (msg.what == MSG_TIMEOUT) {
                onTimeout();
            }

            // Every message is still passed on to Handler's default handling.
            super.handleMessage(msg);
        }
    }

    public class InnerLocationListener implements LocationListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        private InnerLocationListener() {
        }

        @Override
        public void onLocationFail(FailInfo failInfo) {
            if (PatchProxy.proxy(new Object[]{failInfo}, this, changeQuickRedirect, false, 34414, new Class[]{FailInfo.class}, Void.TYPE).isSupported) {
                return;
            }

            // An outcome that arrives after a timeout or a stop is dropped. Otherwise the pending
            // timeout is removed first, so it cannot report a second failure.
            if (!requesting) {
                return;
            }
            timeOutHandler.removeMessages(MSG_TIMEOUT);
            requesting = false;
            notifyFail(failInfo);
        }

        @Override
        public void onReceiveLocation(LocationInfo locationInfo) {
            if (PatchProxy.proxy(new Object[]{locationInfo}, this, changeQuickRedirect, false, 34413, new Class[]{LocationInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            if (!requesting) {
                return;
            }
            timeOutHandler.removeMessages(MSG_TIMEOUT);
            requesting = false;
            // Only fixes delivered for a live request are cached.
            lastLocation = locationInfo;
            notifyLocation(locationInfo);
        }
    }

    /**
     * The engine calls these on the thread that delivers the executor's callback, or on the
     * handler's thread for timeouts.
     */
    public interface LocationListener {
        /**
         * 定位成功回调
         *
         * @param locationInfo 定位数据
         */
        void onReceiveLocation(LocationInfo locationInfo);

        /**
         * 定位失败回调
         *
         * @param failInfo 失败数据
         */
        void onLocationFail(FailInfo failInfo);
    }
}
