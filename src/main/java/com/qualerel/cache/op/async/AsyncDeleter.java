/*
 * Runs a delete of one fixed key on the shared pool from IAsyncOp and reports the boolean outcome
 * through an optional callback.
 */
package com.qualerel.cache.op.async;

import com.qualerel.cache.op.IDeleter;
import com.qualerel.cache.strategy.IDeleteStrategy;

/**
 * 异步删除者
 *
 */
public class AsyncDeleter implements IAsyncOp {
    private IDeleter deleter;
    private String key;

    public AsyncDeleter(IDeleter deleter, String key) {
        this.deleter = deleter;
        this.key = key;
    }

    /**
     * 异步删除
     */
    public void deleteAsync(Callback callback) {
        // A null strategy is passed straight through to the deleter.
        deleteAsyncWithStrategy(null, callback);
    }

    /**
     * 异步删除
     * @param strategy 删除策略
     */
    public void deleteAsyncWithStrategy(final IDeleteStrategy strategy, final Callback callback) {
        // The method returns at once; the delete and the callback run later inside the submitted
        // task.
        IAsyncOp.sAsyncThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                boolean result = deleter.delete(key, strategy);
                if (callback != null) {
                    callback.onDeleteFinishd(result);
                }
            }
        });
    }

    public interface Callback {
        void onDeleteFinishd(boolean result);
    }
}
