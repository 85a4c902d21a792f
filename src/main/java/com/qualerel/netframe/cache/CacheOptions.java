/*
 * Cache settings made only through the static factories and never changed afterwards, since there
 * are no setters: whether to cache, how long an entry stays valid, and a directory name. NO_CACHE
 * and CACHE are shared presets that use the default validity and the "json" directory.
 */
package com.qualerel.netframe.cache;

public class CacheOptions {

    /**
     * 1000 * 60 * 5 = 300000, the validity that ofCache passes on.
     */
    private static final long DEFAULT_VALID_TIME = 1000 * 60 * 5;

    public static final CacheOptions NO_CACHE = CacheOptions.ofCache(false);
    public static final CacheOptions CACHE = CacheOptions.ofCache(true);

    private boolean useCache;
    private long validTime;
    private String dir;

    private CacheOptions() {
    }

    public static CacheOptions ofCache(boolean useCache) {
        return ofCacheWithTime(useCache, DEFAULT_VALID_TIME);
    }

    public static CacheOptions ofCacheWithTime(boolean useCache, long validTime) {
        // Leaves the directory as "json" when the caller does not give one.
        return create(useCache, validTime, "json");
    }

    public static CacheOptions create(boolean useCache, long validTime, String dir) {
        CacheOptions options = new CacheOptions();
        options.useCache = useCache;
        options.validTime = validTime;
        options.dir = dir;
        return options;
    }

    public String getDir() {
        return dir;
    }

    public boolean getUseCache() {
        return useCache;
    }

    public long getValidTime() {
        return validTime;
    }

}
