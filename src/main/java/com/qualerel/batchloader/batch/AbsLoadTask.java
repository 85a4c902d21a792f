/*
 * Runs one batch of a download in run. It stores the batch record, then opens an HTTP connection
 * with the configured headers and the range set by the subclass. It checks the response code
 * against the subclass's expected code and streams the body into the shared target file. pause and
 * cancel only set a flag, which is checked before connecting and before each read. A stop
 * therefore takes effect at the next read and ends through the same finish path as a failure.
 */
package com.qualerel.batchloader.batch;

import com.qualerel.batchloader.download.DownloadStatus;
import com.qualerel.batchloader.download.DownloaderInfo;
import com.qualerel.batchloader.error.DownloadException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Downloads one batch into the target file and reports through BatchLoadListener. The status is
 * DOWNLOADING from creation until the task stops, and it is changed together with the listener
 * call under the listener's lock, so exactly one finishing task sees no task still downloading.
 */
abstract class AbsLoadTask implements BatchLoadTask {
    protected final DownloaderInfo downloaderInfo;
    protected final BatchInfo batchInfo;
    private final BatchLoadListener listener;

    /**
     * The requested stop, PAUSED or CANCELED, unset until pause or cancel is called; it is
     * volatile so the running loop sees a stop set from another thread.
     */
    private volatile int state;
    /**
     * Returned by status(); stays DOWNLOADING until finish writes the final code.
     */
    private volatile int status = DownloadStatus.DOWNLOADING;

    AbsLoadTask(DownloaderInfo downloaderInfo, BatchInfo batchInfo, BatchLoadListener listener) {
        this.downloaderInfo = downloaderInfo;
        this.batchInfo = batchInfo;
        this.listener = listener;
    }

    /** Stores the batch before it starts. */
    protected abstract void insertRecord();

    /** Stores the finished length after the task stops. */
    protected abstract void updateRecord();

    /** True when nothing of the batch is left to fetch. */
    protected abstract boolean isFinished();

    protected abstract void setRange(HttpURLConnection connection);

    protected abstract int expectedCode();

    /** Opens the file positioned where this batch continues. */
    protected abstract RandomAccessFile openFile(File file) throws IOException;

    @Override
    public int status() {
        return status;
    }

    @Override
    public void pause() {
        state = DownloadStatus.PAUSED;
    }

    @Override
    public void cancel() {
        state = DownloadStatus.CANCELED;
    }

    @Override
    public void run() {
        insertRecord();
        try {
            if (!isFinished()) {
                download();
            }
            // Also reached when isFinished() skipped the download, so a batch that is already
            // complete still reports COMPLETED.
            updateRecord();
            finish(DownloadStatus.COMPLETED, null);
        } catch (DownloadException e) {
            // The record is updated after a stop or failure too, so the finishedLength reached so
            // far is stored.
            updateRecord();
            finish(e.getErrorCode(), e);
        }
    }

    private void throwIfStopped() throws DownloadException {
        if (state == DownloadStatus.CANCELED) {
            throw new DownloadException(DownloadStatus.CANCELED, "Download Canceled!");
        } else if (state == DownloadStatus.PAUSED) {
            throw new DownloadException(DownloadStatus.PAUSED, "Download Paused!");
        }
    }

    private void download() throws DownloadException {
        HttpURLConnection connection = null;
        try {
            throwIfStopped();
            connection = (HttpURLConnection) new URL(batchInfo.getUrl()).openConnection();
            // 3 s to connect and 40 s without data before a read fails with an IOException, which
            // is reported as FAILED.
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(40000);
            Map<String, String> headers = downloaderInfo.getHeaders();
            if (headers != null) {
                for (String key : headers.keySet()) {
                    connection.setRequestProperty(key, headers.get(key));
                }
            }
            setRange(connection);
            int code = connection.getResponseCode();
            // Any code other than the subclass's expected one fails the batch before anything is
            // written to the file.
            if (code != expectedCode()) {
                throw new DownloadException(DownloadStatus.FAILED, "Unsupported response code :" + code);
            }
            transfer(connection.getInputStream());
        } catch (IOException e) {
            // IOExceptions from connecting, reading or writing become FAILED, while
            // DownloadExceptions from throwIfStopped pass through with their PAUSED or CANCELED
            // code.
            throw new DownloadException(DownloadStatus.FAILED, "IO error", e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void transfer(InputStream input) throws IOException, DownloadException {
        RandomAccessFile file = openFile(new File(downloaderInfo.getDirectory(), downloaderInfo.getFileName()));
        try {
            byte[] buffer = new byte[8 * 1024];
            int len;
            while (true) {
                // Checked before every read, so after a pause or cancel at most the chunk already
                // being read is still written.
                throwIfStopped();
                len = input.read(buffer);
                if (len == -1) {
                    break;
                }
                file.write(buffer, 0, len);
                batchInfo.setFinishedLength(batchInfo.getFinishedLength() + len);
                // downloaderInfo is shared by all batches of the download, so the addition and the
                // progress report happen under its lock and no batch loses another's increment.
                synchronized (downloaderInfo) {
                    downloaderInfo.setDownloadedLength(downloaderInfo.getDownloadedLength() + len);
                    listener.onLoadProgress(batchInfo.getId(), downloaderInfo.getDownloadedLength(), downloaderInfo.getTotalLength());
                }
            }
        } finally {
            // Both streams close on every exit, including a stop thrown by throwIfStopped.
            file.close();
            input.close();
        }
    }

    private void finish(int code, DownloadException e) {
        synchronized (listener) {
            status = code;
            switch (code) {
                case DownloadStatus.COMPLETED:
                    listener.onLoadCompleted(batchInfo.getId());
                    break;
                case DownloadStatus.PAUSED:
                    listener.onLoadPaused(batchInfo.getId());
                    break;
                case DownloadStatus.CANCELED:
                    listener.onLoadCanceled(batchInfo.getId());
                    break;
                // Every other code, such as FAILED, reports onLoadFailed with the exception; only
                // the COMPLETED path passes a null exception.
                default:
                    listener.onLoadFailed(batchInfo.getId(), e);
                    break;
            }
        }
    }
}
