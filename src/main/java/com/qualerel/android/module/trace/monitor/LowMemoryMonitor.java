/*
 * Reports a low-memory warning under the type "memoryWarning" at fixed level 3. recordSystemMemory
 * reads the system-wide threshold and available memory from ActivityManager. submit adds this
 * process's used heap just before handing off to the inherited submit, so that figure reflects the
 * moment of submission. All sizes are stored as megabyte strings with two decimals.
 */
package com.qualerel.android.module.trace.monitor;

import android.app.ActivityManager;
import android.content.Context;

import java.text.DecimalFormat;

public class LowMemoryMonitor extends AbstractMonitor {
    private static final String MONITOR_NAME = "memoryWarning";// 内存过低监控事件
    private static final String KEY_CATEGORY = "category";
    private static final String KEY_USED_MEM = "usedMem";
    private static final String KEY_THRESHOLD_MEM = "threshholdMem";
    private static final String KEY_SYS_AVAILABLE_MEM = "sysAvailableMem";

    @Override
    public void submit() {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // Java进程已使用内存
        long currentUsedMem = (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory());
        // Bytes are divided by 1024 twice, so 52,428,800 bytes becomes "50.00".
        data.put(KEY_USED_MEM, String.valueOf(decimalFormat.format(currentUsedMem / 1024.0 / 1024.0)));

        // The entry is written first so it is already in place when the inherited submit runs.
        super.submit();
    }

    /**
     * 可传入：
     * 监控模块进行分类
     */
    public LowMemoryMonitor setCategory(String category) {
        data.put(KEY_CATEGORY, category);
        return this;
    }

    /**
     * 系统分配的内存阈值
     */
    public LowMemoryMonitor recordSystemMemory(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // getMemoryInfo fills info in place; threshold and availMem are byte counts, so an
        // availMem of 1,073,741,824 is stored as "1024.00".
        manager.getMemoryInfo(info);
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        data.put(KEY_THRESHOLD_MEM, String.valueOf(decimalFormat.format(info.threshold / 1024.0 / 1024.0)));
        data.put(KEY_SYS_AVAILABLE_MEM, String.valueOf(decimalFormat.format(info.availMem / 1024.0 / 1024.0)));
        return this;
    }

    public LowMemoryMonitor setNetworkType(String networkType) {
        data.put("networkType", networkType);
        return this;
    }

    @Override
    public String getType() {
        return MONITOR_NAME;
    }

    @Override
    public int getDataLevel() {
        return 3;
    }
}
