/*
 * Wraps an OkHttp RequestBody so that sending it reports upload progress. writeTo routes the inner
 * body's bytes through a ForwardingSink that counts them and posts a ProgressModel message to a
 * Handler on the main looper. That Handler then calls the ProgressListener on the main thread.
 * contentLength and contentType pass through to the wrapped body.
 */
package com.qualerel.android.module.comment.tools;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {

    public static ChangeQuickRedirect changeQuickRedirect;

    // 实际的待包装请求体
    private RequestBody requestBody;
    // 进度回调接口
    private ProgressListener progressListener;

    public static final int MSG_UPDATE_PROGRESS = 1;
    // 包装完成的BufferedSink
    private BufferedSink bufferedSink;

    /**
     * Bound to the main looper, so listener calls run on the main thread whatever thread OkHttp
     * writes on.
     */
    private MyHandler handler;

    /**
     * A fixed pair of values carried in Message.obj, so each message keeps the counts from the
     * moment it was posted.
     */
    public class ProgressModel {
        public static ChangeQuickRedirect changeQuickRedirect;
        private long currentBytes = 0;
        private long contentLength = 0;

        public ProgressModel(long currentBytes, long contentLength) {
            this.currentBytes = currentBytes;
            this.contentLength = contentLength;
        }

        public long getContentLength() {
            return contentLength;
        }

        public long getCurrentBytes() {
            return currentBytes;
        }
    }

    public ProgressRequestBody(RequestBody requestBody, ProgressListener listener) {
        super();
        this.requestBody = requestBody;
        this.progressListener = listener;
        if (null == handler) {
            handler = new MyHandler();
        }
    }

    /**
     * 重写调用实际的请求体的contentLength
     */
    @Override
    public long contentLength() throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21461, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        return requestBody.contentLength();
    }

    /**
     * 重写调用实际的请求体的contentType
     */
    @Nullable
    @Override
    public MediaType contentType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21460, new Class[0], MediaType.class);
        if (result.isSupported) {
            return (MediaType) result.result;
        }
        return requestBody.contentType();
    }

    /**
     * 重写进行写入
     */
    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        if (PatchProxy.proxy(new Object[]{sink}, this, changeQuickRedirect, false, 21462, new Class[]{BufferedSink.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each writeTo call wraps the sink again, and wrapSink makes new counters, so a repeated
        // write starts counting again from zero.
        bufferedSink = Okio.buffer(wrapSink(sink));
        // 写入
        requestBody.writeTo(bufferedSink);
        // 必须调用flush，否则最后一部分数据可能不会被写入
        bufferedSink.flush();
    }

    /**
     * 包装
     */
    private Sink wrapSink(BufferedSink bufferedSink) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bufferedSink}, this, changeQuickRedirect, false, 21463, new Class[]{BufferedSink.class}, Sink.class);
        if (result.isSupported) {
            return (Sink) result.result;
        }
        // The counters belong to this wrapper object, so they last only for one writeTo call.
        return new ForwardingSink(bufferedSink) {
            public static ChangeQuickRedirect changeQuickRedirect;

            //当前写入字节数
            long writtenBytes = 0;
            //总字节长度，避免多次调用contentLength()方法
            long totalBytes = 0;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                if (PatchProxy.proxy(new Object[]{source, new Long(byteCount)}, this, changeQuickRedirect, false, 21464, new Class[]{Buffer.class, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Bytes are forwarded first, so progress counts only bytes the delegate accepted;
                // if this write throws, no message is posted.
                super.write(source, byteCount);
                // The total is read on the first write and kept; e.g. length 20000 written as 8192
                // then 11808 bytes posts 8192/20000, then 20000/20000. A reported length of 0 is
                // read again on each write.
                if (totalBytes == 0) {
                    totalBytes = contentLength();
                }
                writtenBytes += byteCount;
                // One message is posted per write chunk, so the listener may get many calls for a
                // single upload.
                Message message = Message.obtain();
                message.what = MSG_UPDATE_PROGRESS;
                message.obj = new ProgressModel(writtenBytes, totalBytes);
                handler.sendMessage(message);
            }
        };
    }

    /**
     * 回到主线程显示进度
     */
    public class MyHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        public MyHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 21465, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // Other message codes are ignored, and a null listener drops the update on the main
            // thread when the message arrives.
            if (msg.what == MSG_UPDATE_PROGRESS) {
                ProgressModel progressModel = (ProgressModel) msg.obj;
                if (progressListener != null) {
                    progressListener.onProgress(progressModel.getCurrentBytes(), progressModel.getContentLength());
                }
            }
        }
    }

    /**
     * currentBytes is the running total written so far, not the size of the last chunk, and
     * contentLength is whatever the wrapped body reported.
     */
    public interface ProgressListener {
        /**
         * 进度变化
         */
        void onProgress(long currentBytes, long contentLength);
    }

}
