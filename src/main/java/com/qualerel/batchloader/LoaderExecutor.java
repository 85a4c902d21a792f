/*
 * Runs file downloads through one shared instance. download derives a key from the url's hash,
 * builds a DownloaderImpl wired to a shared thread pool, database and config, registers it under
 * that key and starts it. pauseDownload and cancelDownload reach the registered downloader by key.
 * onOver, the callback this executor passes into each DownloaderHandler, drops the downloader from
 * the map. init or initWithConfig must run before any download, since the context, pool and config
 * are set only there; getDownloadInfo reads progress from stored batch rows, and deleteTask
 * removes those rows.
 */
package com.qualerel.batchloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.velralio.base.utils.BaseAppInfoUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.batchloader.batch.BatchInfo;
import com.qualerel.batchloader.callback.DownloaderHandler;
import com.qualerel.batchloader.callback.DownloaderResponseImpl;
import com.qualerel.batchloader.download.Downloader;
import com.qualerel.batchloader.download.DownloaderImpl;
import com.qualerel.batchloader.download.DownloaderInfo;
import com.qualerel.batchloader.download.DownloaderResponse;
import com.qualerel.batchloader.error.DownloadException;
import com.qualerel.batchloader.storage.DownloadDB;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class LoaderExecutor implements DownloaderResponse.IOver {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by initWithConfig; getDownloadDb needs it to open the database.
     */
    private Context context;
    private Executor threadPool;
    private DownloadDB downloadDb;
    private LoaderConfig config;

    /**
     * Live downloaders by key; an entry exists from startDownload until onOver removes it.
     */
    private final HashMap<String, Downloader> downloaders = new HashMap<String, Downloader>();
    /**
     * Handler on the main looper, given to every DownloaderHandler built here.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());


    private LoaderExecutor() {

    }

    /**
     * 获取下载数据库
     */
    private synchronized DownloadDB getDownloadDb() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32911, new Class[0], DownloadDB.class);
        if (result.isSupported) {
            return (DownloadDB) result.result;
        }
        // Created on first use and then reused; the method is synchronized, so concurrent first
        // calls share one instance.
        if (downloadDb == null) {
            downloadDb = new DownloadDB(context);
        }
        return downloadDb;
    }

    /**
     * 开始下载
     */
    private void startDownload(String handleKey, LoaderInfo loaderInfo, LoaderListener listener) {
        if (PatchProxy.proxy(new Object[]{handleKey, loaderInfo, listener}, this, changeQuickRedirect, false, 32905, new Class[]{String.class, LoaderInfo.class, LoaderListener.class}, Void.TYPE).isSupported) {
            return;
        }
        Downloader downloader = null;
        // With the key already registered, nothing new is built or started here, so a repeated
        // download of a registered url returns the same key without calling start again.
        if (!downloaders.containsKey(handleKey)) {
            // A path under /storage/ while BaseAppInfoUtil.isDeviceAvailable() is true is refused
            // with code 2048 before anything is registered; with a null listener the refusal is
            // silent.
            if (loaderInfo != null && !TextUtils.isEmpty(loaderInfo.getFilePath()) && loaderInfo.getFilePath().startsWith("/storage/") && BaseAppInfoUtil.isDeviceAvailable()) {
                if (listener != null) {
                    listener.onFailed(handleKey, new DownloadException(2048, "游客模式下不能访问内存卡"));
                }
                return;
            }
            DownloaderHandler downloaderHandler = new DownloaderHandler(mainHandler, this, listener);
            DownloaderResponseImpl responseImpl = new DownloaderResponseImpl(downloaderHandler, config);
            // Each downloader gets its own handler and response object but shares the pool,
            // database and config.
            downloader = new DownloaderImpl(handleKey, loaderInfo, threadPool, getDownloadDb(), config, responseImpl);
            downloaders.put(handleKey, downloader);
        }
        if (downloader != null) {
            downloader.start();
        }
    }

    public static LoaderExecutor getInstance() {
        // The holder class creates the instance on its first access, so getInstance needs no
        // locking.
        return Singleton.INSTANCE;
    }

    public static final class Singleton {
        public static final LoaderExecutor INSTANCE = new LoaderExecutor();

        private Singleton() {
        }
    }

    /**
     * 用url的hashCode形成key
     */
    private String toKey(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 32910, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Keys are the decimal text of String.hashCode, so urls with equal hash codes share one
        // key, one downloader entry and one set of stored batches.
        if (url == null) throw new IllegalArgumentException("Key can't be null !");
        return String.valueOf(url.hashCode());
    }

    /**
     * 取消下载
     */
    public void cancelDownload(String handleKey) {
        if (PatchProxy.proxy(new Object[]{handleKey}, this, changeQuickRedirect, false, 32907, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unknown keys are a no-op, as in pauseDownload.
        if (downloaders.containsKey(handleKey)) {
            Downloader downloader = downloaders.get(handleKey);
            if (downloader != null) {
                downloader.cancel();
            }
        }

    }

    /**
     * 删除下载任务
     */
    public void deleteTask(String handleKey) {
        if (PatchProxy.proxy(new Object[]{handleKey}, this, changeQuickRedirect, false, 32908, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only stored batch rows are deleted; a registered downloader for the key stays in the
        // map.
        getDownloadDb().deleteByKey(handleKey);
    }

    /**
     * 下载
     */
    public String download(LoaderInfo loaderInfo, LoaderListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{loaderInfo, listener}, this, changeQuickRedirect, false, 32904, new Class[]{LoaderInfo.class, LoaderListener.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null url makes toKey throw IllegalArgumentException. The returned key is what pause,
        // cancel and delete calls need.
        String key = toKey(loaderInfo.getUrl());
        startDownload(key, loaderInfo, listener);
        return key;
    }

    /**
     * 获取下载器进度
     */
    public DownloaderInfo getDownloadInfo(LoaderInfo loaderInfo) {
        // Sums the stored batches, whose end positions are inclusive. Batches 0..499 and 500..1199
        // with 300 and 100 bytes finished give total 1200 and downloaded 400. Returns null when nothing is stored for the url. The
        // sums are cast to int.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{loaderInfo}, this, changeQuickRedirect, false, 32909, new Class[]{LoaderInfo.class}, DownloaderInfo.class);
        if (result.isSupported) {
            return (DownloaderInfo) result.result;
        }
        DownloaderInfo downloadInfo = null;
        // Uses the same key as download, so progress is found only under the url used to start it.
        String key = toKey(loaderInfo.getUrl());
        List<BatchInfo> infos = getDownloadDb().getByKey(key);
        long totalLength = 0;
        long downLoadLength = 0;
        if (!infos.isEmpty()) {
            for (BatchInfo info : infos) {
                totalLength += info.getEndPosition() - info.getStartPosition() + 1;
                downLoadLength += info.getFinishedLength();
            }
            downloadInfo = new DownloaderInfo(loaderInfo);
            downloadInfo.setDownloadedLength((int) downLoadLength);
            downloadInfo.setTotalLength((int) totalLength);
        }
        return downloadInfo;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 32902, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses a default LoaderConfig: 16 threads, 3 max tasks and a 500 ms progress interval.
        initWithConfig(context, new LoaderConfig());
    }

    /**
     * 用自定义的config初始化
     */
    public void initWithConfig(Context context, LoaderConfig config) {
        if (PatchProxy.proxy(new Object[]{context, config}, this, changeQuickRedirect, false, 32903, new Class[]{Context.class, LoaderConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        this.context = context;
        this.config = config;
        // Pool size comes from the config, which stays 16 for any LoaderConfig because its thread
        // count has no public setter.
        threadPool = Executors.newFixedThreadPool(config.getThreadCount());
    }

    /**
     * 暂停下载
     */
    public void pauseDownload(String handleKey) {
        if (PatchProxy.proxy(new Object[]{handleKey}, this, changeQuickRedirect, false, 32906, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (downloaders.containsKey(handleKey)) {
            Downloader downloader = downloaders.get(handleKey);
            if (downloader != null) {
                downloader.pause();
            }
        }
    }

    @Override
    public void onOver(String handleKey) {
        if (PatchProxy.proxy(new Object[]{handleKey}, this, changeQuickRedirect, false, 32912, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // 移除已结束的下载器
        downloaders.remove(handleKey);
    }
}
