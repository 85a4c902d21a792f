/*
 * Event for a detected UI stall, with type "block" and a fixed data level of 3. Memory and
 * network-type strings are added through chained setters that return this.
 */
package com.qualerel.android.module.trace.monitor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 卡顿日志监控.
 * <p/>
 */
public class BlockMonitor extends AbstractMonitor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TYPE_BLOCK = "block";
    private static final String KEY_MEMORY = "memory";
    private static final String KEY_STACK = "stack";

    public BlockMonitor setMemory(String memory) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{memory}, this, changeQuickRedirect, false, 27965, new Class[]{String.class}, BlockMonitor.class);
        if (result.isSupported) {
            return (BlockMonitor) result.result;
        }
        // Setters write into the inherited map, so calling one again replaces the earlier value.
        data.put(KEY_MEMORY, memory);
        return this;
    }


    public BlockMonitor setNetworkType(String networkType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{networkType}, this, changeQuickRedirect, false, 27966, new Class[]{String.class}, BlockMonitor.class);
        if (result.isSupported) {
            return (BlockMonitor) result.result;
        }
        data.put(KEY_NETWORK_TYPE, networkType);
        return this;
    }

    @Override
    public String getType() {
        return TYPE_BLOCK;
    }

    @Override
    public int getDataLevel() {
        // With a LevelInterceptor threshold of 3, this level is not above it and intercept returns
        // false.
        return 3;
    }


}
