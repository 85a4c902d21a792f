/*
 * Wraps another IReader and refuses entries older than a timeout. Each read returns null for a
 * null uri or an expired entry, and otherwise delegates to the wrapped reader. Expiry is checked
 * first against the memory entry in sCacheMap, seen through IMemoryCache, and then against the
 * file's modification time.
 */
package com.qualerel.cache.op.process;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.cache.CacheLog;
import com.qualerel.cache.op.IReader;
import com.qualerel.cache.op.memory.IMemoryCache;
import com.qualerel.cache.op.memory.MemoryObject;

import java.io.File;
import java.lang.reflect.Type;

/**
 * <p>缓存超时读取</p>
 */
public class TimeoutReader implements IMemoryCache, IReader {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final IReader reader;
    /**
     * A time span in milliseconds compared with currentTimeMillis differences. Zero or less
     * disables the file-age check.
     */
    private final long timeout;

    public TimeoutReader(IReader reader, long timeout) {
        this.reader = reader;
        this.timeout = timeout;
    }

    private boolean isTimeout(String uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 33223, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        final MemoryObject memoryObject = sCacheMap.get(uri);

        // A memory entry that has not expired does not end the check. With a positive timeout, the
        // file's age is still tested.
        if (memoryObject != null && memoryObject.isExpired(timeout)) {
            //内存命中超时
            return true;
        } else if (timeout > 0) {
            //存储介质命中 （超时时间 < 当前时间 - 文件修改时间）
            final long modifiedTime = new File(uri).lastModified();
            final long now = System.currentTimeMillis();
            if (timeout < (now - modifiedTime)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public byte[] readBytes(String uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 33221, new Class[]{String.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }

        if (uri == null) {
            return null;
        }

        // An expired entry returns null without calling the wrapped reader, so callers see it the
        // same as a miss.
        if (isTimeout(uri)) {
            CacheLog.log(TimeoutReader.class.getSimpleName(), String.format("READ TIMEOUT  %s", uri));
            return null;
        }
        return reader.readBytes(uri);
    }

    @Override
    public <T> T readObject(String uri, Type typeOfT) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri, typeOfT}, this, changeQuickRedirect, false, 33222, new Class[]{String.class, Type.class}, Object.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }

        if (uri == null) {
            return null;
        }

        // Same expiry gate as readBytes, applied before the object is read.
        if (isTimeout(uri)) {
            CacheLog.log(TimeoutReader.class.getSimpleName(), String.format("READ TIMEOUT  %s", uri));
            return null;
        }
        return reader.readObject(uri, typeOfT);
    }

    @Override
    public String readString(String uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 33220, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        if (uri == null) {
            return null;
        }

        // Same expiry gate, applied before the string is read.
        if (isTimeout(uri)) {
            CacheLog.log(TimeoutReader.class.getSimpleName(), String.format("READ TIMEOUT  %s", uri));
            return null;
        }
        return reader.readString(uri);
    }
}
