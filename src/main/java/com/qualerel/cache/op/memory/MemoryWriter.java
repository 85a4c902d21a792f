/*
 * Each write goes first to the next writer in the chain, and only a successful write is copied
 * into the shared in-memory map with the current time. As a result, the map never takes a value
 * that the lower layer refused. All three methods follow this order, and a failed write leaves any
 * earlier memory entry for that key in place.
 */
package com.qualerel.cache.op.memory;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.cache.CacheLog;
import com.qualerel.cache.op.IWriter;

import java.lang.reflect.Type;

/**
 * 内存写入器
 */
public class MemoryWriter implements IMemoryCache, IWriter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final IWriter nextWriter;

    public MemoryWriter(IWriter writer) {
        nextWriter = writer;
    }

    @Override
    public boolean writeString(String key, String value) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 33195,
                new Class[]{String.class, String.class}, boolean.class);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        // Writing downstream before touching memory means that a false return or an exception from
        // the next writer leaves memory unchanged.
        if (nextWriter.writeString(key, value)) {
            CacheLog.log("MemoryWriter", String.format("MEMORY WRITE %s", key));
            // The timestamp taken here is the point that MemoryObject.isExpired measures age from.
            sCacheMap.put(key, new MemoryObject(System.currentTimeMillis(), value));
            return true;
        }
        return false;
    }

    @Override
    public boolean writeBytes(String key, byte[] value) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 33196,
                new Class[]{String.class, byte[].class}, boolean.class);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        if (nextWriter.writeBytes(key, value)) {
            CacheLog.log("MemoryWriter", String.format("MEMORY WRITE %s", key));
            sCacheMap.put(key, new MemoryObject(System.currentTimeMillis(), value));
            return true;
        }
        return false;
    }

    @Override
    public boolean writeObject(String key, Object value, Type type) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{key, value, type}, this, changeQuickRedirect, false, 33197,
                new Class[]{String.class, Object.class, Type.class}, boolean.class);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        // The object reference itself is stored, not a copy, so later changes the caller makes to
        // value are seen by memory reads.
        if (nextWriter.writeObject(key, value, type)) {
            CacheLog.log("MemoryWriter", String.format("MEMORY WRITE %s", key));
            sCacheMap.put(key, new MemoryObject(System.currentTimeMillis(), value));
            return true;
        }
        return false;
    }
}
