/*
 * Moves download status events onto the thread of a given Android Handler and turns each one into
 * a LoaderListener call. dispatch wraps a DownloaderObj in a DownloaderStatusRunnable and posts
 * it. When the runnable runs, it switches on the object's status code and calls the matching
 * listener method, passing the fields that go with that status. For statuses 1536, 1792, 1280 and
 * 2048, overCallback.onOver receives the URL before the listener is called, so both learn that the
 * download has ended.
 */
package com.qualerel.batchloader.callback;

import android.os.Handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.batchloader.LoaderListener;
import com.qualerel.batchloader.download.DownloaderResponse;

/**
 * 响应分发器
 */
public class DownloaderHandler {
    /**
     * Static hook field. When PatchProxy reports a call as supported through it, the method
     * returns at once and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final Handler handler;
    private final LoaderListener listener;
    private final DownloaderResponse.IOver overCallback;

    public DownloaderHandler(Handler handler, DownloaderResponse.IOver overCallback, LoaderListener listener) {
        this.handler = handler;
        this.listener = listener;
        this.overCallback = overCallback;
    }

    public void dispatch(DownloaderObj obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 32931, new Class[]{DownloaderObj.class}, Void.TYPE).isSupported) {
            return;
        }
        // Posting instead of calling directly means the listener runs on the Handler's thread
        // after dispatch has returned. Events posted through one handler run in the order they
        // were posted.
        handler.post(new DownloaderStatusRunnable(obj, overCallback, listener));
    }

    public static final class DownloaderStatusRunnable implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final DownloaderObj obj;
        private final LoaderListener listener;
        private final DownloaderResponse.IOver overCallback;

        public DownloaderStatusRunnable(DownloaderObj obj, DownloaderResponse.IOver overCallback, LoaderListener listener) {
            this.obj = obj;
            this.listener = listener;
            this.overCallback = overCallback;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32932, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            int status = obj.getStatus();
            // A status with no case here is dropped, and neither the listener nor overCallback is
            // called.
            switch (status) {
                case 256:
                    listener.onStarted(obj.getUrl());
                    break;
                case 512:
                    listener.onConnecting(obj.getUrl());
                    break;
                case 768:
                    listener.onConnected(obj.getUrl(),
                            obj.getConnectTime(),
                            obj.getContentLength(),
                            obj.isResumable(),
                            obj.getConnection());
                    break;
                case 1024:
                    listener.onDownloading(obj.getUrl(),
                            obj.getDownloadedSize(),
                            obj.getContentLength(),
                            obj.getProgress());
                    break;
                case 1536:
                    // In each of the four ending cases onOver runs first, so it has already seen
                    // the URL when the listener's onPaused, onCanceled, onCompleted or onFailed is
                    // called.
                    overCallback.onOver(obj.getUrl());
                    listener.onPaused(obj.getUrl());
                    break;
                case 1792:
                    overCallback.onOver(obj.getUrl());
                    listener.onCanceled(obj.getUrl());
                    break;
                case 1280:
                    overCallback.onOver(obj.getUrl());
                    listener.onCompleted(obj.getUrl(), obj.getFilePath());
                    break;
                case 2048:
                    overCallback.onOver(obj.getUrl());
                    listener.onFailed(obj.getUrl(), obj.getError());
                    break;
            }
        }
    }
}
