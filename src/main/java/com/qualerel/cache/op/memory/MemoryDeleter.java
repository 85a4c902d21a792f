package com.qualerel.cache.op.memory;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.cache.op.IDeleter;
import com.qualerel.cache.strategy.IDeleteStrategy;

import java.io.File;

/**
 * 内存删除器
 */
public class MemoryDeleter implements IMemoryCache, IDeleter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final IDeleter nextDeleter;

    public MemoryDeleter(IDeleter deleter) {
        nextDeleter = deleter;
    }

    @Override
    public boolean delete(String key, IDeleteStrategy deleteStrategy) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{key, deleteStrategy}, this, changeQuickRedirect, false, 33189,
                new Class[]{String.class, IDeleteStrategy.class}, boolean.class);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        // Wraps the given strategy so that a deleted file is also dropped from the memory cache
        IDeleteStrategy memoryDeleteStrategy = new IDeleteStrategy() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean delete(File cachedFile) {
                PatchProxyResult innerPatchResult = PatchProxy.proxy(new Object[]{cachedFile}, this, changeQuickRedirect, false, 33190,
                        new Class[]{File.class}, boolean.class);
                if (innerPatchResult.isSupported) {
                    return (Boolean) innerPatchResult.result;
                }
                // A null strategy falls back to STRATEGY_DELETE_DEFAULT.
                boolean result = (deleteStrategy == null ? IDeleteStrategy.STRATEGY_DELETE_DEFAULT : deleteStrategy).delete(cachedFile);
                // Memory entries are removed by the file's absolute path. A failed deletion or a
                // null file leaves memory untouched.
                if (result && cachedFile != null) {
                    sCacheMap.remove(cachedFile.getAbsolutePath());
                }
                return result;
            }
        };
        // The wrapped strategy goes down the chain, so the next deleter still picks which files to
        // delete. A memory entry is dropped for a file the caller's strategy reports as deleted,
        // and under the key itself when no file is left there (cleared by a handler without the
        // memory layer), since the strategy then never sees it.
        boolean deleted = nextDeleter.delete(key, memoryDeleteStrategy);
        if (!deleted && key != null) {
            sCacheMap.remove(key);
        }
        return deleted;
    }
}
