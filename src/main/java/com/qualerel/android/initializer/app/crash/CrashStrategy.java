/*
 * Detects crash loops and clears caches when one is found. A single instance loads a list of crash
 * timestamps from the inner cache location. onCatchException reports each crash, then appends and
 * persists the current time. onInit counts the timestamps within the last two minutes; three or
 * more clear the list and start a thread that runs DeleteRunnable to wipe the WebView and RN
 * caches. Each change to the list is written back through cacheHandler, so it outlives the process
 * that crashed.
 */
package com.qualerel.android.initializer.app.crash;

import android.content.Context;
import android.util.Log;

import com.google.mytcjson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.crash.ICrashStrategy;
import com.qualerel.android.module.trace.Reporter;
import com.qualerel.android.module.webapp.utils.WebviewCacheUtils;
import com.qualerel.cache.Cache;
import com.qualerel.cache.CacheHandler;
import com.qualerel.cache.io.FileUtils;
import com.qualerel.rn.update.RNConfig;
import com.qualerel.rn.update.utils.RNPathUtils;
import com.qualerel.utils.LogCat;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * @类功能 崩溃策略：短时间内多次崩溃时清理缓存
 */

public class CrashStrategy implements ICrashStrategy {
    /**
     * Patch redirect consulted by PatchProxy before each method body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //计算是否崩溃过的时间段，单位毫秒
    private static final int CRASH_WINDOW_MS = 2 * 60 * 1000;
    //缓存相关
    private static final String CACHE_NAME = "crash-strategy";
    /**
     * Key, inside the CACHE_NAME location, under which the timestamp list is stored.
     */
    private static final String CACHE_KEY_CRASH_TIME = "crash-time";
    //类型
    private static final Type LIST_TYPE = new TypeToken<ArrayList<Long>>() {
    }.getType();

    private final Context context;
    private final CacheHandler cacheHandler;
    /**
     * Crash times in wall-clock milliseconds in the order they were recorded; the list is emptied
     * only by clearCacheOnCrashLoop.
     */
    private ArrayList<Long> crashTimes = null;
    /**
     * One runnable is created per instance; its executed flag turns any later run on it into a
     * no-op.
     */
    private DeleteRunnable deleteRunnable;

    /**
     * The application context is kept, so the long-lived instance holds no shorter-lived context.
     */
    private CrashStrategy(Context context) {
        this.context = context.getApplicationContext();
        deleteRunnable = new DeleteRunnable(this.context);
        cacheHandler = Cache.getInstance(this.context).getDefaultHandler().useInnerLocation().setLocation(CACHE_NAME, CACHE_KEY_CRASH_TIME);
        crashTimes = (ArrayList<Long>) cacheHandler.getObject(LIST_TYPE);
        if (crashTimes == null) {
            crashTimes = new ArrayList<>();
        }
        // The loaded or newly created list is written back straight away, so the cache entry
        // exists from the first construction.
        cacheHandler.putObject(crashTimes, LIST_TYPE);
        LogCat.i("CrashStrategy", "constructor crashTimes:%d", crashTimes.size());
    }

    private static CrashStrategy instance;

    /**
     * The method is synchronized, so only one instance is built; the context matters only on the
     * first call.
     */
    public static synchronized CrashStrategy getInstance(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 18277, new Class[]{Context.class}, CrashStrategy.class);
        if (proxy.isSupported) {
            return (CrashStrategy) proxy.result;
        }
        if (instance == null) {
            instance = new CrashStrategy(context);
        }
        return instance;
    }

    /**
     * init only clears the RN cache and does not create the instance.
     */
    public static void init(Context context) {
        clearRnCache(context);
    }

    /**
     * 记录崩溃时间
     */
    private void recordCrash() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18281, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        crashTimes.add(System.currentTimeMillis());
        cacheHandler.putObject(crashTimes, LIST_TYPE);
        LogCat.i("CrashStrategy", "recordCrash crashTimes:%d", crashTimes.size());
    }

    /**
     * 检测崩溃情况
     */
    private boolean isCrashLoop(final long cur, final ArrayList<Long> crashTimes) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(cur), crashTimes}, this, changeQuickRedirect, false, 18282, new Class[]{long.class, ArrayList.class}, boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // The loop walks from the newest entry backwards and stops at the third hit inside the
        // window. For example, with cur=1,000,000 and times [850000, 900000, 950000, 990000], the
        // durations 10000, 50000 and 100000 are all ≤120000, so it returns true. With only two
        // recent crashes it returns false.
        int cnt = 0;
        for (int i = crashTimes.size() - 1; i >= 0; i--) {
            long time = crashTimes.get(i);
            long duration = cur - time;
            if (duration <= CRASH_WINDOW_MS) {
                Log.e("CrashStrategy", String.format("Crash:%d - %s", i, duration));
                cnt++;
                if (cnt > 2) {
                    break;
                }
            }
        }
        return cnt > 2;
    }

    private void clearCacheOnCrashLoop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18283, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.e("CrashStrategy", "Crash over 3 times , it will clear cache!");
        // The list is cleared and persisted before the deletion starts, so the same crashes are
        // not counted again on the next start.
        crashTimes.clear();
        cacheHandler.putObject(crashTimes, LIST_TYPE);
        LogCat.i("CrashStrategy", "deleteCache crashTimes:%d", crashTimes.size());
        // Deletion runs on a new thread, so onInit returns without waiting for it.
        new Thread(deleteRunnable).start();
    }

    private static void clearRnCache(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 18279, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        CacheHandler handler = Cache.getInstance(context).getDefaultHandler().useInnerLocation();
        // RNConfig is given the application context when it has none yet, before RNPathUtils is
        // used.
        if (RNConfig.getInstance().getContext() == null) {
            RNConfig.getInstance().init(context.getApplicationContext());
        }
        // The RN cache path is the inner cache path joined with the RN relative path; clearing
        // happens only when that path exists.
        String rnCachePath = String.format("%s%s", handler.getPath(), RNPathUtils.getRelativePath("rn"));
        if (FileUtils.exists(rnCachePath)) {
            RNPathUtils.clearCache();
        }
    }

    @Override
    public void onInit(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 18278, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The check uses the times loaded at construction plus any recorded since then.
        LogCat.i("CrashStrategy", "check crashTimes:%d", crashTimes.size());
        // 检测
        long cur = System.currentTimeMillis();
        if (isCrashLoop(cur, crashTimes)) {
            clearCacheOnCrashLoop();
        }
    }

    @Override
    public void onCatchException(Thread thread, Throwable ex) {
        if (PatchProxy.proxy(new Object[]{thread, ex}, this, changeQuickRedirect, false, 18280, new Class[]{Thread.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        // The report is sent before the timestamp is appended and persisted.
        Reporter.getInstance().reportAppCrash(ex.getMessage());
        recordCrash();
    }

    public static class DeleteRunnable implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private boolean executed = false;
        private final Context appContext;

        public DeleteRunnable(Context context) {
            appContext = context;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18284, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // executed is set only after every step finishes, so a run that throws partway can be
            // attempted again.
            if (executed) {
                return;
            }
            Cache.keepPresetForever(appContext, true);
            // 清理webview缓存
            WebviewCacheUtils.clearWebviewCache();
            //清理rn缓存
            CrashStrategy.init(appContext);
            executed = true;
        }
    }
}
