/*
 * Integer state codes for a downloader, plus predicates that sort a code into idle, active or
 * stopped. isActive works by exclusion: a code that is neither IDLE nor one of the four stopped
 * codes counts as active, so STARTED, CONNECTING, CONNECTED and DOWNLOADING all do.
 */
package com.qualerel.batchloader.download;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Downloader状态定义
 * 优先级priority:idle->doing->done
 */
public class DownloadStatus {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Codes are spaced 0x100 apart; the code in this file compares them only for equality, never
     * by size.
     */
    public static final int IDLE = 0x0000;          // 空闲
    public static final int STARTED = 0x0100;        // 已启动
    public static final int CONNECTING = 0x0200;
    public static final int CONNECTED = 0x0300;
    public static final int DOWNLOADING = 0x0400;    // 正在下载
    public static final int COMPLETED = 0x0500;      // 已完成
    public static final int PAUSED = 0x0600;         // 被暂停
    public static final int CANCELED = 0x0700;       // 被取消
    public static final int FAILED = 0x0800;         // 失败

    public static boolean isActive(int status) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{status}, null, changeQuickRedirect, true, 32947, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return !(isIdle(status) || isStopped(status));
    }

    public static boolean isDownloading(int status) {
        return status == DOWNLOADING;
    }

    public static boolean isIdle(int status) {
        return status == IDLE;
    }

    /**
     * COMPLETED, PAUSED, CANCELED and FAILED are the end states; a downloader in any of them is no
     * longer running.
     */
    public static boolean isStopped(int status) {
        return status == COMPLETED || status == PAUSED || status == CANCELED || status == FAILED;
    }
}
