/*
 * Collects RAM figures from ActivityManager and internal storage figures from StatFs on the data
 * directory. It converts them to whole units by truncating division. It then posts them, together
 * with the device manufacturer, as a TrendMemory command through TrendClient.
 */
package com.qualerel.android.module.launch.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.module.trend.TrendMemory;
import com.qualerel.trend.TrendClient;

import java.io.File;

public class MemoryReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void reportMemory(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 22408, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        long ramAvail, ramTotal, ramThreshold;
        long romAvail, romTotal;
        // RAM values are in megabytes, from two divisions by 1024 that truncate; for example, an
        // availMem of 3,221,225,472 bytes gives 3072.
        ramAvail = mi.availMem / 1024 / 1024;
        ramTotal = mi.totalMem / 1024 / 1024;
        ramThreshold = mi.threshold / 1024 / 1024;
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockCount = stat.getBlockCountLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        long blockSize = stat.getBlockSizeLong();
        // Storage values are in gigabytes, from three divisions by 1024. Multiplying before
        // dividing keeps the byte total exact: 1,000,000 blocks of 4096 bytes is 4,096,000,000
        // bytes, which truncates to 3.
        romAvail = availableBlocks * blockSize / 1024 / 1024 / 1024;
        romTotal = blockCount * blockSize / 1024 / 1024 / 1024;
        String manufacturer = Build.MANUFACTURER;
        TrendClient.newCommand(TrendMemory.class)
                .ramAvail(ramAvail)
                .ramTotal(ramTotal)
                .ramThreshold(ramThreshold)
                .romAvail(romAvail)
                .romTotal(romTotal)
                .manu(manufacturer)
                .post();
    }
}
