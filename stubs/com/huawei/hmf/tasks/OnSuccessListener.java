// Stand-in for Huawei's task library (HMS, not served): the success listener of a task.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
