/*
 * Selects a load task by whether the package is local: true gives an assets-copy task and false a
 * download task. Both instances are built once at class load and are shared by every caller.
 */
package com.qualerel.android.module.web.upgrade.task;

import java.util.HashMap;

public class HybridProjectLoadTaskFactory {

    private HybridProjectLoadTaskFactory() {

    }

    private static HashMap<Boolean, HybridProjectLoadTask> tasks = new HashMap<>();

    static {
        tasks.put(true, new HybridAssetsCopyTask());
        tasks.put(false, new HybridDownloadTask());
    }

    public static HybridProjectLoadTask forMode(boolean isLocal) {
        return tasks.get(isLocal);
    }

}
