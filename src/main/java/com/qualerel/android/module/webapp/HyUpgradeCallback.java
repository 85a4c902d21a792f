package com.qualerel.android.module.webapp;

/**
 * 离线包检测结果
 */
public interface HyUpgradeCallback {
    /**
     * 包可用, prjName 为包内页面的本地链接
     */
    void onSuccess(String prjName);

    /**
     * 包不可用, prjName 为包的项目标识, desc 为错误描述
     */
    void onError(String prjName, String desc);
}
