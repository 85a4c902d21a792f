/*
 * Main-thread callback that carries its own result: ThreadUtil stores the value with setResult,
 * and its main handler then passes getResult to onResult.
 */
package com.velralio.base.utils.async;

import com.meituan.robust.ChangeQuickRedirect;

/*
* 用于在线程执行完以后回调
* */
public abstract class Consumer<T> {

    public static ChangeQuickRedirect changeQuickRedirect;

    private T result;

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public abstract void onResult(T result);

}
