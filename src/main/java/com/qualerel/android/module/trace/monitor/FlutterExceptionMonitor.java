/*
 * Exception event whose whole content comes from maps the caller passes to addData, including its
 * own "type" and "level" entries. getType returns whatever "type" holds, and getDataLevel parses
 * "level" with a fallback of 4, following the same rule as ExceptionMonitor.
 */
package com.qualerel.android.module.trace.monitor;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

/**
 * Flutter集成异常监控
 */
public class FlutterExceptionMonitor extends AbstractMonitor {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27978, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null until addData supplies a "type" entry; getData then writes this result back under
        // the same key.
        return data.get(KEY_TYPE);
    }

    public FlutterExceptionMonitor addData(Map<String,String> map){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 27979, new Class[]{Map.class}, FlutterExceptionMonitor.class);
        if (result.isSupported) {
            return (FlutterExceptionMonitor) result.result;
        }
        // putAll overwrites existing keys, so a map containing "time" or "cid" replaces the values
        // the constructor set.
        this.data.putAll(map);
        return this;
    }

    @Override
    public int getDataLevel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27980, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // A "level" of "9" from the caller's map makes Reporter.report flush at once; a missing or
        // unparsable level gives 4.
        String dataLevel=data.get(KEY_LEVEL);
        if (!TextUtils.isEmpty(dataLevel)) {
            try {
                return Integer.parseInt(dataLevel);
            }catch (Exception e){
                return 4;
            }
        }
        return 4;
    }
}
