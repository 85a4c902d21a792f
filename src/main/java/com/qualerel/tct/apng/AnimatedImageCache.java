/*
 * Keeps downloaded animated image files on disk in an "AnimatedImage" cache directory and names
 * each file by the MD5 hash of its URL. download writes to a "<hash>_tmp" file through
 * LoaderExecutor and, on completion, renames it to the bare hash name, which is the path
 * getCachePath returns and the file isCached checks. Callbacks waiting on the same URL are
 * gathered in pendingCallbacks, and the first completion or failure notifies all of them. A single
 * instance owns the cache handler and lock serialises use of it.
 */
package com.qualerel.tct.apng;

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

/**
 * 描述:缓存管理类
 */
public class AnimatedImageCache {

	/**
	 * Guards cacheHandler, so that setting the file name and reading the resulting path or file
	 * happen as one step, because every caller uses this same handler.
	 */
	private final byte[] lock = new byte[0];//线程锁
	/**
	 * Maps a URL hash to the callbacks waiting for it. The first completion or failure for that
	 * hash removes the entry, so later results for the same hash notify no one.
	 */
	private final HashMap<String, ArrayList<LoaderCallback>> pendingCallbacks = new HashMap<>();
	public static ChangeQuickRedirect changeQuickRedirect;
	private final CacheHandler cacheHandler = Cache
			.getInstance(ApngAppLike.Companion.getContext())
			.getHandler(true)
			.setDirectory("AnimatedImage");
	/**
	 * Read once, after setDirectory and before any setFileName. cacheHandler is declared above, so
	 * it is already set when this initialiser runs.
	 */
	private String cacheDir = cacheHandler.getPath();

	public static AnimatedImageCache getInstance() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null,
				changeQuickRedirect, true, 36533, new Class[0],
				AnimatedImageCache.class);
		if (proxyResult.isSupported) {
			return (AnimatedImageCache) proxyResult.result;
		}
		return SingletonHolder.getInstance();
	}

	/**
	 * Holder idiom: the JVM creates the instance once and thread-safely when SingletonHolder is
	 * first initialised, which happens on the first getInstance call.
	 */
	public static class SingletonHolder {
		public static ChangeQuickRedirect changeQuickRedirect;
		private static final AnimatedImageCache instance = new AnimatedImageCache();

		private SingletonHolder() {

		}

		public static AnimatedImageCache getInstance() {
			return instance;
		}
	}

	private AnimatedImageCache() {

	}

	public String getCachePath(String url) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url},
				this, changeQuickRedirect, false, 36536, new Class[]{String.class},
				String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		synchronized (lock) {
			// Returns the final, hash-named path whether or not that file exists yet. Use isCached
			// to tell the two cases apart.
			return cacheHandler.setFileName(MD5.hash(url)).getPath();
		}
	}

	public boolean isCached(String url) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url},
				this, changeQuickRedirect, false, 36535, new Class[]{String.class},
				boolean.class);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		synchronized (lock) {
			File file = cacheHandler.setFileName(MD5.hash(url)).getFile();
			// Only the renamed file counts as cached. A "_tmp" download, partial or finished, is
			// not seen here.
			return file != null && file.exists();
		}
	}

	public void download(LoaderCallback callback, final String url) {

		if (PatchProxy.proxy(new Object[]{callback, url}, this,
				changeQuickRedirect, false, 36534, new Class[]{LoaderCallback.class, String.class},
				void.class).isSupported) {
			return;
		}

		// The same URL always gives the same key, so repeated requests share one pending list and
		// one cache file name.
		final String key = MD5.hash(url);
		// The download goes to key + "_tmp" in cacheDir, which keeps it apart from the final name
		// until it completes.
		LoaderInfo loaderInfo = new LoaderInfo.Builder()
				.setUrl(url)
				.setDirectory(cacheDir)
				.setFileName(key + "_tmp")
				.build();
		// With a null callback the download still runs and fills the cache, but no one is
		// notified.
		if (callback != null) {
			synchronized (pendingCallbacks) {
				ArrayList<LoaderCallback> callbacks = pendingCallbacks.get(key);
				if (callbacks == null) {
					callbacks = new ArrayList<>();
					pendingCallbacks.put(key, callbacks);
				}
				callbacks.add(callback);
			}
		}

		// LoaderExecutor.download is called on every call, even when callbacks for the same key
		// are already pending.
		LoaderExecutor.getInstance().download(loaderInfo, new LoaderCallback() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onCompleted(final String tag, String cacheFilePath) {
				if (PatchProxy.proxy(new Object[]{tag, cacheFilePath}, this,
						changeQuickRedirect, false, 36537, new Class[]{String.class, String.class},
						void.class).isSupported) {
					return;
				}
				try {
					final File tempFile = new File(cacheFilePath);
					// If the reported file is gone, this returns without removing or notifying the
					// waiting callbacks.
					if (!tempFile.exists()) {
						return;
					}
					String realFilePath;
					synchronized (lock) {

						File realFile = cacheHandler.setFileName(key).getFile();

						// Any older file under the final name is deleted first so that the temp
						// file can be renamed into its place.
						if (realFile.exists()) {
							realFile.delete();
						}

						// move the downloaded temp file to its final cache location
						tempFile.renameTo(realFile);
						realFilePath = realFile.getPath();
					}


					// Callbacks receive the caller's url, not the loader's tag. They run while
					// pendingCallbacks is locked, so download calls from other threads wait until
					// the loop ends.
					synchronized (pendingCallbacks) {
						ArrayList<LoaderCallback> callbacks = pendingCallbacks.remove(key);
						if (callbacks != null) {
							for (LoaderCallback callback : callbacks) {
								if (callback != null) {
									callback.onCompleted(url, realFilePath);
								}
							}
						}
					}
				} catch (Exception e) {

				}
			}

			@Override
			public void onFailed(String url, DownloadException downloadException) {
				if (PatchProxy.proxy(new Object[]{url, downloadException}, this,
						changeQuickRedirect, false, 36538, new Class[]{String.class, DownloadException.class},
						void.class).isSupported) {
					return;
				}
				// The base class's handling runs before the waiting callbacks are told.
				super.onFailed(url, downloadException);
				synchronized (pendingCallbacks) {
					ArrayList<LoaderCallback> callbacks = pendingCallbacks.remove(key);
					if (callbacks != null) {
						for (LoaderCallback callback : callbacks) {
							if (callback != null) {
								// Here url is this method's parameter, which shadows the outer
								// url, so callbacks get the URL the loader reported with the
								// failure.
								callback.onFailed(url, downloadException);
							}
						}
					}
				}
			}
		});
	}
}
