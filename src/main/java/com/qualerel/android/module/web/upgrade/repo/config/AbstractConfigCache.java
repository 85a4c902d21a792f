/*
 * Keeps one typed configuration object in memory and backs it with a CacheHandler. The constructor
 * builds a default object, asks the subclass for the handler, then loads the stored object or
 * falls back to a fresh default. Callers read or replace config, save() writes it through the
 * handler, and reset() puts back a default and deletes the stored copy. Each method with a
 * PatchProxy guard returns early when the proxy reports the call as supported.
 */
package com.qualerel.android.module.web.upgrade.repo.config;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.cache.CacheHandler;

public abstract class AbstractConfigCache<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public T config;
    public final CacheHandler cacheHandler;
    private final T defaultConfig;

    /**
     * Calls reset() on each cache in order; an empty argument list does nothing.
     */
    public static void resetAll(AbstractConfigCache... caches) {
        if (PatchProxy.proxy(new Object[]{caches}, null, changeQuickRedirect, true, 29807, new Class[]{AbstractConfigCache[].class}, Void.TYPE).isSupported) {
            return;
        }
        for (AbstractConfigCache cache : caches) {
            cache.reset();
        }
    }

    /**
     * Java runs these overridable calls before any subclass constructor body, so createDefault and
     * createCacheHandler must not depend on subclass fields.
     */
    public AbstractConfigCache(Context context) {
        this.defaultConfig = createDefault();
        this.cacheHandler = createCacheHandler(context);
        load();
    }

    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29810, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The in-memory object is replaced before the stored copy is deleted, so getConfig returns
        // the fresh default straight after reset.
        this.config = createDefault();
        this.cacheHandler.delete();
    }

    public abstract CacheHandler createCacheHandler(Context context);

    public abstract T createDefault();

    public T getConfig() {
        return this.config;
    }

    public void load() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29809, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The default instance only supplies the concrete class to read from the cache.
        T cacheConfig = (T) this.cacheHandler.getObject(this.defaultConfig.getClass());
        // A null result means nothing usable came back from the cache, so a new default is used
        // instead.
        if (cacheConfig == null) {
            cacheConfig = createDefault();
        }
        this.config = cacheConfig;
    }

    public void setConfig(T config) {
        this.config = config;
    }

    public void save() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29808, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.cacheHandler.putObject(this.config);
    }
}
