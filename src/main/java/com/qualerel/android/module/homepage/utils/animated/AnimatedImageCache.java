/*
 * Downloads images into a non-expiring on-disk cache under "AnimatedImage", naming each file by
 * the MD5 hash of its URL. getCachePath and isCached map a URL to that file. fetchImage downloads
 * through LoaderExecutor into a "_tmp" file, renames it onto the cache file, then notifies the
 * callbacks queued for that hash. Every setFileName followed by getPath or getFile on the shared
 * CacheHandler runs under lock, so no other thread can switch the name between the two calls.
 * pendingCallbacks is guarded by its own monitor.
 */
package com.qualerel.android.module.homepage.utils.animated;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.component.application.TongChengApplication;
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

public class AnimatedImageCache {

	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Monitor for each set-then-read on cacheHandler. The empty array serves only as a lock
	 * object.
	 */
	private final byte[] lock = new byte[]{};
	private final CacheHandler cacheHandler;
	/**
	 * Read once in the constructor and given to every LoaderInfo as the download directory.
	 */
	private String cacheDir;
	/**
	 * Callbacks waiting for a download, keyed by URL hash. A whole entry is removed when a
	 * download for that hash completes or fails.
	 */
	private final HashMap<String, ArrayList<LoaderCallback>> pendingCallbacks = new HashMap<>();

	private AnimatedImageCache() {
		cacheHandler = Cache.getInstance(TongChengApplication.getApplication().getApplicationContext())
				.getHandler(true)
				.setExpiryForever()
				.useInnerLocation()
				.setDirectory("AnimatedImage");
		cacheDir = cacheHandler.getPath();
	}

	public static AnimatedImageCache getInstance() {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 22247, new Class[0], AnimatedImageCache.class);
		if (result.isSupported) {
			return (AnimatedImageCache) result.result;
		}
		// The instance is built when the holder class is first loaded, and JVM class
		// initialisation makes that thread-safe.
		return SingletonHolder.getInstance();
	}

	public String getCachePath(String url) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 22250, new Class[]{String.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// The hash is computed outside the lock, because only the handler calls share state.
		String md5 = MD5.hash(url);
		synchronized (lock) {
			return cacheHandler.setFileName(md5).getPath();
		}
	}

	public boolean isCached(String url) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 22249, new Class[]{String.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		synchronized (lock) {
			File file = cacheHandler.setFileName(MD5.hash(url)).getFile();
			// Only the renamed file counts, so a download still sitting in its _tmp file is
			// reported as not cached.
			return file != null && file.exists();
		}
	}

	public void fetchImage(final LoaderCallback callback, final String url) {
		if (PatchProxy.proxy(new Object[]{callback, url}, this, changeQuickRedirect, false, 22248, new Class[]{LoaderCallback.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		final String hashKey = MD5.hash(url);
		LoaderInfo info = new LoaderInfo.Builder()
				.setUrl(url)
				.setDirectory(cacheDir)
				.setFileName(hashKey + "_tmp") // 先下载到临时文件，完成后改名
				.build();
		// A null callback still starts the download, which then only fills the cache.
		if (callback != null) {
			synchronized (pendingCallbacks) {
				ArrayList<LoaderCallback> list = pendingCallbacks.get(hashKey);
				if (list == null) {
					list = new ArrayList<>();
					pendingCallbacks.put(hashKey, list);
				}
				list.add(callback);
			}
		}

		// Each call starts its own download, even when one for the same hash is already running.
		// The first to finish drains the whole callback list, and later finishes find no entry.
		LoaderExecutor.getInstance().download(info, new LoaderCallback() {

			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onCompleted(final String key, final String filePath) {
				if (PatchProxy.proxy(new Object[]{key, filePath}, this, changeQuickRedirect, false, 22251, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
					return;
				}
				try {
					File downloadFile = new File(filePath);
					// Returns without removing or notifying the queued callbacks.
					if (!downloadFile.exists()) {
						return;
					}

					String path;
					synchronized (lock) {
						File cacheFile = cacheHandler.setFileName(hashKey).getFile();
						// Deletes any older copy first so the renamed download can take its name.
						if (cacheFile.exists()) {
							cacheFile.delete();
						}
						// 改名并放到缓存目录
						downloadFile.renameTo(cacheFile);
						// Callbacks get this cache path together with the original url, not the
						// loader's key.
						path = cacheFile.getPath();
					}
					synchronized (pendingCallbacks) {
						ArrayList<LoaderCallback> list = pendingCallbacks.remove(hashKey);
						if (list != null) {
							for (LoaderCallback cb : list) {
								if (cb != null) {
									// Callbacks run inside the pendingCallbacks block, so other
									// threads calling fetchImage wait until they return.
									cb.onCompleted(url, path);
								}
							}
						}
					}
				} catch (Exception e) {
					// 忽略文件处理异常
				}
			}

			@Override
			public void onFailed(String key, DownloadException e) {
				if (PatchProxy.proxy(new Object[]{key, e}, this, changeQuickRedirect, false, 22252, new Class[]{String.class, DownloadException.class}, Void.TYPE).isSupported) {
					return;
				}
				// The base handling runs first. Queued callbacks then get the loader's key and
				// exception unchanged.
				super.onFailed(key, e);
				synchronized (pendingCallbacks) {
					ArrayList<LoaderCallback> list = pendingCallbacks.remove(hashKey);
					if (list != null) {
						for (LoaderCallback cb : list) {
							if (cb != null) {
								cb.onFailed(key, e);
							}
						}
					}
				}
			}
		});
	}

	public static class SingletonHolder {

		public static ChangeQuickRedirect changeQuickRedirect;
		private static final AnimatedImageCache instance = new AnimatedImageCache();

		private SingletonHolder() {
		}

		public static AnimatedImageCache getInstance() {
			return instance;
		}
	}

}
