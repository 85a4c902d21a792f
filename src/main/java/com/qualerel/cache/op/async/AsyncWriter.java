/*
 * Writes bytes, a string or an object under one fixed key on the shared pool from IAsyncOp, then
 * passes the writer's success flag to an optional callback.
 */
package com.qualerel.cache.op.async;

import com.qualerel.cache.op.IWriter;

import java.lang.reflect.Type;

/**
 * 异步写入者
 *
 */
public class AsyncWriter implements IAsyncOp {
    private IWriter writer;
    private String key;

    public AsyncWriter(IWriter writer, String key) {
        this.writer = writer;
        this.key = key;
    }

    /**
     * 异步保存字节数组
     * @param contents 内容
     * @param callback 回调
     */
    public void writeBytesAsync(final byte[] contents,final Callback callback) {
        // Returns before the write starts. contents is read only when the task runs, so changing
        // the array in the meantime changes what gets written.
        IAsyncOp.sAsyncThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                boolean result = writer.writeBytes(key, contents);
                // Unlike AsyncReader, the write happens even with a null callback; the callback
                // only receives the outcome.
                if (callback != null) {
                    callback.onWriteFinish(result);
                }
            }
        });
    }

    /**
     * 异步保存字符串
     * @param contents 内容
     * @param callback 回调
     */
    public void writeStringAsync( final String contents, final Callback callback) {
        IAsyncOp.sAsyncThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                boolean result = writer.writeString(key, contents);
                if (callback != null) {
                    callback.onWriteFinish(result);
                }
            }
        });
    }

    /**
     * 异步保存对象
     */
    public void writeObjectAsync( final Object object, final Type type,final Callback callback) {
        IAsyncOp.sAsyncThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // The object and its Type go to the writer together, unchanged.
                boolean result = writer.writeObject(key,object,type);
                if (callback != null) {
                    callback.onWriteFinish(result);
                }
            }
        });
    }

    public interface Callback{
        void onWriteFinish(boolean result);
    }
}
