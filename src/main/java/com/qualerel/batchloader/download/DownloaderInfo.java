/*
 * Carries a download's request data, copied from a LoaderInfo at construction, together with
 * figures the downloader fills in later: total length and resumable flag once connected, and
 * downloaded length when stored batches are summed.
 */
package com.qualerel.batchloader.download;

import com.meituan.robust.ChangeQuickRedirect;
import com.qualerel.batchloader.LoaderInfo;

import java.util.Map;

/**
 * Downloader所需的信息
 */
public class DownloaderInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

    private String url;
    private String directory;
    private String fileName;
    private Map<String, String> headers;

    private boolean resumable; // 是否支持断点续传
    private int threadCount;   // 开启的线程数量
    /**
     * The downloader sets it from the summed finished lengths of the batches when resuming is
     * supported.
     */
    private long downloadedLength; // 已经下载长度
    private long totalLength;  // 文件大小

    public DownloaderInfo(LoaderInfo loaderInfo) {
        this.url = loaderInfo.getUrl();
        this.directory = loaderInfo.getDirectory();
        this.fileName = loaderInfo.getFileName();
        // The thread count is taken from the loader's priority value; createBatches treats zero or
        // less as unset.
        this.threadCount = loaderInfo.getPriority();
        this.headers = loaderInfo.getHeaders();
    }

    public String getDirectory() {
        return directory;
    }

    public long getDownloadedLength() {
        return downloadedLength;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Whole percent, truncated, from the two lengths: 300 of 1200 bytes gives 30000 / 1200 = 25.
     */
    public int getProgress() {
        return (int) (downloadedLength * 100 / totalLength);
    }

    public int getThreadCount() {
        return threadCount;
    }

    public String getUrl() {
        return url;
    }

    public boolean isResumable() {
        return resumable;
    }

    public void setResumable(boolean resumable) {
        this.resumable = resumable;
    }

    public void setDownloadedLength(long downloadedLength) {
        this.downloadedLength = downloadedLength;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }
}
