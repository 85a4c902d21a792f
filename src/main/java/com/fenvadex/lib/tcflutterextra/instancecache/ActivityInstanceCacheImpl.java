/*
 * Bridges page state held in a Bundle to the app-wide MemoryCache: setCache forwards the bundle to
 * MemoryCache.set and getCache to MemoryCache.get, each after the Robust PatchProxy check.
 */
package com.fenvadex.lib.tcflutterextra.instancecache;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.fenvadex.lib.iflutterextra.instancecache.ActivityInstanceStateCacheService;
import com.qualerel.android.global.MemoryCache;

/**
 * 页面数据缓存
 */
public class ActivityInstanceCacheImpl implements ActivityInstanceStateCacheService {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 设置缓存
     */
    @Override
    public void setCache(@Nullable Bundle params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 7234, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null bundle is ignored, so MemoryCache.set never receives null from here.
        if (params != null) {
            MemoryCache.set(params);
        }
    }

    /**
     * 获取缓存
     */
    @Override
    public void getCache(@Nullable Bundle params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 7235, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        if (params != null) {
            // getCache returns void, so whatever MemoryCache.get does with the bundle is the
            // method's only effect.
            MemoryCache.get(params);
        }
    }
}
