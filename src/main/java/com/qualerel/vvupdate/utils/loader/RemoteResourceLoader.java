/*
 * Downloads remote files into an app-internal cache keyed by the MD5 of their URL and reports the
 * local path to listeners. load checks the cache first and answers hits at once; on a miss it
 * records the listener under the key and calls download, which fetches to a tmp_ file through
 * LoaderExecutor. When the fetch completes, a pool task renames the temp file to the key name and
 * notifies every listener registered for that key, or reports an error to them. init must run
 * before loading, because the cache handler and download directory depend on the context it
 * stores. Each method first consults PatchProxy and, when that reports isSupported, returns its
 * result instead of running the body.
 */
package com.qualerel.vvupdate.utils.loader;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.batchloader.LoaderCallback;
import com.qualerel.batchloader.LoaderExecutor;
import com.qualerel.batchloader.LoaderInfo;
import com.qualerel.batchloader.error.DownloadException;
import com.qualerel.cache.Cache;
import com.qualerel.cache.CacheHandler;
import com.qualerel.lib.core.encode.md5.MD5;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class RemoteResourceLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed-size pool sized by getPoolSize; in this class it runs only the move-into-cache tasks
     * submitted through executeTask.
     */
    private ExecutorService executor;
    /**
     * Download directory read from the cache handler in init; it stays null until init runs.
     */
    private String cacheDir;
    /**
     * Application context stored by init and used for every cache handler lookup.
     */
    private Context context;
    /**
     * Listeners waiting per cache key; read and changed only inside synchronized(this), and each
     * list is removed whole when its key succeeds or fails.
     */
    private Map<String, ArrayList<LoadListener>> listeners = new HashMap<>();
    /**
     * Empty array used only as a monitor for cache file lookups and for submitting move tasks,
     * separate from the this monitor that guards listeners.
     */
    private final Byte[] lock = new Byte[0];

    /**
     * Builds pool threads that carry exceptionHandler; that field is read only when the pool
     * creates a thread, after all field initializers have run, so its later declaration does not
     * leave it null here.
     */
    private final ThreadFactory threadFactory = new ThreadFactory() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Thread newThread(Runnable r) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{r}, this, changeQuickRedirect, false, 37648, new Class[]{Runnable.class}, Thread.class);
            if (proxy.isSupported) {
                return (Thread) proxy.result;
            }
            Thread thread = new Thread(r);
            thread.setUncaughtExceptionHandler(exceptionHandler);
            return thread;
        }
    };
    /**
     * The empty body discards any Throwable that escapes a pool task.
     */
    private final Thread.UncaughtExceptionHandler exceptionHandler = new Thread.UncaughtExceptionHandler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void uncaughtException(Thread t, Throwable e) {
        }
    };

    /**
     * Clamps the processor count: below 4 becomes 4 and above 10 becomes 8, so 2 cores give 4, 6
     * give 6, 10 give 10 and 12 give 8.
     */
    private int getPoolSize() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37639, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int cores = Runtime.getRuntime().availableProcessors();

        if (cores < 4) {
            cores = 4;
        } else if (cores > 10) {
            cores = 8;
        }

        return cores;
    }

    /**
     * Creates the pool at construction, so the thread count is fixed for the object's life.
     */
    public RemoteResourceLoader() {
        executor = Executors.newFixedThreadPool(getPoolSize(), threadFactory);
    }

    /**
     * Returns the path the cache handler gives for key, whether or not the file exists yet; load
     * calls it only after isCached reports a hit.
     */
    private String getCachedPath(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 37642, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        synchronized (lock) {
            return createCacheHandler(context).setFileName(key).getPath();
        }
    }

    /**
     * True only when the handler returns a non-null file that exists on disk.
     */
    private boolean isCached(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 37641, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        synchronized (lock) {
            File file = createCacheHandler(context).setFileName(key).getFile();
            return file != null && file.exists();
        }
    }

    /**
     * The same URL always yields the same key, which is how load, download, the temp file name and
     * the listener map refer to one resource.
     */
    private String computeKey(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 37643, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return MD5.hash(url);
    }

    /**
     * Returns the single instance held by Holder.
     */
    public static RemoteResourceLoader getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 37637, new Class[0], RemoteResourceLoader.class);
        return proxy.isSupported ? (RemoteResourceLoader) proxy.result : Holder.getInstance();
    }

    /**
     * Builds a new handler on each call with no expiry, inner storage and the vv/animate
     * directory; callers then set a file name on it, so no handler is shared between calls.
     */
    private CacheHandler createCacheHandler(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 37647, new Class[]{Context.class}, CacheHandler.class);
        if (proxy.isSupported) {
            return (CacheHandler) proxy.result;
        }
        return Cache.getInstance(context).getHandler(true).setExpiryForever().useInnerLocation().setDirectory("vv/animate");
    }

    /**
     * Hands the task to the fixed pool; it is used only for the move after a completed download.
     */
    private void executeTask(Runnable task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 37646, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        executor.execute(task);
    }

    /**
     * Must run before load or download: it keeps the application context rather than the one
     * passed in, and reads the cache directory that download uses as its target folder.
     */
    public void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 37638, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.context = context.getApplicationContext();

        CacheHandler cacheHandler = createCacheHandler(this.context);
        this.cacheDir = cacheHandler.getPath();
    }

    /**
     * Cache hits call onSuccess on the caller's thread and never touch the listener map. On a miss
     * the listener, even null, is added under the key, and the notify steps skip nulls. Every miss
     * calls download, and the first result for that key notifies and clears all listeners added so
     * far.
     */
    public void load(Context context, String url, LoadListener listener) {
        if (PatchProxy.proxy(new Object[]{context, url, listener}, this, changeQuickRedirect, false, 37640, new Class[]{Context.class, String.class, LoadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        String key = computeKey(url);
        if (isCached(key)) {
            if (listener != null) {
                listener.onSuccess(getCachedPath(key));
            }
            return;
        }
        synchronized (this) {
            ArrayList<LoadListener> list = listeners.get(key);
            if (list == null) {
                list = new ArrayList<>();
                listeners.put(key, list);
            }

            list.add(listener);
        }

        download(context, url, listener);
    }

    /**
     * Its context and listener arguments are not used in the body; results reach only listeners
     * that load stored under the key.
     */
    public void download(Context context, String url, LoadListener listener) {
        if (PatchProxy.proxy(new Object[]{context, url, listener}, this, changeQuickRedirect, false, 37644, new Class[]{Context.class, String.class, LoadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty or null URL returns without notifying anyone, so any listener load registered
        // for it stays in the map.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final String key = computeKey(url);
        // Downloads under a separate name, for key abc the file tmp_abc in cacheDir, so the file
        // isCached looks for appears only after the rename.
        String tmpFileName = String.format("tmp_%s", key);
        LoaderInfo info = new LoaderInfo.Builder()
                .setUrl(url)
                .setFileName(tmpFileName)
                .setDirectory(cacheDir)
                .build();

        LoaderExecutor.getInstance().download(info, new LoaderCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCompleted(String url, String tmpPath) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url, tmpPath}, this, changeQuickRedirect, false, 37649, new Class[]{String.class, String.class}, Void.TYPE);
                if (proxy.isSupported) {
                    return;
                }
                final File tempFile = new File(tmpPath);

                // The lock covers only handing the move to the pool; the move itself runs later on
                // a pool thread without it.
                synchronized (lock) {
                    executeTask(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37651, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            try {
                                // A null file from the handler throws NullPointerException here,
                                // which the catch below turns into an error notification.
                                File target = createCacheHandler(RemoteResourceLoader.this.context).setFileName(key).getFile();
                                // An existing file with the key name is deleted first so renameTo
                                // can put the new one in its place.
                                if (target.exists()) {
                                    target.delete();
                                }

                                if (tempFile.exists()) {
                                    if (tempFile.renameTo(target)) {
                                        tempFile.delete();

                                        String path = target.getAbsolutePath();
                                        // Success callbacks run on this pool thread.
                                        notifyListeners(key, path);
                                        return;
                                    }
                                }
                                // Reached when the temp file is missing or the rename fails;
                                // listeners get this fixed message.
                                notifyError(key, "Failed to move downloaded file");
                            } catch (RuntimeException e) {
                                // Only RuntimeException is caught, and listeners receive its
                                // toString as the message.
                                notifyError(key, e.toString());
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailed(String url, DownloadException exception) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url, exception}, this, changeQuickRedirect, false, 37650, new Class[]{String.class, DownloadException.class}, Void.TYPE);
                if (proxy.isSupported) {
                    return;
                }
                // Failure goes to the waiting listeners with the message from DownloadException;
                // no file is moved or deleted.
                notifyError(key, exception.getErrorMessage());
            }
        });
    }

    /**
     * Takes the key's list out under the monitor, then calls onError outside it; a later notify
     * for the same key finds no list and does nothing.
     */
    private void notifyError(String key, String message) {
        ArrayList<LoadListener> list;
        synchronized (this) {
            list = listeners.remove(key);
        }
        if (list != null) {
            for (LoadListener viewHolder : list) {
                if (viewHolder != null) {
                    viewHolder.onError(message);
                }
            }
        }
    }

    /**
     * Unlike notifyError, this calls onSuccess while still holding this monitor, so other threads
     * cannot change the map during callbacks; the monitor is reentrant, so a listener calling load
     * on the same thread does not block.
     */
    private void notifyListeners(String key, String path) {
        synchronized (this) {
            if (PatchProxy.proxy(new Object[]{key, path}, this, changeQuickRedirect, false, 37645, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            ArrayList<LoadListener> list = listeners.remove(key);
            if (list != null) {
                for (LoadListener viewHolder : list) {
                    if (viewHolder != null) {
                        viewHolder.onSuccess(path);
                    }
                }
            }
        }
    }

    /**
     * JVM class initialization creates instance once, on first use of Holder, even when several
     * threads call getInstance together.
     */
    public static class Holder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static RemoteResourceLoader instance = new RemoteResourceLoader();

        private Holder() {
        }

        public static RemoteResourceLoader getInstance() {
            return instance;
        }
    }

    /**
     * Callback for load results: onSuccess gets the cached file's path, onError a message.
     */
    public interface LoadListener {
        void onSuccess(String path);

        void onError(String message);
    }
}
