/*
 * Generic exception event of type "exception". The offending data, extra text, module name,
 * network type and level are set through chained setters that return this. Its data level is read
 * back from the stored "level" string, with a fallback of 4 when that value is missing, empty or
 * not an integer. AbstractMonitor.getData then rewrites "level" from getDataLevel, so a
 * non-numeric value is uploaded as "4".
 */
package com.qualerel.android.module.trace.monitor;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 界面、数据等异常日志.
 * <p/>
 */
public class ExceptionMonitor extends AbstractMonitor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String KEY_DATA = "data";
    private static final String KEY_EXTRA = "extra";
    private static final String KEY_MODULE_NAME = "moduleName";
    private static final String TYPE_EXCEPTION = "exception";

    /**
     * 触发异常的数据
     *
     * @param data
     */
    public ExceptionMonitor setData(String data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 27973, new Class[]{String.class}, ExceptionMonitor.class);
        if (result.isSupported) {
            return (ExceptionMonitor) result.result;
        }
        // this.data is needed because the parameter named data hides the inherited map field.
        this.data.put(KEY_DATA, data);
        return this;
    }

    /**
     * 额外的数据
     *
     * @param extra
     */
    public ExceptionMonitor setExtra(String extra) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{extra}, this, changeQuickRedirect, false, 27975, new Class[]{String.class}, ExceptionMonitor.class);
        if (result.isSupported) {
            return (ExceptionMonitor) result.result;
        }
        data.put(KEY_EXTRA, extra);
        return this;
    }

    /**
     * 设置等级
     *
     * @param level
     */
    public ExceptionMonitor setLevel(String level) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{level}, this, changeQuickRedirect, false, 27974, new Class[]{String.class}, ExceptionMonitor.class);
        if (result.isSupported) {
            return (ExceptionMonitor) result.result;
        }
        // Stored as text and parsed only in getDataLevel; a level of "9" makes Reporter.report
        // flush at once.
        data.put(KEY_LEVEL, level);
        return this;
    }

    /**
     * 模块名字
     *
     * @param moduleName
     */
    public ExceptionMonitor setModuleName(String moduleName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{moduleName}, this, changeQuickRedirect, false, 27972, new Class[]{String.class}, ExceptionMonitor.class);
        if (result.isSupported) {
            return (ExceptionMonitor) result.result;
        }
        data.put(KEY_MODULE_NAME, moduleName);
        return this;
    }

    /**
     * 网络类型
     *
     * @param networkType
     */
    public ExceptionMonitor setNetworkType(String networkType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{networkType}, this, changeQuickRedirect, false, 27976, new Class[]{String.class}, ExceptionMonitor.class);
        if (result.isSupported) {
            return (ExceptionMonitor) result.result;
        }
        data.put(KEY_NETWORK_TYPE, networkType);
        return this;
    }


    @Override
    public int getDataLevel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27977, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // For example, "2" gives 2, a missing or empty value gives 4, and "high" throws
        // NumberFormatException inside the try and also gives 4.
        String dataLevel = data.get(KEY_LEVEL);
        if (!TextUtils.isEmpty(dataLevel)) {
            try {
                return Integer.parseInt(dataLevel);
            } catch (Exception e) {
                return 4;
            }
        }
        return 4;
    }

    @Override
    public String getType() {
        return TYPE_EXCEPTION;
    }
}
