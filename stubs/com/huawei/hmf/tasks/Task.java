// Stand-in for Huawei's task library (HMS, not served): the outcome of a call, a result or an
// exception, handed to the listeners added before or after it is known.
package com.huawei.hmf.tasks;

import java.util.ArrayList;
import java.util.List;

public class Task<T> {
    private boolean complete;
    private T result;
    private Exception exception;
    private final List<OnSuccessListener<T>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();

    public static <T> Task<T> forResult(T result) {
        Task<T> task = new Task<>();
        task.setResult(result);
        return task;
    }

    public static <T> Task<T> forException(Exception e) {
        Task<T> task = new Task<>();
        task.setException(e);
        return task;
    }

    public synchronized void setResult(T result) {
        if (complete) return;
        complete = true;
        this.result = result;
        for (OnSuccessListener<T> l : successListeners) l.onSuccess(result);
    }

    public synchronized void setException(Exception e) {
        if (complete) return;
        complete = true;
        this.exception = e;
        for (OnFailureListener l : failureListeners) l.onFailure(e);
    }

    /**
     * Listeners run at once under the task's lock, on the thread that completes the task or adds
     * the listener; HMS tasks run them on the main thread by default.
     */
    public synchronized Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
        if (!complete) {
            successListeners.add(listener);
        } else if (exception == null) {
            listener.onSuccess(result);
        }
        return this;
    }

    public synchronized Task<T> addOnFailureListener(OnFailureListener listener) {
        if (!complete) {
            failureListeners.add(listener);
        } else if (exception != null) {
            listener.onFailure(exception);
        }
        return this;
    }
}
