/*
 * Abstract settings that give RecordErrorHandle the sender used for each queued record and the
 * name of its disk cache.
 */
package com.qualerel.logsender;

import com.meituan.robust.ChangeQuickRedirect;
import com.qualerel.logsender.network.IDataSender;

/**
 * 告诉RecordErrorHandle发送数据的方法和缓存名称
 */
public abstract class RecorderConfig<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public abstract IDataSender<T> getDataSender();
    public abstract String getCacheName();
}
