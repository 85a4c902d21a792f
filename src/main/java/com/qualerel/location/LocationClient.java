/*
 * Runs location requests for callers and delivers each result to registered listeners. A request
 * from locate() runs on a shared background thread, which starts either a debug engine or a shared
 * LocationEngine, unless the cached place is under one second old. Engine reports reach
 * DefListener and pass through a LocationProcessor whose callback is DefCallback. DefCallback
 * caches the place, schedules the next periodic request and posts the outcome to the main thread.
 * There, observers are queued on an executor, and one-shot callbacks are called once and removed.
 * init() must run before locate(), and before the first getInstance() for its config to apply.
 */
package com.qualerel.location;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.velralio.base.BaseApplication;
import com.velralio.base.utils.DeviceInfoUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.location.engine.LocationEngine;
import com.qualerel.location.engine.LocationOption;
import com.qualerel.location.entity.FailInfo;
import com.qualerel.location.entity.LocationInfo;
import com.qualerel.location.entity.LogInfo;
import com.qualerel.location.entity.PlaceInfo;
import com.qualerel.location.entity.obj.SdkLog;
import com.qualerel.location.utils.LocationUtil;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LocationClient {

    /**
     * Passed to each PatchProxy.proxy call in this class. When the proxy reports a call as
     * supported, its result is returned in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * What of main-handler messages whose obj is the callback they belong to, so
     * removeMessages(TIMEOUT_MSG, callback) cancels only that callback's timeout.
     */
    private static final int TIMEOUT_MSG = 0x01;
    /**
     * What of the periodic-request message. scheduleNextRequest removes any queued one before
     * sending, so it doesn't stack copies.
     */
    private static final int REQUEST_MSG = 0x02;
    private Handler mainHandler;
    private ExecutorService executor;
    /**
     * One-shot listeners: each is removed after it gets a success, fail or timeout. The
     * copy-on-write set ignores duplicate adds and lets the notify loops remove entries while they
     * iterate over a snapshot.
     */
    private CopyOnWriteArraySet<LocationCallback> callbacks;
    /**
     * Stays null until the first addObserver. Unlike callbacks, observers stay registered across
     * runs and are called on the executor.
     */
    private CopyOnWriteArraySet<LocationObserver> observers;
    private ICoordinateHandler coordinateHandler;
    private ILocationLogger logger;

    /**
     * Set by startLocating and cleared by each notify method. It blocks a second engine start
     * while a run is active, and DefListener drops engine reports while it is false.
     */
    private boolean locating;

    /**
     * Start of the current run in epoch millis, or -1 when none is recorded. fillLogTime reads it
     * and then resets it.
     */
    private long startTime = -1;

    private IDebugEngine debugEngine;
    private boolean debugEnabled;

    //间隔定位时间（毫秒）
    private long intervalMillis = -1;

    //是否开启间隔定位
    private boolean periodicActive;

    private long lastRequestTime;

    /**
     * Static, so all clients share it. init creates it once on a thread named "location", and
     * every engine start from locate() is posted to it.
     */
    private static Handler backgroundHandler;
    /**
     * Cleared by the first init call. While it is set, locate() reports a failure instead of
     * starting a run.
     */
    private static boolean needsInit = true;
    /**
     * Last successful place, shared by all clients. It feeds the one-second replay in
     * startLocating and the cache window in requestWithParams.
     */
    private static PlaceInfo cachedPlace;
    private static Context appContext;
    /**
     * Config passed to init. DefaultHolder reads it when it builds the default client.
     */
    private static LocationConfig defaultConfig;

    private LocationConfig config;
    /**
     * Created and added to the shared engine only on the first start, so repeated runs don't
     * register duplicate listeners.
     */
    private DefListener engineListener;

    /**
     * Handed to every LocationProcessor. It turns each processed outcome into a dispatch on the
     * main thread.
     */
    private LocationCallback defaultCallback;

    /**
     * Observers stay null here until the first addObserver. The cached thread pool runs observer
     * calls, log writes, result processing and debug-engine starts.
     */
    private LocationClient(LocationConfig config) {
        this.config = config;
        defaultCallback = new DefCallback();
        callbacks = new CopyOnWriteArraySet<>();
        mainHandler = new LocationHandler(Looper.getMainLooper());
        executor = Executors.newCachedThreadPool();
    }

    public static LocationClient getInstance() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 34334, new Class[0], LocationClient.class);
        if (patchProxyResult.isSupported) {
            return (LocationClient) patchProxyResult.result;
        }
        // DefaultHolder builds the default client on the first call, so whatever config is present
        // at that moment is the one it keeps.
        return DefaultHolder.getInstance();
    }

    public static void init(Context context, LocationConfig locationConfig) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, locationConfig}, null, changeQuickRedirect, true, 34333, new Class[]{Context.class, LocationConfig.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // Only the first call has any effect. Later calls with another context or config are
        // ignored.
        if (needsInit) {
            // The application context is stored instead of the passed one, so the static field
            // holds a context that lives as long as the process.
            appContext = context.getApplicationContext();
            defaultConfig = locationConfig;
            // HandlerThread.getLooper returns null for a thread that hasn't started, so start()
            // must come before the handler is built.
            HandlerThread handlerThread = new HandlerThread("location");
            handlerThread.start();
            backgroundHandler = new Handler(handlerThread.getLooper());
            needsInit = false;
        }
    }

    public static PlaceInfo loadCachedPlace() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 34350, new Class[0], PlaceInfo.class);
        if (patchProxyResult.isSupported) {
            return (PlaceInfo) patchProxyResult.result;
        }
        // appContext is null until init has run.
        return LocationUtil.getCachedPlace(appContext);
    }

    private static LocationClient create(LocationConfig locationConfig) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{locationConfig}, null, changeQuickRedirect, true, 34335, new Class[]{LocationConfig.class}, LocationClient.class);
        if (patchProxyResult.isSupported) {
            return (LocationClient) patchProxyResult.result;
        }
        // A null config maps to the shared default client rather than a new instance.
        if (locationConfig == null) {
            return DefaultHolder.getInstance();
        }
        return new LocationClient(locationConfig);
    }

    public LocationClient addCallback(LocationCallback locationCallback) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{locationCallback}, this, changeQuickRedirect, false, 34336, new Class[]{LocationCallback.class}, LocationClient.class);
        if (patchProxyResult.isSupported) {
            return (LocationClient) patchProxyResult.result;
        }
        // The lock guards only the lazy creation of the set. The add below relies on the set being
        // thread-safe.
        synchronized (this) {
            if (callbacks == null) {
                callbacks = new CopyOnWriteArraySet<>();
            }
        }
        // Adding a callback that is already registered leaves the set unchanged, so the callback
        // is still notified once.
        this.callbacks.add(locationCallback);
        return this;
    }

    public void removeCallback(LocationCallback locationCallback) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{locationCallback}, this, changeQuickRedirect, false, 34337, new Class[]{LocationCallback.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        CopyOnWriteArraySet<LocationCallback> copyOnWriteArraySet = this.callbacks;
        if (copyOnWriteArraySet == null) {
            return;
        }
        copyOnWriteArraySet.remove(locationCallback);
    }

    public void addObserver(LocationObserver locationObserver) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{locationObserver}, this, changeQuickRedirect, false, 34338, new Class[]{LocationObserver.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        synchronized (this) {
            if (observers == null) {
                observers = new CopyOnWriteArraySet<>();
            }
        }
        this.observers.add(locationObserver);
    }

    public static LocationConfig getConfig() {
        return defaultConfig;
    }

    public void removeObserver(LocationObserver locationObserver) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{locationObserver}, this, changeQuickRedirect, false, 34339, new Class[]{LocationObserver.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        CopyOnWriteArraySet<LocationObserver> copyOnWriteArraySet = this.observers;
        if (copyOnWriteArraySet == null) {
            return;
        }
        copyOnWriteArraySet.remove(locationObserver);
    }

    /**
     * 设置了间隔定位将会自动启动间隔定位，否则必须手动调用locate()方法
     *
     * @param intervalSecond 单位为秒
     */
    public void setIntervalSeconds(int intervalSecond) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(intervalSecond)}, this, changeQuickRedirect, false, 34347, new Class[]{Integer.TYPE}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        if (intervalSecond > 0) {
            // For example, 30 seconds becomes 30000 ms. A run starts at once, and
            // getIntervalMillis then uses the value while debug mode is on.
            this.intervalMillis = intervalSecond * 1000;
            locate();
            return;
        }
        // Zero or negative input clears the interval, so getIntervalMillis falls back to the
        // config's location span.
        this.intervalMillis = -1;
    }

    public int getIntervalSeconds() {
        // Converts back to seconds, so 30000 ms gives 30. The -1 sentinel is returned unchanged.
        return this.intervalMillis > 0 ? (int) (this.intervalMillis / 1000) : (int) this.intervalMillis;
    }

    private long getIntervalMillis() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34356, new Class[0], Long.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Long) patchProxyResult.result).longValue();
        }
        // The custom interval applies only while debug mode is on and an interval is set.
        // Otherwise every delay comes from config.getLocationSpan().
        if (!this.debugEnabled || this.intervalMillis <= 0) {
            return this.config.getLocationSpan();
        }
        return this.intervalMillis;
    }

    private void scheduleNextRequest() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34355, new Class[0], Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // Nothing is scheduled unless auto location is on and startLocating has turned periodic
        // mode on. The same holds after stopPeriodic has cleared it.
        if (!this.config.isAutoLocationEnabled() || !this.periodicActive) {
            return;
        }
        // Removing first keeps a single pending request. For example, with a 60000 ms span the
        // next locate() comes 60 s after the latest outcome, because each DefCallback outcome
        // calls this.
        mainHandler.removeMessages(REQUEST_MSG);
        mainHandler.sendEmptyMessageDelayed(REQUEST_MSG, getIntervalMillis());
    }

    public LocationCallback requestWithCallback(LocationCallback locationCallback) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{locationCallback}, this, changeQuickRedirect, false, 34343, new Class[]{LocationCallback.class}, LocationCallback.class);
        if (patchProxyResult.isSupported) {
            return (LocationCallback) patchProxyResult.result;
        }
        if (locationCallback == null) {
            return null;
        }
        // The callback is registered before the run starts, so a run that is already in progress
        // still delivers to it.
        addCallback(locationCallback);
        locate();
        return locationCallback;
    }

    public LocationCallback requestWithParams(LocationParams locationParams, LocationCallback locationCallback) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{locationParams, locationCallback}, this, changeQuickRedirect, false, 34344, new Class[]{LocationParams.class, LocationCallback.class}, LocationCallback.class);
        if (patchProxyResult.isSupported) {
            return (LocationCallback) patchProxyResult.result;
        }
        if (locationCallback == null) {
            return null;
        }
        // With caching on, tryCachedLocation either answers from the cache and returns false,
        // which ends the call here with no timeout, or starts a request and returns true. With
        // caching off or null params, a request starts directly.
        boolean shouldRequest = locationParams != null && locationParams.isCacheEnabled();
        if (shouldRequest) {
            shouldRequest = tryCachedLocation(locationParams.getDialog(), locationParams.getCacheTime(), locationCallback);
            if (!shouldRequest) {
                return locationCallback;
            }
        } else {
            requestWithCallback(locationCallback);
        }
        // The message carries the callback as obj. If the callback is still registered when the
        // message fires, handleCallbackTimeout drops it, and each notify method cancels the
        // message before calling the callback.
        if (locationParams != null && locationParams.isTimeOutEnabled()) {
            Message obtainMessage = this.mainHandler.obtainMessage(TIMEOUT_MSG, locationCallback);
            this.mainHandler.sendMessageDelayed(obtainMessage, locationParams.getTimeOut());
        }
        return locationCallback;
    }

    private boolean tryCachedLocation(Dialog dialog, long loadDuration, LocationCallback locationCallback) {
        long cachedLocationTime;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{dialog, Long.valueOf(loadDuration), locationCallback}, this, changeQuickRedirect, false, 34345, new Class[]{Dialog.class, Long.TYPE, LocationCallback.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        if (locationCallback == null) {
            return false;
        }
        if (cachedPlace == null) {
            cachedLocationTime = 0;
        } else {
            cachedLocationTime = cachedPlace.getLocationTime();
        }
        // Example: with a 30000 ms cache time and a place fixed 10000 ms ago, 10000 < 30000, so
        // the cached place goes to the callback on the caller's thread and no engine run starts. A
        // place 40000 ms old falls through to a fresh request.
        if (cachedPlace != null && System.currentTimeMillis() - cachedLocationTime < loadDuration) {
            locationCallback.onSuccess(cachedPlace);
            this.mainHandler.removeMessages(TIMEOUT_MSG, locationCallback);
            return false;
        }
        // The dialog is shown only on a cache miss, just before the real request starts.
        if (dialog != null) {
            dialog.show();
        }
        requestWithCallback(locationCallback);
        return true;
    }

    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    public boolean isDebugEnabled() {
        return this.debugEnabled;
    }

    public void setDebugEngine(IDebugEngine iDebugEngine) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{iDebugEngine}, this, changeQuickRedirect, false, 34346, new Class[]{IDebugEngine.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        this.debugEngine = iDebugEngine;
        if (iDebugEngine != null) {
            // Each call registers a new DefListener with the debug engine, separate from
            // engineListener, so debug reports follow the same path as the shared engine's
            // reports.
            iDebugEngine.registerListener(new DefListener());
        }
    }

    public IDebugEngine getDebugEngine() {
        return this.debugEngine;
    }

    public void setCoordinateHandler(ICoordinateHandler iCoordinateHandler) {
        this.coordinateHandler = iCoordinateHandler;
    }

    public void setLogger(ILocationLogger iLocationLogger) {
        this.logger = iLocationLogger;
    }

    public void locate() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34342, new Class[0], Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        this.lastRequestTime = System.currentTimeMillis();
        // Before init there is no background handler, so the run fails at once with type 5 and
        // code "-102", posted to the main thread like every other outcome.
        if (needsInit) {
            this.mainHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34361, new Class[0], Void.TYPE).isSupported) {
                        LocationClient.dispatchFail(LocationClient.this, new FailInfo().setType(5).setCode("-102"));
                    }
                }
            });
        } else {
            // Posting to the one background thread keeps engine starts from all clients in order,
            // one after another.
            this.backgroundHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34362, new Class[0], Void.TYPE).isSupported) {
                        LocationClient.requestLocation(LocationClient.this);
                    }
                }
            });
        }
    }

    public void stopPeriodic() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34340, new Class[0], Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // With the flag cleared, a REQUEST_MSG that is already queued skips its locate() call, and
        // scheduleNextRequest stops rescheduling.
        this.periodicActive = false;
        this.mainHandler.removeMessages(REQUEST_MSG);
    }

    private void startLocating() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34341, new Class[0], Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // Without privacy consent nothing starts and nothing is notified. Registered callbacks
        // wait for a later run or for their own timeout.
        boolean agreed = DeviceInfoUtil.isPrivacyAgreed(BaseApplication.getContext());
        if (agreed) {
            synchronized (this) {
                // A run is already active. Any callback added for this call is already in the set,
                // so it gets that run's result.
                if (locating) {
                    return;
                }
                if (engineListener == null) {
                    engineListener = new DefListener();
                    EngineHolder.engine.addListener(engineListener);
                }
                // Stamped here so fillLogTime can report how long the run took.
                this.startTime = System.currentTimeMillis();
                // The first run in auto mode arms the periodic timer. Later runs are rescheduled
                // through scheduleNextRequest when DefCallback handles each outcome.
                if (config.isAutoLocationEnabled() && !periodicActive) {
                    this.mainHandler.sendEmptyMessageDelayed(REQUEST_MSG, getIntervalMillis());
                    periodicActive = true;
                }
                locating = true;
            }
            long lastTime = cachedPlace == null ? 0 : cachedPlace.getLocationTime();
            // A location younger than one second is delivered again instead of starting the engine
            if (cachedPlace != null && System.currentTimeMillis() - lastTime < 1000L) {
                // The replay goes straight to notifySuccess on the main thread, which clears
                // locating. It bypasses DefCallback, so scheduleNextRequest isn't called and the
                // cache isn't written again.
                this.mainHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34359, new Class[0], Void.TYPE).isSupported) {
                            LocationClient.dispatchSuccess(LocationClient.this, cachedPlace);
                        }
                    }
                });
                return;
            }
            // With debug mode on and a debug engine set, the debug engine starts on the executor
            // instead of the shared engine. Its reports come back through the listener registered
            // in setDebugEngine.
            if (debugEnabled && debugEngine != null) {
                executor.execute(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34360, new Class[0], Void.TYPE).isSupported) {
                            LocationClient.getDebugEngineOf(LocationClient.this).startLocation();
                        }
                    }
                });
            } else {
                // EngineHolder builds the engine on first access, using the context stored by
                // init.
                EngineHolder.engine.startLocating();
            }
        }
    }

    public static void requestLocation(LocationClient locationClient) {
        locationClient.startLocating();
    }

    private void fillLogTime(LogInfo logInfo) {
        long sdkCostTime;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{logInfo}, this, changeQuickRedirect, false, 34348, new Class[]{LogInfo.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        if (logInfo == null) {
            return;
        }
        // Example: a run stamped at 1000 and reported at 1350 gets a cost of 350. With no stamp
        // (-1), both the start and the cost are logged as -1.
        long currentTimeMillis = System.currentTimeMillis();
        SdkLog sdkLog = logInfo.getSdkLog();
        sdkLog.startTime = String.valueOf(this.startTime);
        sdkLog.endTime = String.valueOf(currentTimeMillis);
        if (this.startTime < 0) {
            sdkCostTime = -1;
        } else {
            sdkCostTime = currentTimeMillis - this.startTime;
        }
        logInfo.setStartTime(this.startTime).setSdkCostTime(String.valueOf(sdkCostTime));
        // Resetting the stamp makes a second report for the same run log a cost of -1 instead of
        // reusing the old start.
        this.startTime = -1L;
    }

    private void postLog(final LogInfo logInfo) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{logInfo}, this, changeQuickRedirect, false, 34357, new Class[]{LogInfo.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // The log write runs on the executor. Without a logger, or with a null LogInfo, nothing is
        // written.
        this.executor.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34364, new Class[0], Void.TYPE).isSupported) {
                    if (LocationClient.getLogger(LocationClient.this) != null && logInfo != null) {
                        LocationClient.getLogger(LocationClient.this).log(logInfo);
                    }
                }
            }
        });
    }

    private void handleCallbackTimeout(Message message) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 34354, new Class[]{Message.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // Per-callback timeouts apply to any callback still registered. The callback is removed before
        // onTimeOut, so a later success skips it, and the engine run keeps going for the others.
        if (message == null || message.obj == null) {
            return;
        }
        LocationCallback locationCallback = (LocationCallback) message.obj;
        if (this.callbacks.contains(locationCallback)) {
            this.callbacks.remove(locationCallback);
            locationCallback.onTimeOut();
        }
    }


    private void notifySuccess(final PlaceInfo placeInfo) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{placeInfo}, this, changeQuickRedirect, false, 34351, new Class[]{PlaceInfo.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // Each observer call is queued on the cached pool, so observers run off the main thread,
        // possibly in parallel and in no fixed order.
        if (this.observers != null && this.observers.size() > 0) {
            for (final LocationObserver locationObserver : this.observers) {
                if (locationObserver != null) {
                    this.executor.execute(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34363, new Class[0], Void.TYPE).isSupported) {
                                locationObserver.onLocationSuccess(placeInfo);
                            }
                        }
                    });
                }
            }
        }
        // Cleared before the callbacks run, so isLocating() reads false inside them.
        this.locating = false;
        if (this.callbacks == null || this.callbacks.size() == 0) {
            return;
        }
        // Each callback's pending timeout is cancelled before onSuccess, so it can't fire
        // afterwards. The callback is then removed, and removing it inside the loop is allowed
        // because the iteration runs over a snapshot.
        for (LocationCallback locationCallback : this.callbacks) {
            if (locationCallback != null) {
                this.mainHandler.removeMessages(TIMEOUT_MSG, locationCallback);
                locationCallback.onSuccess(placeInfo);
            }
            this.callbacks.remove(locationCallback);
        }
    }

    private void notifyFail(FailInfo failInfo) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{failInfo}, this, changeQuickRedirect, false, 34352, new Class[]{FailInfo.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // A null failure becomes type 7, the same type DefCallback uses for a null place.
        if (failInfo == null) {
            failInfo = new FailInfo().setType(7);
        }
        this.locating = false;
        if (this.observers != null && this.observers.size() > 0) {
            for (final LocationObserver locationObserver : this.observers) {
                if (locationObserver != null) {
                    final FailInfo failInfo2 = failInfo;
                    this.executor.execute(() -> {
                        if (!PatchProxy.proxy(new Object[]{locationObserver, failInfo2}, null, changeQuickRedirect, true, 34358, new Class[]{LocationObserver.class, FailInfo.class}, Void.TYPE).isSupported) {
                            locationObserver.onLocationFail(failInfo2);
                        }
                    });
                }
            }
        }

        // Same one-shot rule as the success path: cancel the callback's timeout, call it once,
        // remove it.
        if (this.callbacks != null && this.callbacks.size() != 0) {
            for (LocationCallback locationCallback : this.callbacks) {
                if (locationCallback != null) {
                    this.mainHandler.removeMessages(TIMEOUT_MSG, locationCallback);
                    locationCallback.onFail(failInfo);
                }
                this.callbacks.remove(locationCallback);
            }
        }
    }

    private void notifyTimeOut() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34353, new Class[0], Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        this.locating = false;
        if (this.observers != null && this.observers.size() > 0) {
            for (final LocationObserver locationObserver : this.observers) {
                if (locationObserver != null) {
                    this.executor.execute(() -> locationObserver.onLocationTimeOut());
                }
            }
        }
        // Every remaining callback gets onTimeOut once and is then removed, the same way as in the
        // other notify methods.
        if (this.callbacks != null && this.callbacks.size() != 0) {
            for (LocationCallback locationCallback : this.callbacks) {
                if (locationCallback != null) {
                    this.mainHandler.removeMessages(TIMEOUT_MSG, locationCallback);
                    locationCallback.onTimeOut();
                }
                this.callbacks.remove(locationCallback);
            }
        }
    }

    /**
     * Returns a non-null place in every case. When nothing is cached, it creates an empty
     * PlaceInfo and stores it as the shared cache before returning it.
     */
    public static PlaceInfo getOrCreatePlace() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 34349, new Class[0], PlaceInfo.class);
        if (patchProxyResult.isSupported) {
            return (PlaceInfo) patchProxyResult.result;
        }
        if (cachedPlace == null) {
            cachedPlace = new PlaceInfo();
        }
        return cachedPlace;
    }

    public boolean isLocating() {
        return this.locating;
    }

    public static boolean isInitialized() {
        // True once init has stored a context.
        return appContext != null;
    }

    public static boolean isLocatingOf(LocationClient locationClient) {
        return locationClient.locating;
    }

    public static void applyLogTime(LocationClient locationClient, LogInfo logInfo) {
        locationClient.fillLogTime(logInfo);
    }

    public static ILocationLogger getLogger(LocationClient locationClient) {
        return locationClient.logger;
    }

    public static ICoordinateHandler getCoordinateHandler(LocationClient locationClient) {
        return locationClient.coordinateHandler;
    }

    public static LocationCallback getDefaultCallback(LocationClient locationClient) {
        return locationClient.defaultCallback;
    }

    public static ExecutorService getExecutor(LocationClient locationClient) {
        return locationClient.executor;
    }

    public static void dispatchLog(LocationClient locationClient, LogInfo logInfo) {
        locationClient.postLog(logInfo);
    }

    public static void scheduleNext(LocationClient locationClient) {
        locationClient.scheduleNextRequest();
    }

    public static Handler getMainHandler(LocationClient locationClient) {
        return locationClient.mainHandler;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void dispatchTimeOut(LocationClient locationClient) {
        locationClient.notifyTimeOut();
    }

    public static void dispatchCallbackTimeout(LocationClient locationClient, Message message) {
        locationClient.handleCallbackTimeout(message);
    }

    public static boolean isPeriodicActive(LocationClient locationClient) {
        return locationClient.periodicActive;
    }

    public static PlaceInfo getCachedPlace() {
        return cachedPlace;
    }

    public static PlaceInfo setCachedPlace(PlaceInfo placeInfo) {
        cachedPlace = placeInfo;
        return placeInfo;
    }

    public static void dispatchSuccess(LocationClient locationClient, PlaceInfo placeInfo) {
        locationClient.notifySuccess(placeInfo);
    }

    public static IDebugEngine getDebugEngineOf(LocationClient locationClient) {
        return locationClient.debugEngine;
    }

    public static void dispatchFail(LocationClient locationClient, FailInfo failInfo) {
        locationClient.notifyFail(failInfo);
    }

    /**
     * Bound to the main looper, so periodic requests and per-callback timeouts are handled on the
     * main thread.
     */
    public class LocationHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        public LocationHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 34374, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (message.what) {
                case REQUEST_MSG:
                    // A REQUEST_MSG still queued after stopPeriodic is ignored here.
                    if (LocationClient.isPeriodicActive(LocationClient.this)) {
                        LocationClient.this.locate();
                        break;
                    }
                    break;
                case TIMEOUT_MSG:
                    LocationClient.dispatchCallbackTimeout(LocationClient.this, message);
                    break;
            }
            super.handleMessage(message);
        }
    }

    public static class EngineHolder {

        /**
         * Created on the first access of this field, with the context stored by init and the
         * default engine options.
         */
        public static final LocationEngine engine = LocationEngine.getInstance(LocationClient.getAppContext(), LocationOption.defaultOption());
    }

    public static class DefaultHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Built once, on the first getInstance call. It uses the init config if init ran before
         * then, and otherwise LocationConfig.getInstance() with auto location turned on.
         */
        private static final LocationClient instance = new LocationClient(LocationClient.getConfig() != null ? LocationClient.getConfig() : LocationConfig.getInstance().setAutoLocationEnabled(true));

        private DefaultHolder() {
        }

        public static LocationClient getInstance() {
            return instance;
        }
    }

    /**
     * Receives engine reports. Each report is ignored unless this client has a run active.
     */
    public class DefListener implements LocationEngine.LocationListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        private DefListener() {
        }

        @Override
        public void onReceiveLocation(final LocationInfo locationInfo) {
            if (PatchProxy.proxy(new Object[]{locationInfo}, this, changeQuickRedirect, false, 34371, new Class[]{LocationInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            if (!LocationClient.isLocatingOf(LocationClient.this)) {
                return;
            }
            // Processing runs on the executor. The run time is written into the report's log, then
            // a LocationProcessor with this client's coordinate handler and logger reports the
            // result to DefCallback.
            LocationClient.getExecutor(LocationClient.this).execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34373, new Class[0], Void.TYPE).isSupported) {
                        LocationClient.applyLogTime(LocationClient.this, locationInfo.getLogInfo());
                        new LocationProcessor(locationInfo, LocationClient.getDefaultCallback(LocationClient.this)).setCoordinateHandler(LocationClient.getCoordinateHandler(LocationClient.this)).setLogger(LocationClient.getLogger(LocationClient.this)).start(LocationClient.getAppContext());
                    }
                }
            });
        }

        @Override
        public void onLocationFail(FailInfo failInfo) {
            if (PatchProxy.proxy(new Object[]{failInfo}, this, changeQuickRedirect, false, 34372, new Class[]{FailInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            if (!LocationClient.isLocatingOf(LocationClient.this)) {
                return;
            }
            // The failure's log is stamped with the run time and marked with result "0" before it
            // is routed.
            LogInfo logInfo = failInfo.getLogInfo();
            LocationClient.applyLogTime(LocationClient.this, logInfo);
            logInfo.end().getTrendLog().setResult("0");
            LocationClient.dispatchLog(LocationClient.this, logInfo);
            // Type 3 is routed as a timeout and any other type as a failure. Both go through
            // DefCallback, so the next periodic request is still scheduled.
            if (failInfo.getType() == 3) {
                LocationClient.getDefaultCallback(LocationClient.this).onTimeOut();
            } else {
                LocationClient.getDefaultCallback(LocationClient.this).onFail(failInfo);
            }
        }
    }

    /**
     * Each outcome first reschedules the periodic request, then posts the matching notify call to
     * the main thread.
     */
    public class DefCallback implements LocationCallback {
        public static ChangeQuickRedirect changeQuickRedirect;

        private DefCallback() {
        }

        @Override
        public void onSuccess(final PlaceInfo placeInfo) {
            if (PatchProxy.proxy(new Object[]{placeInfo}, this, changeQuickRedirect, false, 34365, new Class[]{PlaceInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null place counts as a type 7 failure.
            if (placeInfo == null) {
                onFail(new FailInfo().setType(7));
                return;
            }
            LocationClient.scheduleNext(LocationClient.this);
            // A copy marked as cache is stored in memory and persisted through LocationUtil. The
            // callbacks receive the place as it arrived.
            LocationClient.setCachedPlace(new PlaceInfo.Builder(placeInfo).isCache(true).build());
            LocationUtil.cachePlace(LocationClient.getAppContext(), LocationClient.getCachedPlace());
            LocationClient.getMainHandler(LocationClient.this).post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34368, new Class[0], Void.TYPE).isSupported) {
                        LocationClient.dispatchSuccess(LocationClient.this, placeInfo);
                    }
                }
            });
        }

        @Override
        public void onFail(final FailInfo failInfo) {
            if (PatchProxy.proxy(new Object[]{failInfo}, this, changeQuickRedirect, false, 34366, new Class[]{FailInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            LocationClient.scheduleNext(LocationClient.this);
            LocationClient.getMainHandler(LocationClient.this).post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34369, new Class[0], Void.TYPE).isSupported) {
                        LocationClient.dispatchFail(LocationClient.this, failInfo);
                    }
                }
            });
        }

        @Override
        public void onTimeOut() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34367, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            LocationClient.scheduleNext(LocationClient.this);
            LocationClient.getMainHandler(LocationClient.this).post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34370, new Class[0], Void.TYPE).isSupported) {
                        LocationClient.dispatchTimeOut(LocationClient.this);
                    }
                }
            });
        }
    }
}
