/*
 * Pairs a cache directory with a validity time and is built only through newInstance. RealRequest
 * treats any non-null instance as a request to use the cache.
 */
package com.qualerel.net;

/**
 * 网络请求的缓存配置
 */
public class CacheConfig {
    private final String mCacheDir;
    private final long mCacheTime;

    private CacheConfig(String cacheDir, long cacheTime) {
        mCacheDir = cacheDir;
        mCacheTime = cacheTime;
    }

    public static CacheConfig newInstance(String dir, long validTime) {
        return new CacheConfig(dir, validTime);
    }

    public String dir() {
        return mCacheDir;
    }

    public long validTime() {
        return mCacheTime;
    }
}
