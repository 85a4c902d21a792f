/*
 * Central singleton that routes hot-fix requests to a Robust-based HotFixInterface and holds the
 * app's settings, listener and exception reporter. The host calls init to store appId, debug flag
 * and config, may set listener, reporter and flavor, then calls start, which applies the local
 * patch before pulling server info. startPullLooper repeats pull on a main-thread Handler until
 * stopPullLooper removes the pending run. Methods with logic first ask Robust's PatchProxy whether
 * a patch redirects them and, if so, return without running their own body.
 */
package com.qualerel.hotfix;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.hotfix.entity.CloudInfo;
import com.qualerel.hotfix.entity.PatchInfo;
import com.qualerel.hotfix.exception.IExceptionReporter;
import com.qualerel.hotfix.robust.RobustManager;
import com.qualerel.hotfix.utils.HotFixLog;

public class HotFixManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 热更类型
     */
    private HotFixType type = HotFixType.robust;
    private static final String TAG = "HotFixManager";
    private IExceptionReporter exceptionReporter;
    private int appId;
    private boolean debugAble;
    private IHotFixConfig config;
    private String flavor;
    /**
     * The only engine, built in the constructor; every dispatch method forwards to it.
     */
    private HotFixInterface robust;//robust
    private HotFixListener hotFixListener;
    /**
     * Bound to the main looper, so pull-looper runs call pull on the UI thread whatever thread
     * started the loop.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pullLooperRunnable;

    public static HotFixManager getInstance() {

        // When a Robust patch redirects getInstance, its result replaces the holder's instance.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 33608, new Class[0], HotFixManager.class);
        if (result.isSupported) {
            return (HotFixManager) result.result;
        } else {
            return HotfixManagerHolder.getInstance7();
        }
    }

    public static class HotfixManagerHolder {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Holder idiom: the JVM creates the instance when the holder class is first initialized,
         * once and thread-safely.
         */
        private static final HotFixManager instance = new HotFixManager();

        private HotfixManagerHolder() {
        }

        public static HotFixManager getInstance7() {
            return instance;
        }
    }

    private HotFixManager() {
        robust = new RobustManager();
    }

    public void checkParam(Context context, CloudInfo cloudInfo) {
        if (PatchProxy.proxy(new Object[]{context, cloudInfo}, this, changeQuickRedirect, false, 33616, new Class[]{Context.class, CloudInfo.class}, void.class).isSupported) {
            return;
        }
        // HotFixType has only the robust constant and type is never reassigned here, so this check
        // always passes.
        if (type == HotFixType.robust) {
            robust.checkParam(context, cloudInfo);
        }
    }

    /**
     * 获取appId
     *
     * @return
     */
    public int getAppId() {
        return appId;
    }

    public IHotFixConfig getConfig() {
        return config;
    }

    public String getFlavor() {
        return flavor;
    }

    /**
     * 更新结果回调
     *
     * @return
     */
    public HotFixListener getHotFixListener() {
        return hotFixListener;
    }

    /**
     * 初始化
     *
     * @param appId     appid
     * @param debugAble 开启日志
     */
    public void init(int appId, boolean debugAble, IHotFixConfig config) {

        // The boolean is passed to PatchProxy boxed as a Byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{new Integer(appId), new Byte(debugAble ? (byte) 1 : (byte) 0), config}, this, changeQuickRedirect, false, 33609, new Class[]{int.class, boolean.class, IHotFixConfig.class}, void.class).isSupported) {
            return;
        }
        this.appId = appId;
        this.debugAble = debugAble;
        this.config = config;
        // Log output is turned on only when debugAble is true.
        HotFixLog.getInstance().setEnabled(debugAble);
    }

    public boolean isDebugAble() {
        return debugAble;
    }

    public static void keepInsertCode() {

    }

    /**
     * 热补丁
     */
    public void patch(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 33615, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        if (type == HotFixType.robust) {
            robust.patch(context, null);
        }
    }

    /**
     * 热补丁错误
     */
    public void patchError(Context context, PatchInfo patchInfo, int code, String msg) {
        if (PatchProxy.proxy(new Object[]{context, patchInfo, new Integer(code), msg}, this, changeQuickRedirect, false, 33618, new Class[]{Context.class, PatchInfo.class, int.class, String.class}, void.class).isSupported) {
            return;
        }
        if (type == HotFixType.robust) {
            robust.patchError(context, patchInfo, code, msg);
        }
    }

    /**
     * 获取cloud信息
     *
     * @param context
     */
    public void pull(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 33617, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        // Reads the listener through getInstance(), which is this instance unless a patch
        // redirects it.
        HotFixManager hotFixManager = HotFixManager.getInstance();
        if (hotFixManager.getHotFixListener() != null) {
            // The listener hears the start synchronously, before the network request is issued.
            hotFixManager.getHotFixListener().pullPatchStart();
        }
        if (type == HotFixType.robust) {
            robust.getNetPatchInfo(context);
        }
    }

    /**
     * 上报异常
     *
     * @param throwable
     */
    public void repprtException(Throwable throwable, PatchInfo patchInfo) {
        if (PatchProxy.proxy(new Object[]{throwable, patchInfo}, this, changeQuickRedirect, false, 33613, new Class[]{Throwable.class, PatchInfo.class}, void.class).isSupported) {
            return;
        }
        // A null throwable is logged as "none" but still passed to the reporter as null.
        HotFixLog.getInstance().error("robust repprtException : " + (throwable == null ? "none" : throwable.getMessage()));
        // With no reporter set, exceptions reach only the log.
        if (exceptionReporter != null) {
            exceptionReporter.onException(throwable, patchInfo);
        }
    }


    /**
     * 设置异常上报
     *
     * @param exceptionReporter
     */
    public void setExceptionReporter(IExceptionReporter exceptionReporter) {
        this.exceptionReporter = exceptionReporter;
    }

    /**
     * 设置渠道
     */
    public void setFlavor(String flavor) {
        this.flavor = flavor;
    }


    /**
     * 更新结果回调设置
     *
     * @param hotFixListener
     */
    public void setHotFixListener(HotFixListener hotFixListener) {
        this.hotFixListener = hotFixListener;
    }

    /**
     * 开始补丁请求：先加载本地补丁，再获取服务端补丁信息
     *
     * @param context
     */
    public void start(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 33614, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        HotFixLog.getInstance().print("hotfix start");
        // Runs before pull so the locally stored patch is applied before server info is fetched.
        patch(context);
        pull(context);
    }

    /**
     * 开启拉取循环
     *
     * @param context
     */
    public void startPullLooper(Context context) {

        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 33610, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        // Uses the default interval of 600,000 ms.
        startPullLooper(context, PULL_LOOPER_TIME_DEF);
    }

    /**
     * 10 × 60 × 1000 = 600,000 ms, ten minutes.
     */
    private final long PULL_LOOPER_TIME_DEF = 10 * 60 * 1000L;

    public class PullLooperRunnable implements Runnable {

        public static ChangeQuickRedirect changeQuickRedirect;

        private long interval;

        private Context context;

        public PullLooperRunnable(Context context, long time) {
            this.context = context;
            this.interval = time;
        }

        @Override
        public void run() {

            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33619, new Class[0], void.class).isSupported) {
                return;
            }
            // Each run pulls and then schedules the next run through startPullLooper, which keeps
            // the loop going until stopPullLooper cancels it.
            HotFixManager.this.pull(context);
            HotFixManager.this.startPullLooper(context, interval);
        }
    }


    /**
     * 开启拉取循环
     *
     * @param context
     */
    public void startPullLooper(Context context, long time) {

        if (PatchProxy.proxy(new Object[]{context, new Long(time)}, this, changeQuickRedirect, false, 33611, new Class[]{Context.class, long.class}, void.class).isSupported) {
            return;
        }
        // Intervals under one minute fall back to the default: 30,000 ms becomes 600,000 ms, while
        // exactly 60,000 ms is kept.
        if (time < 60 * 1000L)
            time = PULL_LOOPER_TIME_DEF;
        // One runnable is reused: the first call creates it with that call's context and interval;
        // later calls cancel its pending post so only one run is queued.
        if (pullLooperRunnable == null)
            pullLooperRunnable = new PullLooperRunnable(context, time);
        else
            handler.removeCallbacks(pullLooperRunnable);
        // The first pull happens after the delay, not at once.
        handler.postDelayed(pullLooperRunnable, time);
    }

    /**
     * 结束拉取循环
     */
    public void stopPullLooper() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33612, new Class[0], void.class).isSupported) {
            return;
        }
        if (pullLooperRunnable != null) {
            // Cancels only the queued run; the runnable is kept for reuse, and nothing happens if
            // the loop never started.
            handler.removeCallbacks(pullLooperRunnable);
        }
    }
}
