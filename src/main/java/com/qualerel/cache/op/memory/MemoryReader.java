/*
 * Serves reads from the in-memory map shared through IMemoryCache, and falls back to the next
 * reader in the chain on a miss. Each read returns null for a null key, then looks up the key and
 * returns the stored value only if it has the requested shape; otherwise it delegates. Nothing is
 * put into the map here, so a value that comes back from the next reader is not kept in memory by
 * this class.
 */
package com.qualerel.cache.op.memory;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.cache.CacheLog;
import com.qualerel.cache.op.IReader;

import java.lang.reflect.Type;

/**
 * 内存读取器
 */
public class MemoryReader implements IMemoryCache, IReader {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final IReader nextReader;

    public MemoryReader(IReader reader) {
        nextReader = reader;
    }

    @Override
    public String readString(String key) {
        // When the patch proxy reports a supported result, that result replaces the whole method
        // body.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 33192,
                new Class[]{String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        if (key == null) {
            return null;
        }
        MemoryObject liveObject = sCacheMap.get(key);
        if (null != liveObject) {
            Object value = liveObject.getValue();
            // An entry of another type under the same key, such as a byte array, is skipped, and
            // the next reader answers instead.
            if (value != null && (value instanceof String)) {
                CacheLog.log("MemoryReader", String.format("MEMORY READ %s", key));
                return (String) value;
            }
        }
        return nextReader.readString(key);
    }

    @Override
    public byte[] readBytes(String key) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 33193,
                new Class[]{String.class}, byte[].class);
        if (patchResult.isSupported) {
            return (byte[]) patchResult.result;
        }
        if (key == null) {
            return null;
        }
        MemoryObject liveObject = sCacheMap.get(key);
        if (null != liveObject) {
            Object value = liveObject.getValue();
            // As with strings, only a byte array is returned from memory; any other stored type
            // falls through to the next reader.
            if (value != null && (value instanceof byte[])) {
                CacheLog.log("MemoryReader", String.format("MEMORY READ %s", key));
                return (byte[]) value;
            }
        }
        return nextReader.readBytes(key);
    }

    @Override
    public <T> T readObject(String key, Type type) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{key, type}, this, changeQuickRedirect, false, 33194,
                new Class[]{String.class, Type.class}, Object.class);
        if (patchResult.isSupported) {
            return (T) patchResult.result;
        }
        if (key == null) {
            return null;
        }
        MemoryObject liveObject = sCacheMap.get(key);
        if (null != liveObject) {
            Object value = liveObject.getValue();
            // Unlike the string and byte reads, any non-null value is returned and cast to T
            // without checking it against type, so a mismatch surfaces as a ClassCastException at
            // the caller.
            if (value != null) {
                CacheLog.log("MemoryReader", String.format("MEMORY READ %s", key));
                return (T) value;
            }
        }
        return nextReader.readObject(key, type);
    }
}
