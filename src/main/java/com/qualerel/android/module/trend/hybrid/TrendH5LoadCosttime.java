/*
 * Builds one trend record of web view load timing. A caller creates it with a client and chains
 * the setters; each stores its string under a fixed key through the inherited put and returns
 * this. trend() names the table the record belongs to. Every value, the timings included, is a
 * String, so the caller must format numbers before passing them.
 */
package com.qualerel.android.module.trend.hybrid;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.entity.TrendTable;

/**
 * Time to set up the web view and load a web page.
 */
public class TrendH5LoadCosttime extends TrendHybridBase {
    /**
     * One static table object, shared by every instance of this class and returned by trend().
     */
    private static final TrendTable H5_LOAD_COSTTIME = new TrendTable("client.android.h5_load_costtime", "1");

    public TrendH5LoadCosttime(TrendClient client) {
        super(client);
    }

    public TrendH5LoadCosttime setUrl(String value) {
        put("url", value);
        return this;
    }

    public TrendH5LoadCosttime initTime(String value) {
        put("init_time", value);
        return this;
    }

    public TrendH5LoadCosttime webloadTime(String value) {
        put("webload_time", value);
        return this;
    }

    public TrendH5LoadCosttime alltime(String value) {
        put("alltime", value);
        return this;
    }

    public TrendH5LoadCosttime setPageid(String value) {
        put("pageid", value);
        return this;
    }

    public TrendH5LoadCosttime setPageType(String value) {
        put("page_type", value);
        return this;
    }

    @Override
    public TrendTable trend() {
        return H5_LOAD_COSTTIME;
    }
}
