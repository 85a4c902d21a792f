/*
 * Gets the saved bundle at creation, a notice when page progress finishes, and a bundle to save
 * state into.
 */
package com.qualerel.android.module.webapp.utils.handler;

import android.os.Bundle;

/**
 * 随页面保存与恢复状态的处理者
 */
public interface IInstanceStateHandler {
    void onCreate(Bundle savedInstanceState);

    void onProgressFinish();

    void onSaveInstanceState(Bundle outState);
}
