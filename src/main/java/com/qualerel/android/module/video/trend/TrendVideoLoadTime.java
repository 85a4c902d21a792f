/*
 * Builds one record for the "client.video.load" trend table that describes a video load. Each
 * fluent setter stores one string under a fixed key through the inherited put, setVal sets the
 * record's value through setValue, and trend() tells the TrendCommand base which table the record
 * belongs to. Setters return this, so calls chain on the one instance built around the TrendClient
 * passed to the base constructor. Every setter except setVal first hands the call to PatchProxy
 * and, when it reports the call as supported, returns its result instead of writing the field.
 */
package com.qualerel.android.module.video.trend;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.trend.TrendClient;
import com.qualerel.trend.TrendCommand;
import com.qualerel.trend.entity.TrendTable;

public class TrendVideoLoadTime extends TrendCommand {

    /**
     * Shared by all instances and handed to every PatchProxy.proxy call in this class, together
     * with that method's arguments and parameter types.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * "client.video.load"
     */
    private static final TrendTable VIDEO_LOAD = new TrendTable("client.video.load", "1");

    public TrendVideoLoadTime(TrendClient trendClient) {
        super(trendClient);
    }

    /*
     * Table Keys.
     */
    private static final String KEY_TYPE = "type";
    /**
     * These strings are the field names the setters write. Changing one changes the field name
     * stored in the record, not just a local label.
     */
    private static final String KEY_EXCEPTION = "exo_err_exception";
    private static final String KEY_ERROR_WHAT = "universal_err_what";
    private static final String KEY_ERROR_EXTRA = "universal_err_extra";
    private static final String KEY_ERROR_SOURCE_TYPE = "exo_err_source_type";

    /**
     * 类型
     */
    public TrendVideoLoadTime type(String type) {
        // When the proxy reports the call as supported, its result is returned as the builder and
        // nothing is stored. Otherwise the value is put under "type" and this is returned for
        // chaining.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 29686, new Class[]{String.class}, TrendVideoLoadTime.class);
        if (result.isSupported) {
            return (TrendVideoLoadTime) result.result;
        }
        put(KEY_TYPE, type);
        return this;
    }

    /**
     * The point's value (the completion's time in milliseconds).
     */
    public TrendVideoLoadTime setVal(String value) {
        // Unlike the other setters it goes straight to setValue with no PatchProxy check. The time
        // is passed as a string, e.g. "350" for a 350 ms load.
        setValue(value);
        return this;
    }

    /**
     * 异常信息
     */
    public TrendVideoLoadTime exception(String exception) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{exception}, this, changeQuickRedirect, false, 29687, new Class[]{String.class}, TrendVideoLoadTime.class);
        if (result.isSupported) {
            return (TrendVideoLoadTime) result.result;
        }
        put(KEY_EXCEPTION, exception);
        return this;
    }

    /**
     * 错误类型
     */
    public TrendVideoLoadTime errorSourceType(String source_type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{source_type}, this, changeQuickRedirect, false, 29688, new Class[]{String.class}, TrendVideoLoadTime.class);
        if (result.isSupported) {
            return (TrendVideoLoadTime) result.result;
        }
        put(KEY_ERROR_SOURCE_TYPE, source_type);
        return this;
    }

    /**
     * 错误码
     */
    public TrendVideoLoadTime errorWhat(String universal_err_what) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{universal_err_what}, this, changeQuickRedirect, false, 29689, new Class[]{String.class}, TrendVideoLoadTime.class);
        if (result.isSupported) {
            return (TrendVideoLoadTime) result.result;
        }
        put(KEY_ERROR_WHAT, universal_err_what);
        return this;
    }

    /**
     * 错误详情
     */
    public TrendVideoLoadTime errorExtra(String universal_err_extra) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{universal_err_extra}, this, changeQuickRedirect, false, 29690, new Class[]{String.class}, TrendVideoLoadTime.class);
        if (result.isSupported) {
            return (TrendVideoLoadTime) result.result;
        }
        put(KEY_ERROR_EXTRA, universal_err_extra);
        return this;
    }

    @Override
    public TrendTable trend() {
        // The same static table is returned for every instance, so all records built by this class
        // name "client.video.load".
        return VIDEO_LOAD;
    }
}
