/*
 * Runs one download in two stages: a connect task probes the file and reports back through the
 * ConnectListener methods, then batch loaders fetch the data and report through the
 * BatchLoadListener methods. start hands the connect task to the executor. onConnected records
 * length and resumability and starts either one loader per stored or newly computed byte range, or
 * a single whole-file loader. The status field and the tasks list are shared by these callbacks
 * and by pause and cancel. Loader outcomes are combined only once no loader is still DOWNLOADING,
 * and each final state goes to the DownloaderResponse.
 */
package com.qualerel.batchloader.download;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.batchloader.LoaderConfig;
import com.qualerel.batchloader.LoaderInfo;
import com.qualerel.batchloader.batch.BatchInfo;
import com.qualerel.batchloader.batch.BatchLoadListener;
import com.qualerel.batchloader.batch.BatchLoadTask;
import com.qualerel.batchloader.batch.MultiLoadTaskImpl;
import com.qualerel.batchloader.batch.SingleLoadTaskImpl;
import com.qualerel.batchloader.connect.ConnectListener;
import com.qualerel.batchloader.connect.ConnectTask;
import com.qualerel.batchloader.connect.ConnectTaskImpl;
import com.qualerel.batchloader.error.DownloadException;
import com.qualerel.batchloader.storage.DownloadDB;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Downloader实现
 */
public class DownloaderImpl implements Downloader, ConnectListener, BatchLoadListener {

    /**
     * Handed to every PatchProxy.proxy call in this class; when the result has isSupported set,
     * the method returns at once, with that result if it has one, and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final String taskId;
    private final Executor executor;
    private final DownloadDB database;
    private final DownloaderResponse response;
    private final LoaderConfig config;
    /**
     * Loaders of the current run, refilled by startLoaders and read whenever statuses are checked
     * or pause and cancel are forwarded.
     */
    private final List<BatchLoadTask> tasks;
    private final ConnectTask connectTask;
    private final DownloaderInfo downloaderInfo;
    private final String filePath;

    /**
     * Set to IDLE only in the constructor, and start acts only in IDLE, so each instance runs at
     * most once; after a stop a new instance is needed.
     */
    private int status;
    /**
     * Kept from the latest loader failure, each new failure overwriting it; reported only when no
     * loader ended canceled or paused.
     */
    private DownloadException lastException;

    public DownloaderImpl(String taskId, LoaderInfo loaderInfo,
                          Executor executor, DownloadDB database,
                          LoaderConfig config, DownloaderResponse response) {
        this.taskId = taskId;
        this.executor = executor;
        this.database = database;
        this.response = response;
        this.config = config;
        this.tasks = new LinkedList<>();
        // The connect task gets this object as its listener, so its results arrive in the
        // ConnectListener methods below.
        this.connectTask = new ConnectTaskImpl(loaderInfo, this);
        this.downloaderInfo = new DownloaderInfo(loaderInfo);
        this.filePath = loaderInfo.getFilePath();

        ensureParentDirectory();

        this.status = DownloadStatus.IDLE;
    }

    /**
     * When nothing is running, canceled is reported at once, which also clears records and deletes
     * the file; otherwise the request is only forwarded, and CANCELED arrives later through
     * onConnectCanceled or onLoadCanceled.
     */
    @Override
    public synchronized void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32949, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!DownloadStatus.isActive(status)) {
            notifyCanceled();
            return;
        }
        connectTask.cancel();
        for (BatchLoadTask task : tasks) {
            task.cancel();
        }
    }

    @Override
    public void onConnectCanceled() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32954, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        notifyCanceled();
    }

    @Override
    public void onConnectFailed(DownloadException exception) {
        if (PatchProxy.proxy(new Object[]{exception}, this, changeQuickRedirect, false, 32955, new Class[]{DownloadException.class}, Void.TYPE).isSupported) {
            return;
        }
        notifyFailed(exception);
    }

    @Override
    public void onConnectPaused() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32953, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        notifyPaused();
    }

    /**
     * The boolean parameter, named status, shadows the field and is the resumable flag; hence the
     * field is written through this.status. The response hears of the connection before the info
     * is updated and the loaders start.
     */
    @Override
    public void onConnected(long time, long totalLength, boolean status, HttpURLConnection connection) {
        if (PatchProxy.proxy(new Object[]{time, totalLength, status ? (byte) 1 : (byte) 0, connection}, this, changeQuickRedirect, false, 32952, new Class[]{Long.TYPE, Long.TYPE, Boolean.TYPE, HttpURLConnection.class}, Void.TYPE).isSupported) {
            return;
        }
        this.status = DownloadStatus.CONNECTED;
        response.onConnected(taskId, time, totalLength, status, connection);
        downloaderInfo.setTotalLength(totalLength);
        downloaderInfo.setResumable(status);
        startLoaders(totalLength, status);
    }

    @Override
    public void onConnecting() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32951, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.status = DownloadStatus.CONNECTING;
        response.onConnecting(taskId);
    }

    /**
     * Each loader reports on its own; cancel is announced only once none is still DOWNLOADING, and
     * goes straight to notifyCanceled without weighing the other statuses.
     */
    @Override
    public void onLoadCanceled(int id) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(id)}, this, changeQuickRedirect, false, 32959, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (noTaskDownloading()) {
            notifyCanceled();
        }
    }

    @Override
    public void onLoadCompleted(int id) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(id)}, this, changeQuickRedirect, false, 32957, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (noTaskDownloading()) {
            onLoadsFinished();
        }
    }

    @Override
    public void onLoadFailed(int id, DownloadException exception) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(id), exception}, this, changeQuickRedirect, false, 32960, new Class[]{Integer.TYPE, DownloadException.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before the check so that onLoadsFinished can hand this exception on if the run
        // ends as failed.
        lastException = exception;
        if (noTaskDownloading()) {
            onLoadsFinished();
        }
    }

    @Override
    public void onLoadPaused(int id) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(id)}, this, changeQuickRedirect, false, 32958, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (noTaskDownloading()) {
            notifyPaused();
        }
    }

    @Override
    public void onLoadProgress(int id, long currentLength, long totalLength) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(id), Long.valueOf(currentLength), Long.valueOf(totalLength)}, this, changeQuickRedirect, false, 32956, new Class[]{Integer.TYPE, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Multiplied in long before dividing, then truncated: 2560 of 10240 bytes gives 256000 /
        // 10240 = 25.
        int progress = (int) (100 * currentLength / totalLength);
        response.onDownloading(taskId, currentLength, totalLength, progress);
    }

    /**
     * Same shape as cancel: idle or stopped reports paused at once, otherwise the connect task and
     * loaders are asked to pause and the result comes back through their callbacks.
     */
    @Override
    public synchronized void pause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32950, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!DownloadStatus.isActive(status)) {
            notifyPaused();
            return;
        }
        connectTask.pause();
        for (BatchLoadTask task : tasks) {
            task.pause();
        }
    }


    @Override
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32948, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!DownloadStatus.isIdle(status)) {
            return;
        }
        status = DownloadStatus.STARTED;
        response.onStarted(taskId);
        executor.execute(connectTask);
    }

    /**
     * Removes the stored batches for taskId, so createBatches in a later run with the same id
     * splits the file afresh.
     */
    private void clearRecords() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32970, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 删除数据库记录
        database.deleteByKey(taskId);
    }

    private void deleteFile() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32971, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 删除文件
        File file = new File(downloaderInfo.getDirectory(), downloaderInfo.getFileName());
        if (file.exists() && file.isFile()) {
            file.delete();
        }
    }

    /**
     * Combines loader outcomes with a fixed priority: canceled, then paused, then failed, else
     * completed. For statuses [COMPLETED, FAILED, PAUSED] the run is reported as paused, and
     * lastException is not used.
     */
    private void onLoadsFinished() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32965, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ArrayList<Integer> statuses = collectTaskStatuses();
        if (statuses.contains(DownloadStatus.CANCELED)) {
            notifyCanceled();
        } else if (statuses.contains(DownloadStatus.PAUSED)) {
            notifyPaused();
        } else if (statuses.contains(DownloadStatus.FAILED)) {
            notifyFailed(lastException);
        } else {
            notifyCompleted();
        }
    }

    private synchronized void startLoaders(long totalLength, boolean status) {
        if (PatchProxy.proxy(new Object[]{totalLength, status ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 32962, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 状态更新为下载中
        this.status = DownloadStatus.DOWNLOADING;
        // Drops loaders from any earlier call, so status checks and forwarded pause or cancel only
        // see the new set.
        tasks.clear();

        if (status) {
            // 断点续传
            List<BatchInfo> batchInfos = createBatches(totalLength);

            // Sums the finished length of each batch; for stored batches this is what earlier runs
            // already wrote, for new ones it is 0.
            long downloadedLength = 0;
            for (BatchInfo info : batchInfos) {
                downloadedLength += info.getFinishedLength();
            }
            downloaderInfo.setDownloadedLength(downloadedLength);

            for (BatchInfo info : batchInfos) {
                BatchLoadTask task = new MultiLoadTaskImpl(downloaderInfo, info, database, this);
                tasks.add(task);
            }

        } else {
            // 非断点续传
            BatchInfo info = new BatchInfo(taskId, 0, downloaderInfo.getUrl(), 0);
            BatchLoadTask task = new SingleLoadTaskImpl(downloaderInfo, info, this);
            tasks.add(task);
        }

        // Loaders are started only after all are in the list, so a loader that ends early is
        // checked against the full set in noTaskDownloading.
        for (BatchLoadTask task : tasks) {
            executor.execute(task);
        }
    }

    private ArrayList<Integer> collectTaskStatuses() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32964, new Class[0], ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        ArrayList<Integer> statuses = new ArrayList<>();
        for (BatchLoadTask task : tasks) {
            statuses.add(task.status());
        }
        return statuses;
    }

    private boolean noTaskDownloading() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32961, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only DOWNLOADING counts here; a loader holds it from its creation until it stops. An
        // empty list gives true.
        for (BatchLoadTask task : tasks) {
            if (DownloadStatus.isDownloading(task.status())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Records are cleared before reporting, so a finished download leaves nothing to resume; the
     * file itself is kept.
     */
    private void notifyCompleted() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32966, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        clearRecords();
        status = DownloadStatus.COMPLETED;
        response.onCompleted(taskId, filePath);
    }

    /**
     * Unlike cancel, records and file stay in place, so a new run with the same taskId can find
     * its stored batches.
     */
    private void notifyPaused() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32967, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        status = DownloadStatus.PAUSED;
        response.onPaused(taskId);
    }

    private void notifyFailed(DownloadException exception) {
        if (PatchProxy.proxy(new Object[]{exception}, this, changeQuickRedirect, false, 32969, new Class[]{DownloadException.class}, Void.TYPE).isSupported) {
            return;
        }
        status = DownloadStatus.FAILED;
        response.onFailed(taskId, exception);
    }

    /**
     * Clears records and deletes the partial file before setting CANCELED and notifying, so
     * nothing of the run is left to resume.
     */
    private void notifyCanceled() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32968, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        clearRecords();
        deleteFile();
        this.status = DownloadStatus.CANCELED;
        response.onCanceled(taskId);
    }

    /**
     * Returns the stored batches for taskId unchanged when there are any; otherwise splits the
     * file into equal ranges, the last one taking the remainder. Example: 10 bytes and 3 threads
     * give batchLength 3 and ranges 0-2, 3-5, 6-9.
     */
    private List<BatchInfo> createBatches(long totalLength) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{totalLength}, this, changeQuickRedirect, false, 32963, new Class[]{Long.TYPE}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<BatchInfo> batchInfos = database.getByKey(taskId);
        if (batchInfos.isEmpty()) {
            // 尝试获取分段下载所需开启的线程数量
            final long endLength = totalLength - 1;
            int threads = downloaderInfo.getThreadCount();
            // A thread count of zero or less, taken from the loader priority, falls back to the
            // config's maximum task count.
            if (threads <= 0) {
                threads = config.getMaxTasks();
            }
            for (int i = 0; i < threads; i++) {
                long batchLength = totalLength / threads;
                long startPos = i * batchLength;
                // Ranges are inclusive, hence the minus one; endLength ends the last batch at the
                // last byte.
                long endPos = i == threads - 1 ? endLength : startPos + batchLength - 1;
                batchInfos.add(new BatchInfo(taskId, i, downloaderInfo.getUrl(), startPos, endPos, 0));
            }
        }

        return batchInfos;
    }


    /**
     * Creates the missing parent directories of filePath; an empty or null path is skipped and the
     * mkdirs result is not checked.
     */
    private void ensureParentDirectory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32972, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(filePath))
            return;
        File parent = new File(filePath).getParentFile();
        if (!parent.exists()) {
            parent.mkdirs();
        }
    }
}
