/*
 * Reads one fixed key as bytes, a string or an object of a given Type on the shared pool from
 * IAsyncOp, and hands the value to a raw-typed callback.
 */
package com.qualerel.cache.op.async;

import com.qualerel.cache.op.IReader;

import java.lang.reflect.Type;

/**
 * 异步读取者
 *
 */
public class AsyncReader implements IAsyncOp {
    private IReader reader;
    private String key;

    public AsyncReader(IReader reader, String key) {
        this.reader = reader;
        this.key = key;
    }

    /**
     * 异步读取字节数组
     */
    public void readBytesAsync(final Callback callback) {
        IAsyncOp.sAsyncThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // The read itself sits inside the null check, so with no callback nothing is read
                // at all.
                if (callback != null) {
                    byte[] result = reader.readBytes(key);
                    callback.onReadFinish(result);
                }
            }
        });
    }

    /**
     * 异步读取字符串
     */
    public void readStringAsync(final Callback callback) {
        IAsyncOp.sAsyncThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    String result = reader.readString(key);
                    callback.onReadFinish(result);
                }
            }
        });
    }

    /**
     * 异步读取对象
     */
    public void readObjectAsync(final Type type, final Callback callback) {
        IAsyncOp.sAsyncThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    // type is forwarded unchanged to tell the reader what to build; the result
                    // reaches the callback as a plain Object.
                    Object result = reader.readObject(key, type);
                    callback.onReadFinish(result);
                }
            }
        });
    }

    /**
     * The methods above use this raw, so T is never checked against the value actually read.
     */
    public interface Callback<T>{
        void onReadFinish(T result);
    }
}
