/*
 * Samples this process's CPU share and PSS memory on a background HandlerThread and keeps the
 * samples in two synchronized lists, which the average and maximum methods read. initMonitor must
 * run first: it creates the thread, its Handler and the ActivityManager, and until then
 * startCpuMonitor and startMemoryMonitor do nothing because the handler is null. Each start call
 * posts a message. The handler takes one sample for that message and reposts it every 100 ms until
 * the matching stop clears the flag and removes the pending messages. CPU is read from top output
 * on Android O and later, and from deltas of /proc jiffy counters on earlier versions. Samples
 * that are exactly zero are not stored, but a sample below 1 truncates to 0 when cast to int, so
 * the average methods remove zeros before dividing.
 */
package com.fenvadex.module.hotel.performance.statistics;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.velralio.android.hotelcontainer.utils.CommonUtils;
import com.velralio.base.BaseApplication;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Cpu and memory statistics information
 */
public class CpuAndMemoryInfo {
    /**
     * Passed to every PatchProxy.proxy call below; when that call reports isSupported, the method
     * returns the proxied result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Written by the start and stop methods and read on the handler thread; once false, the next
     * update message ends its loop without reposting.
     */
    private static boolean cpuMonitoring;
    private static boolean memoryMonitoring;

    /**
     * Created once by initMonitor and reused afterwards, so one background looper runs both
     * sampling loops.
     */
    private static HandlerThread handlerThread;
    private static Handler handler;

    /**
     * Set in initMonitor. getMemoryUsage on Android P and below and startMemoryMonitor depend on
     * it, so they need initMonitor to have run first.
     */
    private static ActivityManager activityManager;

    private static final int MSG_CPU_UPDATE = 1;
    private static final int MSG_MEMORY_UPDATE = 2;
    /**
     * Delay before each reposted sample; a 5 second visit gives at most about 50 samples per list,
     * and fewer when sampling itself takes time.
     */
    private static final int UPDATE_INTERVAL_MS = 100;
    /**
     * Filled once by startMemoryMonitor from getMemoryClass(); 0 means it has not been read yet.
     */
    private static float memoryClassMb;
    /**
     * Boxed so that null can mean no baseline yet; the first getCpuUsageFromProc call only fills
     * both fields and returns 0.
     */
    private static Long lastProcessCpuTime;
    private static Long lastTotalCpuTime;
    /**
     * Opened on the first proc read and rewound with seek(0) on later calls, so each sample
     * rereads the file from the top without reopening it.
     */
    private static RandomAccessFile cpuStatFile;
    private static RandomAccessFile processStatFile;

    /**
     * CPU usage list
     */
    private static final List<Integer> cpuUsageList = Collections.synchronizedList(new ArrayList<Integer>());
    /**
     * Memory usage list
     */
    private static final List<Integer> memoryUsageList = Collections.synchronizedList(new ArrayList<Integer>());

    /**
     * Whether CPU monitoring is started
     */
    public static boolean isCpuMonitoring() {
        return cpuMonitoring;
    }

    /**
     * Get the Handler in HandlerThread
     */
    public static Handler getHandler() {
        // Returns null until initMonitor has run.
        return handler;
    }

    /**
     * Whether memory monitoring is started
     */
    public static boolean isMemoryMonitoring() {
        return memoryMonitoring;
    }

    /**
     * Reset CPU usage statistics list
     */
    public static void clearCpuUsage() {
        // Clears only while the CPU/memory switch is on; with the switch off, earlier samples stay
        // in the list.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14351, new Class[0],
                void.class).isSupported) {
            return;
        }

        if (PerformanceManager.isCpuMemoryEnabled()) {
            cpuUsageList.clear();
        }
    }

    /**
     * Reset memory statistics list
     */
    public static void clearMemoryUsage() {
        // Same switch rule as clearCpuUsage, applied to the memory list.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14352, new Class[0],
                void.class).isSupported) {
            return;
        }

        if (PerformanceManager.isCpuMemoryEnabled()) {
            memoryUsageList.clear();
        }
    }

    /**
     * Get the index of CPU when parsing
     */
    public static int findCpuColumnIndex(String text) {
        // Finds the header row of top output and returns the position of the first
        // whitespace-separated token that contains "CPU", or -1. For example, "PID USER PR NI VIRT
        // RES SHR S %CPU %MEM" gives 8. The caller trims each line first, because a leading space
        // would add an empty first token and shift the index by one.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 14345,
                new Class[]{String.class}, int.class);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }

        // Quick rejection of data rows, so no split is done for lines without "CPU".
        if (!text.contains("CPU")) {
            return -1;
        }

        String[] splitText = text.split("\\s+");
        for (int i = 0; i < splitText.length; i++) {
            String part = splitText[i];
            if (part.contains("CPU")) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Get the current CPU usage value
     *
     * @return CPU usage
     */
    public static float getCpuUsage() {
        // Chooses the source by API level: O and later parse top output, earlier versions take
        // deltas of the /proc counters.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14342,
                new Class[0], float.class);
        if (proxyResult.isSupported) {
            return ((Float) proxyResult.result).floatValue();
        }

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return getCpuUsageFromTop();
        } else {
            return getCpuUsageFromProc();
        }
    }

    /**
     * Read the CPU usage of the current process from the output of "top"
     */
    public static float getCpuUsageFromTop() {
        // Runs top once and scans its output line by line. The latest header row sets the CPU
        // column, and the first later row whose first token equals this process's pid supplies the
        // value. The percentage is divided by the core count, so 160% on 8 cores returns 20.0 and
        // stores 20. If no matching row is found or parsing throws, it returns 0; once started,
        // the process is destroyed in finally.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14343,
                new Class[0], float.class);
        if (proxyResult.isSupported) {
            return ((Float) proxyResult.result).floatValue();
        }

        Process p = null;
        int cpuIndex = -1;
        try {
            p = Runtime.getRuntime().exec("top -n 1");
            // Get the input stream and read the result
            BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String line;
            line = reader.readLine();
            while (line != null) {
                line = line.trim();
                if (TextUtils.isEmpty(line)) {
                    line = reader.readLine();
                    continue;
                }
                // A header row only updates cpuIndex and is never parsed as data.
                int tempIndex = findCpuColumnIndex(line);
                if (tempIndex != -1) {
                    cpuIndex = tempIndex;
                    line = reader.readLine();
                    continue;
                }
                // A data row counts only when its first token is this pid and a header has already
                // been seen; rows of other processes fall through to the next line.
                if (line.split("\\s+")[0].equals(String.valueOf(android.os.Process.myPid())) && cpuIndex != -1) {
                    String[] param = line.split("\\s+");
                    // A row too short to reach the CPU column is skipped instead of being indexed
                    // past its end.
                    if (param.length <= cpuIndex) {
                        line = reader.readLine();
                        continue;
                    }
                    String cpu = param[cpuIndex];
                    // Strips a trailing percent sign, so "12.5%" parses as 12.5.
                    if (cpu.endsWith("%")) {
                        cpu = cpu.substring(0, cpu.lastIndexOf("%"));
                    }
                    float rate = Float.parseFloat(cpu) / Runtime.getRuntime().availableProcessors();
                    // Returns at the first matching row, so at most one sample is added per top
                    // run.
                    if (rate != 0) {
                        cpuUsageList.add((int) rate);
                    }
                    return rate;
                }
                line = reader.readLine();
            }
        } catch (IOException | NumberFormatException e) {
            e.printStackTrace();
        } finally {
            if (p != null) {
                p.destroy();
            }
        }
        return 0f;
    }

    /**
     * Read the CPU status through the proc folder
     */
    public static float getCpuUsageFromProc() {
        // Computes this process's share of all CPU time since the previous call. The first
        // /proc/stat line gives total jiffies as the sum of seven counters, and the process stat
        // line gives utime plus stime. For example, if the total grew by 800 jiffies and the
        // process by 40, usage is 40 / 800 * 100 = 5.0.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14344,
                new Class[0], float.class);
        if (proxyResult.isSupported) {
            return ((Float) proxyResult.result).floatValue();
        }

        float cpuUsage = 0;

        //Total CPU time of the system
        long currentTotalCpuTime = 0;
        //CPU time used by the current process itself
        long currentProcessCpuTime = 0;
        try {
            // Both files are rewound together; if either is missing, both are opened again.
            if (cpuStatFile != null && processStatFile != null) {
                cpuStatFile.seek(0L);
                processStatFile.seek(0L);
            }
            else {
                cpuStatFile = new RandomAccessFile("/proc/stat", "r");
                processStatFile = new RandomAccessFile("/proc/" + android.os.Process.myPid() + "/stat", "r");
            }
            // Read the first line information (overall information)
            String cpuStatLine = cpuStatFile.readLine();
            // Process itself information (first line)
            String processStatLine = processStatFile.readLine();

            // Divide each part by spaces
            String[] cpuInfoArray = cpuStatLine.split(" ");
            // 0 starts with cpu, the second item is empty after the split
            long user1 = Long.parseLong(cpuInfoArray[2]);
            long nice1 = Long.parseLong(cpuInfoArray[3]);
            long system1 = Long.parseLong(cpuInfoArray[4]);
            long idle1 = Long.parseLong(cpuInfoArray[5]);
            long iowait1 = Long.parseLong(cpuInfoArray[6]);
            long irq1 = Long.parseLong(cpuInfoArray[7]);
            long softirq1 = Long.parseLong(cpuInfoArray[8]);

            // Only these seven counters make up the total, so any later columns on the line are
            // not included in the denominator.
            currentTotalCpuTime = user1 //user
                    + nice1 //nice
                    + system1 //system
                    + idle1 //idle
                    + iowait1 //iowait
                    + irq1 //irq
                    + softirq1;//softirq

            String[] toks = processStatLine.split(" ");
            //utime: position 13, unit jiffies (the CPU time that the process has scheduled in user mode, clock tick as the unit)
            long utime = Long.parseLong(toks[13]);
            //stime: position 14, unit jiffies (the CPU time that the process has scheduled in kernel mode, clock tick as the unit)
            long stime = Long.parseLong(toks[14]);

            currentProcessCpuTime = utime + stime;
            // The first call only records the baseline and returns 0 before the list is touched,
            // so it never adds a sample; later calls measure against the previous call's totals.
            if (lastTotalCpuTime == null && lastProcessCpuTime == null) {
                lastTotalCpuTime = currentTotalCpuTime;
                lastProcessCpuTime = currentProcessCpuTime;
                return 0;
            }

            // Execute the operation within a time period
            cpuUsage = ((float) (currentProcessCpuTime - lastProcessCpuTime) / (float) (currentTotalCpuTime - lastTotalCpuTime)) * 100;
            // Record previous CPU value
            lastTotalCpuTime = currentTotalCpuTime;
            lastProcessCpuTime = currentProcessCpuTime;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // After an exception cpuUsage stays 0, so nothing is stored; a value such as 0.7 passes
        // this check but is stored as 0.
        if (cpuUsage != 0) {
            cpuUsageList.add((int) cpuUsage);
        }

        return cpuUsage;
    }

    /**
     * Get the average value of CPU usage
     */
    public static int getAverageCpuUsage() {
        // Holding the list's lock, it first removes every stored zero and then returns the
        // truncated mean of the rest. For example, [0, 12, 15, 20] becomes [12, 15, 20] and gives
        // 47 / 3 = 15. If every entry was zero, the division is 0 / 0f, which is NaN and casts to
        // 0. The removal is permanent.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14347,
                new Class[0], int.class);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }

        if (cpuUsageList.size() > 0) {
            float sum = 0;
            // A synchronized list must be locked by hand while it is iterated; holding the lock
            // also keeps the sampler thread from adding entries during the pass.
            synchronized (cpuUsageList) {
                Iterator<Integer> iterator = cpuUsageList.iterator();
                while (iterator.hasNext()) {
                    Integer integer = iterator.next();
                    if (integer == 0) {
                        iterator.remove();
                    }
                }
                for (int i = 0; i < cpuUsageList.size(); i++) {
                    sum += cpuUsageList.get(i);
                }
                // Result is int
                return (int) (sum / cpuUsageList.size());
            }
        }
        return 0;
    }

    /**
     * Get the current memory status
     */
    public static float getMemoryUsage() {
        // Returns this process's total PSS in MB by dividing KB by 1024, so 153600 KB gives 150.0,
        // and stores the truncated value when it is nonzero. Above Android P it reads
        // Debug.getMemoryInfo directly; on P and below it asks activityManager about the current
        // pid. Any exception, including one from a null memoryInfo, is caught and gives 0.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14346,
                new Class[0], float.class);
        if (proxyResult.isSupported) {
            return ((Float) proxyResult.result).floatValue();
        }

        float value = 0;
        try {
            Debug.MemoryInfo memoryInfo = null;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                memoryInfo = new Debug.MemoryInfo();
                Debug.getMemoryInfo(memoryInfo);
            }
            else {
                Debug.MemoryInfo[] processMemoryInfo = activityManager.getProcessMemoryInfo(new int[]{android.os.Process.myPid()});
                if (processMemoryInfo != null && processMemoryInfo.length > 0) {
                    memoryInfo = processMemoryInfo[0];
                }
            }
            int totalPss = memoryInfo.getTotalPss();
            if (totalPss >= 0) {
                // The unit of TotalPss is KB
                value = totalPss / 1024F;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (value != 0) {
            memoryUsageList.add((int) value);
        }

        return value;
    }

    /**
     * Get the average value of memory usage
     */
    public static int getAverageMemoryUsage() {
        // Same zero-stripping, truncated mean as getAverageCpuUsage; for example, [150, 0, 152]
        // gives 302 / 2 = 151.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14348,
                new Class[0], int.class);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }

        if (memoryUsageList.size() > 0) {
            float sum = 0;
            synchronized (memoryUsageList) {
                Iterator<Integer> iterator = memoryUsageList.iterator();
                while (iterator.hasNext()) {
                    Integer integer = iterator.next();
                    if (integer == 0) {
                        iterator.remove();
                    }
                }
                for (int i = 0; i < memoryUsageList.size(); i++) {
                    sum += memoryUsageList.get(i);
                }
                // Result is int
                return (int) (sum / memoryUsageList.size());
            }
        }
        return 0;
    }

    /**
     * Get the maximum value of CPU usage
     */
    public static int getMaxCpuUsage() {
        // Returns the largest stored sample, or 0 when the list is empty. Calling the averages
        // before or after does not change the result, because the zeros they remove never exceed a
        // positive sample.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14349,
                new Class[0], int.class);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }

        synchronized (cpuUsageList) {
            if (cpuUsageList.size() > 0) {
                return Collections.max(cpuUsageList);
            }
            return 0;
        }
    }

    /**
     * Get the maximum value of memory usage
     */
    public static int getMaxMemoryUsage() {
        // Same rule as getMaxCpuUsage, applied to the memory list.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14350,
                new Class[0], int.class);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }

        synchronized (memoryUsageList) {
            if (memoryUsageList.size() > 0) {
                return Collections.max(memoryUsageList);
            }
            return 0;
        }
    }

    /**
     * Initialize CPU and memory sampling module
     */
    public static void initMonitor() {
        // Creates the background thread and its handler only once; repeat calls reuse them and
        // only fetch activityManager again. The handler keeps each sample type running by
        // reposting its own message while the matching flag is set.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14337, new Class[0],
                void.class).isSupported) {
            return;
        }

        activityManager = (ActivityManager) BaseApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (handlerThread == null) {
            handlerThread = new HandlerThread("handler-thread");
            handlerThread.start();
        }

        if (handler == null) {
            // Bound to the background looper, so top runs and proc reads happen off the caller's
            // thread.
            handler = new Handler(handlerThread.getLooper()) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void handleMessage(Message msg) {
                    if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 14353,
                            new Class[]{Message.class}, void.class).isSupported) {
                        return;
                    }

                    super.handleMessage(msg);

                    switch (msg.what) {
                        case MSG_CPU_UPDATE:
                            // A message that arrives after stop has cleared the flag returns
                            // without reposting, which ends the loop.
                            if (!isCpuMonitoring()) {
                                return;
                            }
                            // While the app flag is off, the sample is skipped but the loop keeps
                            // rescheduling, so sampling resumes once the flag turns on.
                            if (CommonUtils.isAppFlagEnabled()) {
                                getCpuUsage();
                            }

                            // The next message is posted only after sampling, so spacing is 100 ms
                            // plus sampling time; a top run of 300 ms gives one sample about every
                            // 400 ms.
                            handler.sendEmptyMessageDelayed(MSG_CPU_UPDATE, UPDATE_INTERVAL_MS);
                            break;
                        case MSG_MEMORY_UPDATE:
                            if (!isMemoryMonitoring()) {
                                return;
                            }
                            if (CommonUtils.isAppFlagEnabled()) {
                                getMemoryUsage();
                            }

                            handler.sendEmptyMessageDelayed(MSG_MEMORY_UPDATE, UPDATE_INTERVAL_MS);
                            break;
                    }
                }
            };
        }
    }

    /**
     * Start CPU sampling
     */
    public static void startCpuMonitor() {
        // Does nothing before initMonitor. A second call while sampling is running queues another
        // message that also reposts itself, giving two loops until stop removes every
        // MSG_CPU_UPDATE.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14338, new Class[0],
                void.class).isSupported) {
            return;
        }

        if (handler != null) {
            cpuMonitoring = true;
            handler.sendEmptyMessageDelayed(MSG_CPU_UPDATE, UPDATE_INTERVAL_MS);
        }
    }

    /**
     * Start memory sampling
     */
    public static void startMemoryMonitor() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14340, new Class[0],
                void.class).isSupported) {
            return;
        }

        if (handler != null) {
            // The memory class is read only on the first start.
            if (memoryClassMb == 0) {
                memoryClassMb = activityManager.getMemoryClass();
            }
            memoryMonitoring = true;
            handler.sendEmptyMessageDelayed(MSG_MEMORY_UPDATE, UPDATE_INTERVAL_MS);
        }
    }

    /**
     * Stop CPU sampling
     */
    public static void stopCpuMonitor() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14339, new Class[0],
                void.class).isSupported) {
            return;
        }

        // If stop runs while a sample is in progress on the handler thread, that run may still
        // repost once, but the reposted message sees the flag false and ends the loop.
        if (handler != null) {
            cpuMonitoring = false;
            handler.removeMessages(MSG_CPU_UPDATE);
        }
    }

    /**
     * Stop memory sampling
     */
    public static void stopMemoryMonitor() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14341, new Class[0],
                void.class).isSupported) {
            return;
        }

        // Same stop order as stopCpuMonitor, applied to memory messages.
        if (handler != null) {
            memoryMonitoring = false;
            handler.removeMessages(MSG_MEMORY_UPDATE);
        }
    }
}
