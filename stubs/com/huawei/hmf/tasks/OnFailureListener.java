// Stand-in for Huawei's task library (HMS, not served): the failure listener of a task.
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
