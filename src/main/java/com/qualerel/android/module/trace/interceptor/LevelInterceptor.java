/*
 * Filters monitors by data level: intercept returns true only when the monitor's level is strictly
 * greater than the threshold given at construction. For example, with a threshold of 3, a
 * BlockMonitor (level 3) gives false and an AppCrashMonitor (level 4) gives true.
 */
package com.qualerel.android.module.trace.interceptor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.logsender.trace.IMonitor;

/**
 * 等级拦截器，数据等级高于设置的等级时返回true.
 * <p/>
 */
public class LevelInterceptor implements IInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The initial 1 is always replaced, because the only constructor assigns the argument.
     */
    private int level = 1;


    public LevelInterceptor(int level) {
        this.level = level;
    }

    @Override
    public boolean intercept(IMonitor monitor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{monitor}, this, changeQuickRedirect, false, 27961, new Class[]{IMonitor.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return level < monitor.getDataLevel();
    }
}
