/*
 * Holds one public listener field that communicate_with_native commands go to; it stays null until
 * it is assigned.
 */
package com.qualerel.android.module.webapp.utils.cbhandler;

import com.qualerel.android.module.webapp.utils.handler.IH5NativeCommnicateListen;

/**
 * communicate_with_native 的处理者: 持有 WebappLayout 设置的监听
 */
public class IH5CommnicationHandler {
    public IH5NativeCommnicateListen listener;
}
