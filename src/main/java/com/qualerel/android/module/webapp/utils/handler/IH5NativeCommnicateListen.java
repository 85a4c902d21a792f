/*
 * Gets the original call together with the command name and its argument string.
 */
package com.qualerel.android.module.webapp.utils.handler;

import com.qualerel.simplebridge.base.H5CallContentWrapper;

/**
 * 页面通过 communicate_with_native 发给原生的命令
 */
public interface IH5NativeCommnicateListen {
    void h5CallNative(H5CallContentWrapper h5CallContent, String command, String argus);
}
