/*
 * A page sends a command name and its argus string; the reply object has the same two fields.
 */
package com.qualerel.android.module.webapp.entity.utils.params;

import com.qualerel.simplebridge.base.BaseParamsObject;

/**
 * 与原生通信参数
 */
public class CommunicateWithNativeParamsObject extends BaseParamsObject {
    public String command;
    public String argus;
}
