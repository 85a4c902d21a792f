/*
 * Decides, for each IMonitor, whether that monitoring record is dropped.
 */
package com.qualerel.android.module.trace.interceptor;

import com.qualerel.logsender.trace.IMonitor;

/**
 * 监控数据拦截器，返回true表示拦截该数据.
 */
public interface IInterceptor {
    boolean intercept(IMonitor monitor);
}
