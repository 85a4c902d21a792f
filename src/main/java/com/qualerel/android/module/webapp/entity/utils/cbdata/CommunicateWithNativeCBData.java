/*
 * A command name and its argus string, the same shape as CommunicateWithNativeParamsObject.
 */
package com.qualerel.android.module.webapp.entity.utils.cbdata;

/**
 * 原生发给页面的命令
 */
public class CommunicateWithNativeCBData {
    public String command;
    public String argus;
}
