/*
 * Holds the application context and builds CacheHandler objects configured by location (inner or
 * SD card), a forLong flag and a Format. A process-wide instance is created lazily by getInstance
 * through Builder. Two keep strategies name a preset_forever folder under each location's root,
 * and applyKeepStrategy passes them to the handlers' delete. Most methods first yield to
 * PatchProxy so a patch can supply their result.
 */
package com.qualerel.cache;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.cache.op.memory.IMemoryCache;
import com.qualerel.cache.path.InnerPathGetter;
import com.qualerel.cache.path.SdCardPathGetter;
import com.qualerel.cache.strategy.IDeleteStrategy;

import java.io.File;

public class Cache {
    /**
     * Public and mutable: getInstance builds a new Cache only while this is null, so assigning it
     * directly changes what every later getInstance returns.
     */
    public static Cache instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * When null or empty, getPackageName falls back to the context's own package name.
     */
    private String customPackageName;
    private final Context context;
    private final IDeleteStrategy innerDeleteStrategy;
    private final IDeleteStrategy sdCardDeleteStrategy;

    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final Context context;

        public Builder(Context context) {
            // Using the application context keeps the singleton from holding a shorter-lived
            // context such as an Activity.
            this.context = context.getApplicationContext();
        }

        public Cache build() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33028, new Class[0], Cache.class);
            if (proxy.isSupported) {
                return (Cache) proxy.result;
            }
            return new Cache(this.context);
        }
    }

    /**
     * Stores the context as given; only Builder converts it to the application context first.
     */
    public Cache(Context context) {
        this.context = context;
        // The keep directory is worked out on each call: the root from InnerPathGetter for this
        // context, plus preset_forever.
        this.innerDeleteStrategy = new IDeleteStrategy.KeepDeleteStrategy() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.qualerel.cache.strategy.IDeleteStrategy.KeepDeleteStrategy
            public File getKeepDirectory() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33024, new Class[0], File.class);
                if (proxy.isSupported) {
                    return (File) proxy.result;
                }
                return new File(new InnerPathGetter().rootFile(Cache.this.context), "preset_forever");
            }
        };
        // Same pattern as the inner strategy, with the root taken from SdCardPathGetter.
        this.sdCardDeleteStrategy = new IDeleteStrategy.KeepDeleteStrategy() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.qualerel.cache.strategy.IDeleteStrategy.KeepDeleteStrategy
            public File getKeepDirectory() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33025, new Class[0], File.class);
                if (proxy.isSupported) {
                    return (File) proxy.result;
                }
                return new File(new SdCardPathGetter().rootFile(Cache.this.context), "preset_forever");
            }
        };
    }

    /**
     * Static form of applyKeepStrategy. It builds fresh strategy objects around the application
     * context instead of using the instance's fields. The SD card location is always processed,
     * and the inner one only when includeInner is true.
     */
    @Deprecated
    public static void keepPresetForever(Context context, boolean includeInner) {
        final Context appContext = context.getApplicationContext();
        getInstance(context).getDefaultHandler().useSdCardLocation().delete(new IDeleteStrategy.KeepDeleteStrategy() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.qualerel.cache.strategy.IDeleteStrategy.KeepDeleteStrategy
            public File getKeepDirectory() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33026, new Class[0], File.class);
                if (proxy.isSupported) {
                    return (File) proxy.result;
                }
                return new File(new SdCardPathGetter().rootFile(appContext), "preset_forever");
            }
        });
        if (includeInner) {
            getInstance(context).getDefaultHandler().useInnerLocation().delete(new IDeleteStrategy.KeepDeleteStrategy() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.qualerel.cache.strategy.IDeleteStrategy.KeepDeleteStrategy
                public File getKeepDirectory() {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33027, new Class[0], File.class);
                    if (proxy.isSupported) {
                        return (File) proxy.result;
                    }
                    return new File(new InnerPathGetter().rootFile(appContext), "preset_forever");
                }
            });
        }
    }

    public static Context getContext(Cache cache) {
        return cache.context;
    }

    public static String dumpMemoryCache() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 33023, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Returns the toString of IMemoryCache's static map, so the dump does not depend on any
        // Cache instance.
        return IMemoryCache.sCacheMap.toString();
    }

    public static Cache getInstance(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 33016, new Class[]{Context.class}, Cache.class);
        if (proxy.isSupported) {
            return (Cache) proxy.result;
        }
        if (instance == null) {
            instance = new Builder(context).build();
        }
        return instance;
    }

    public void applyKeepStrategy(boolean includeInner) {
        // The boolean is boxed as a Byte of 1 or 0 in the argument array, while the type list
        // names boolean.
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(includeInner ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 33017, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // SD card cleanup runs first, then inner cleanup when requested; each gets its own default
        // handler set to that location.
        getDefaultHandler().useSdCardLocation().delete(this.sdCardDeleteStrategy);
        if (includeInner) {
            getDefaultHandler().useInnerLocation().delete(this.innerDeleteStrategy);
        }
    }

    public void enableLogging() {
        // A static flag, so this turns on logging everywhere CacheLog.enabled is read, not just
        // for this instance.
        CacheLog.enabled = true;
    }

    public String getPackageName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33018, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Example: after setPackageName(null), the context's package name is returned; after
        // setPackageName("com.example"), that value is.
        return TextUtils.isEmpty(this.customPackageName) ? this.context.getPackageName() : this.customPackageName;
    }

    /**
     * Defaults: inner location (locationSdCard false), forLong false, OBJ_JSON format.
     */
    public CacheHandler getDefaultHandler() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33019, new Class[0], CacheHandler.class);
        return proxy.isSupported ? (CacheHandler) proxy.result : createHandler(false, false, CacheHandler.Format.OBJ_JSON);
    }

    public CacheHandler getHandlerForFormat(CacheHandler.Format format) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{format}, this, changeQuickRedirect, false, 33021, new Class[]{CacheHandler.Format.class}, CacheHandler.class);
        // Same defaults as getDefaultHandler except for the format.
        return proxy.isSupported ? (CacheHandler) proxy.result : createHandler(false, false, format);
    }

    public CacheHandler getHandler(boolean locationSdCard) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Byte.valueOf(locationSdCard ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 33020, new Class[]{Boolean.TYPE}, CacheHandler.class);
        // Only the location varies; forLong stays false and the format stays OBJ_JSON.
        return proxy.isSupported ? (CacheHandler) proxy.result : createHandler(locationSdCard, false, CacheHandler.Format.OBJ_JSON);
    }

    public CacheHandler createHandler(boolean locationSdCard, boolean forLong, CacheHandler.Format format) {
        Object[] args = {Byte.valueOf(locationSdCard ? (byte) 1 : 0), Byte.valueOf(forLong ? (byte) 1 : 0), format};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(args, this, redirect, false, 33022, new Class[]{Boolean.TYPE, Boolean.TYPE, CacheHandler.Format.class}, CacheHandler.class);
        // Each call returns a new CacheHandler built from this Cache's context and the three
        // arguments; nothing is cached here.
        return proxy.isSupported ? (CacheHandler) proxy.result : new CacheHandler(this.context, locationSdCard, forLong, format);
    }

    public void setPackageName(String packageName) {
        this.customPackageName = packageName;
    }
}
