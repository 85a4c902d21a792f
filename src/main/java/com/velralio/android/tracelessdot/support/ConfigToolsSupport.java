package com.velralio.android.tracelessdot.support;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.velralio.android.tracelessdot.entity.data.NodeSavior;

/**
 * 调试工具相关类
 */
public interface ConfigToolsSupport {

    /**
     * 初始化
     */
    void init(Application application);

    /**
     * 设置当前的activity
     */
    void setCurrentActivity(Activity currentActivity);

    /**
     * 跳转到配置界面
     */
    void toViewConfigActivity(Activity activity, View view, NodeSavior savior);

    /**
     * 显示工具
     */
    void show();

    /**
     * 隐藏工具
     */
    void hide();

    /**
     * 判断是否打开了配置界面
     */
    boolean isEventOpen();
}
