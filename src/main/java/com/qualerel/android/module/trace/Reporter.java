/*
 * Wraps a RealReporter in a process-wide singleton that gates trace uploads on two flags: started,
 * which follows start() and the foreground/background callbacks from LogSender, and reportEnabled,
 * which only handleCommand writes. start() must run first, because until then realReporter is null
 * and nothing reaches it. Monitors arrive through report(), and level-9 items and crashes are
 * flushed at once. The connectivity receiver is unregistered when the app goes to the background
 * and registered again when it returns to the foreground.
 */
package com.qualerel.android.module.trace;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.module.trace.monitor.AppCrashMonitor;
import com.qualerel.android.module.trace.monitor.BlockMonitor;
import com.qualerel.android.module.trace.monitor.ScreenSwitchMonitor;
import com.qualerel.android.module.trace.monitor.block.BlockDetector;
import com.qualerel.android.module.trace.receiver.NetStateChangeBrodcastReceiver;
import com.qualerel.logsender.AppVisibleStatusListener;
import com.qualerel.logsender.LogSender;
import com.qualerel.logsender.trace.IEnvProvider;
import com.qualerel.logsender.trace.IMonitor;
import com.qualerel.logsender.trace.RealReporter;

/**
 * 跟踪上传封装类.
 * <p/>
 */
public class Reporter implements AppVisibleStatusListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private RealReporter realReporter;
    /**
     * Set by start() and switchToForeground, cleared by switchToBackground; report() drops items
     * while it is false.
     */
    private boolean started = false;
    /**
     * When false, report, reportAppCrash and both lifecycle callbacks return without doing
     * anything.
     */
    private boolean reportEnabled = true;
    private BlockMonitor blockMonitor;

    private NetStateChangeBrodcastReceiver netStateReceiver;
    private Context context;

    //延迟加载的单例持有者
    public static class ReporterInstance {
        /**
         * Created when ReporterInstance is first initialised, which happens on the first
         * getInstance() call.
         */
        public static Reporter INSTANCE = new Reporter();

        private ReporterInstance() {
        }
    }

    public static Reporter getInstance() {
        return ReporterInstance.INSTANCE;
    }

    private Reporter() {
        // Registering here means lifecycle callbacks can arrive before start(); those paths test
        // netStateReceiver and realReporter for null.
        LogSender.getInstance().addListener(this);
    }

    public void start(Context context, IEnvProvider envProvider) {
        if (PatchProxy.proxy(new Object[]{context, envProvider}, this, changeQuickRedirect, false, 27951, new Class[]{Context.class, IEnvProvider.class}, Void.TYPE).isSupported) {
            return;
        }
        //防止调起多次
        if (realReporter != null) {
            return;
        }
        this.context = context;
        realReporter = new RealReporter(context, envProvider);
        //注册网络状态改变监听
        netStateReceiver = new NetStateChangeBrodcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The same stored context is used later to unregister this receiver in switchToBackground.
        context.registerReceiver(netStateReceiver, intentFilter);
        started = true;
        //启动卡顿检测
        BlockDetector detector = BlockDetector.getInstance();
        detector.start();
    }

    public boolean isStarted() {
        return started;
    }

    public void report(IMonitor item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 27953, new Class[]{IMonitor.class}, Void.TYPE).isSupported) {
            return;
        }
        // Items submitted before start() or while the app is in the background are dropped, not
        // queued.
        if (!started || !reportEnabled) {
            return;
        }
        if (realReporter != null) {
            realReporter.report(item);
            //如果数据等级为9，执行及时提交
            if (item.getDataLevel() == 9) {
                realReporter.flush();
            }
        }
    }

    /**
     * Unlike report(), this ignores started, so a crash is still recorded in the background, as
     * long as start() has created realReporter.
     */
    public void reportAppCrash(String crashMsg) {
        if (PatchProxy.proxy(new Object[]{crashMsg}, this, changeQuickRedirect, false, 27954, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!reportEnabled) {
            return;
        }
        if (realReporter != null) {
            AppCrashMonitor monitor = new AppCrashMonitor();
            monitor.setCrashMsg(crashMsg);
            realReporter.report(monitor);
            realReporter.flush();
        }
    }

    public void handleCommand(String command) {
        if (PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 27952, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // "A" or "Z" turns reporting on; any other command calls stop() on the reporter and leaves
        // both reportEnabled and started unchanged.
        if ("A".equals(command) || "Z".equals(command)) {
            reportEnabled = true;
        } else if (realReporter != null) {
            realReporter.stop();
        }
    }

    @Override
    public void switchToBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27955, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!reportEnabled) {
            return;
        }
        //APP 变成后台时，取消网络切换监听
        if(netStateReceiver!=null) {
            context.unregisterReceiver(netStateReceiver);
            TraceClient
                    .createMonitor(ScreenSwitchMonitor.class)
                    .setState("background")
                    .submit();
        }

        // From here, report() drops items until switchToForeground runs.
        started = false;
        if (realReporter != null) {
            realReporter.flush();
        }
    }

    @Override
    public void switchToForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27956, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!reportEnabled) {
            return;
        }
        //APP 切换到前台时，增加网络切换监听
        if(netStateReceiver!=null && !started) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(netStateReceiver, intentFilter);
        }
        // Set before submitting, so the foreground event passes report()'s started check.
        started = true;
        TraceClient
                .createMonitor(ScreenSwitchMonitor.class)
                .setState("foreground")
                .submit();
    }

    public void recordTag(String tag) {
        if (PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 27957, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Before start() realReporter is null and the tag is ignored.
        if(realReporter!=null){
            realReporter.setMinLevel(tag);
        }
    }

    public void recordEvent(String board){
        if (PatchProxy.proxy(new Object[]{board}, this, changeQuickRedirect, false, 27958, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Like recordTag, this does nothing until start() has created realReporter.
        if(realReporter!=null){
            realReporter.setBatchSize(board);
        }
    }
}
