/*
 * Wraps a native library behind static methods for setup, device fingerprints, a per-install
 * client id, request signatures and a periodic background report. init must run first. It keeps
 * the application context, loads the library, applies a stored config and runs native
 * initialization. After that, fp, fp2, getClientId and sign stop returning their "-1" or empty
 * placeholders. State lives in volatile static fields shared by all callers, and the two error
 * flags feed getStatus. Each Java-bodied method except getStatus and hasInitialized first asks the
 * Robust patch proxy and returns its result when the proxy reports support.
 */
package com.qualerel.secguard;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.velralio.base.utils.BaseAppInfoUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.turing.TuringManager;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class DunCode {
    /** 初始化完成，且成功 */
    public static final int STATUS_OK = 0;
    private static final String SDK_VERSION = "1.2.0";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only after native initialization succeeds; fp, fp2, getClientId, sign and startByTime
     * check it before doing any work.
     */
    private static volatile boolean isInit = false;
    /** setup, init */
    private static volatile boolean isie = false;
    /** report */
    private static volatile boolean isre = false;
    /**
     * Set before the library loads, so it can be non-null even when init fails; it is the only
     * thing getTentDeviceToken checks.
     */
    private static volatile Context appContext;
    /**
     * Guards startByTime so the report task is scheduled at most once.
     */
    private static volatile boolean hasStartThread = false;
    /**
     * Single-thread pool that runs the periodic report.
     */
    private static final ScheduledExecutorService scheduledExecutorService = new ScheduledThreadPoolExecutor(1);

    /**
     * cid
     */
    private static volatile String cidlocal = null;

    /**
     * Wall-clock millis around init, -1 until set; they are captured into the report payload when
     * the task is scheduled.
     */
    private static long initStartTs = -1;
    private static long initEndTs = -1;

    static {
        // Runs at class load, so logging is configured before any method body executes.
        DunLog.setEnabled(true);
        // 2: verbose, 3: debug
        DunLog.setLevel(Log.DEBUG);
    }

    public static boolean canLoad(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 36157, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Any throwable from either check yields false.
        try {
            return !BaseAppInfoUtil.isDeviceAvailable() && BaseAppInfoUtil.isMainProcess(context);
        } catch (Throwable e) {
        }
        return false;
    }

    private static native String cid(Context context, String packageName, String uuid);

    /**
     * 获取设备指纹
     */
    public static String fp() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 36155, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // A missing init or context yields "-1", and a failure inside the native call yields "-2".
        if (!isInit || appContext == null) {
            return "-1";
        }
        try {
            // The timestamps bracket the native call; e.g. dp "abc" with calls at 1000 and 1012 ms
            // gives "1.2.0_abc_1000_1012".
            long t0 = System.currentTimeMillis();
            String dp = getDp(appContext);
            long t1 = System.currentTimeMillis();
            return String.format(Locale.CHINA, "%s_%s_%d_%d", SDK_VERSION, dp, t0, t1);
        } catch (Throwable t) {
            String message = "getDp failed: " + t;
            return "-2";
        }
    }

    /**
     * 获取设备指纹
     */
    public static String fp2(String chan) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{chan}, null, changeQuickRedirect, true, 36156, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (!isInit || appContext == null) {
            return "-1";
        }
        try {
            long t0 = System.currentTimeMillis();
            // Same result format and error codes as fp, with the channel passed through to the
            // native call.
            String dp = getDp2(appContext, chan);
            long t1 = System.currentTimeMillis();
            return String.format(Locale.CHINA, "%s_%s_%d_%d", SDK_VERSION, dp, t0, t1);
        } catch (Throwable t) {
            String message = "getDp2 failed: " + t;
            return "-2";
        }
    }

    private static String getCidLocally() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 36160, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Double-checked locking on the volatile field lets only one thread load or generate the
        // id.
        if (cidlocal == null) {
            synchronized (DunCode.class) {
                if (cidlocal == null) {
                    cidlocal = ClientIdStore.getClientId(appContext);
                    // With no stored id, a fresh random UUID with hyphens removed (32 lowercase
                    // hex chars) goes into the native cid call, and the result is persisted.
                    if (cidlocal == null) {
                        try {
                            String pkgName = appContext.getPackageName();
                            String uuid = UUID.randomUUID().toString().replace("-", "").toLowerCase();
                            cidlocal = cid(appContext, pkgName, uuid);
                            ClientIdStore.saveClientId(appContext, cidlocal);
                        } catch (Throwable t) {
                            // Returns "-2" from inside the lock without caching, so a later call
                            // tries again.
                            return "-2";
                        }
                    }
                }
            }
        }
        return cidlocal;
    }

    /**
     * 获取应用安装的唯一标识
     */
    public static String getClientId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 36159, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // getCidLocally needs appContext, which is only guaranteed after a successful init.
        if (!isInit) {
            return "-1";
        }

        try {
            return getCidLocally();
        } catch (Throwable t) {
            return "-2";
        }
    }

    private static native String getDp(Context context);

    public static native String getDp2(Context context, String chan);

    /**
     * isie takes precedence over isre: the result is 1 while isie is set, else 2 if isre is set,
     * else 0. isie is cleared by a successful init, but nothing shown clears isre.
     */
    public static int getStatus() {
        if (isie) {
            return 1;
        }
        if (isre) {
            return 2;
        }
        return 0;
    }

    public static String getTentDeviceToken() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 36162, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Depends only on the context, not on isInit; returns "" when there is no context or the
        // token call throws.
        if (appContext == null) {
            return "";
        }
        try {
            return TuringManager.getDeviceToken(appContext);
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean hasInitialized() {
        return isInit;
    }

    /**
     * 初始化
     *
     * @return status: 0 成功（注意：后台有定时上报（故虽然返回 DunCode.STATUS_OK，后续也可能失败））
     */
    public static synchronized int init(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 36152, new Class[]{Context.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Repeat calls after success return 0 without redoing work; synchronized makes concurrent
        // first calls run one at a time.
        if (isInit) {
            return STATUS_OK;
        }
        if (context == null) {
            isie = true;
            return 2;
        }
        // Stores the application-level context; if that is null, init returns 2 without setting
        // isie.
        appContext = context.getApplicationContext();
        if (appContext == null) {
            return 2;
        }
        initStartTs = System.currentTimeMillis();
        try {
            // A load failure returns 1, since none of the native methods can run without the
            // library.
            System.loadLibrary("duncode");
        } catch (Throwable e) {
            String message = "load library failed: " + e;
            isie = true;
            return 1;
        }
        // Runs after loading because setup is native; its return value does not change the status
        // init returns.
        String setupMessage = "Setup ret:" + setupConfig();
        try {
            // A false result returns 2 and a throw returns 3; both set isie and leave isInit
            // false.
            if (!initialization(context)) {
                isie = true;
                return 2;
            }
            isInit = true;
            isie = false;
            initEndTs = System.currentTimeMillis();
        } catch (Throwable e) {
            String message = "initialization failed: " + e;
            isie = true;
            return 3;
        }
        // isInit is already true here, so a scheduling failure returns 4 and sets isre while the
        // SDK stays initialized.
        try {
            startByTime();
            return 0;
        } catch (Throwable e) {
            String message = "startByTime failed: " + e;
            isre = true;
            return 4;
        }
    }

    /**
     * 初始化
     *
     * @return status: 0 成功（注意：后台有定时上报（故虽然返回 DunCode.STATUS_OK，后续也可能失败））
     */
    public static synchronized int init(Context context, String appKey) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, appKey}, null, changeQuickRedirect, true, 36153, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // The app key reaches native code only when init returns 0; any other status, including 4,
        // leaves it unset.
        int status = init(context);
        if (status == 0) {
            setAppKey(appKey);
        }
        return status;
    }

    private static native boolean initialization(Context context);

    public static native String nativeSign(Context context, byte[] data);

    private static native int setAppKey(String appKey);

    public static native int setup(Context context, String cfg);

    private static int setupConfig() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 36154, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        try {
            // An empty or missing stored config, or any throwable, yields 5 instead of calling
            // native setup.
            String cfg = MmkvValueStore.getString("HotelInitConfig", "secGuard");
            return !TextUtils.isEmpty(cfg) ? setup(appContext, cfg) : 5;
        } catch (Throwable t) {
            String message = "setupConfig failed: " + t;
            return 5;
        }
    }

    /**
     * 签名
     */
    public static String sign(String path, byte[] data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path, data}, null, changeQuickRedirect, true, 36161, new Class[]{String.class, byte[].class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (!isInit) {
            return "";
        }
        // When not initialized or given an empty path, returns "" without signing.
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        try {
            // The signed bytes are the UTF-8 path followed by at most the first 4096 bytes of
            // data; e.g. path "/a" with 10000 data bytes signs 2 + 4096 = 4098 bytes, and null
            // data signs the path alone.
            final byte[] pathBytes = path.getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            outputStream.write(pathBytes);
            if (data != null) {
                if (data.length > 4096) {
                    outputStream.write(data, 0, 4096);
                } else {
                    outputStream.write(data);
                }
            }
            byte[] signData = outputStream.toByteArray();
            return nativeSign(appContext, signData);
        } catch (Exception e) {
            // Exceptions fall through to the empty result below.
            e.printStackTrace();
        }
        return "";
    }

    private static synchronized void startByTime() {
        // Returns early unless initialized and not yet started, so only one schedule exists.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 36158, new Class[0], Void.TYPE).isSupported || !isInit || hasStartThread) {
            return;
        }
        // Built once and reused by every run, so each report carries the same init start and end
        // times.
        final Map<String, Object> data = new HashMap<>();
        data.put("ist", initStartTs);
        data.put("iet", initEndTs);

        // The first run comes 10 seconds after scheduling, then each later run starts 300 seconds
        // after the previous one ends.
        scheduledExecutorService.scheduleWithFixedDelay(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36163, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Errors are caught so the fixed-delay task keeps running, since an uncaught one
                // would suppress later runs; fp() is called on each run, so every report gets a
                // fresh timestamped fingerprint.
                try {
                    ReportUploader.report(appContext, fp(), data);
                } catch (Throwable t) {
                    String message = "startByTime failed: " + t;
                    isre = true;
                }
            }
        }, 10, 5 * 60, TimeUnit.SECONDS);

        // Set only after scheduling returns normally; init is the sole caller and does not call
        // again once isInit is true.
        hasStartThread = true;
    }
}
