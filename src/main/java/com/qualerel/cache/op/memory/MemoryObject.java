/*
 * Holds a cached value with the millisecond time it was stored, so its age can be checked.
 */
package com.qualerel.cache.op.memory;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 内存数据包装类
 */
public class MemoryObject {
    public static ChangeQuickRedirect changeQuickRedirect;

    private long timestamp;
    private Object value;

    public MemoryObject(long timestamp, Object value) {
        this.timestamp = timestamp;
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public boolean isExpired(long maxAge) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Long(maxAge)}, this, changeQuickRedirect, false, 33191,
                new Class[]{long.class}, boolean.class);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        // A maxAge of zero or less never expires; otherwise a value stored at 1000 with maxAge 500
        // is fresh at 1500 and expired at 1501.
        return !(maxAge <= 0 || System.currentTimeMillis() - timestamp <= maxAge);
    }
}
