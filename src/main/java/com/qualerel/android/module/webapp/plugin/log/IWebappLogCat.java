/*
 * A log sink takes either the loose parts of an entry (type, summary, details, key) or a whole
 * WebappLog, each with the page's bridge environment.
 */
package com.qualerel.android.module.webapp.plugin.log;

import com.qualerel.simplebridge.BridgeEnv;

/**
 * 一个接收页面日志的去处 (原生日志或页面控制台)
 */
public interface IWebappLogCat {
    void log(BridgeEnv env, LogCatManger.ELogType type, String summary, String details, String key);

    void log(BridgeEnv env, WebappLog webappLog);
}
