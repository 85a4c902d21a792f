/*
 * Base for trace events that keep their fields in a string map. The constructor stamps the current
 * time and a sequence id, subclass setters add entries, and getData adds level and type at read
 * time. submit() passes the monitor to the Reporter singleton, which drops it unless reporting has
 * been started and is enabled.
 */
package com.qualerel.android.module.trace.monitor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.trace.Reporter;
import com.qualerel.logsender.trace.IMonitor;
import com.qualerel.utils.date.DateGetter;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 监控器的抽象描述.
 * <p/>
 */
public abstract class AbstractMonitor implements IMonitor {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String KEY_LEVEL = "level";
    public static final String KEY_TYPE = "type";
    private static final String KEY_TIME = "time";
    public static final String KEY_NETWORK_TYPE = "networkType";

    //自动增长的id
    private static AtomicLong idCounter = new AtomicLong(0);

    /**
     * Public and mutable; subclasses and callers write into it directly.
     */
    public HashMap<String, String> data = new HashMap<>();

    public AbstractMonitor() {
        //默认添加当前时间
        data.put(KEY_TIME, String.valueOf(DateGetter.getInstance().getCurrentTime()));
        data.put("cid", idCounter.getAndIncrement() + "");
    }

    public void submit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27963, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Reporter.getInstance().report(this);
    }

    @Override
    public Object getData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27962, new Class[0], Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Rewritten on every call, so any earlier "level" or "type" entry is replaced by what
        // getDataLevel() and getType() return.
        data.put(KEY_LEVEL, String.valueOf(getDataLevel()));
        data.put(KEY_TYPE, getType());
        return data;
    }

    /**
     * 获取该事件的类型;
     *
     * @return 事件类型
     */
    public abstract String getType();
}
