/*
 * Trend record of the time taken to update a hybrid package and then load its page. It keeps the
 * project, the update time, the page load time and the overall time as separate strings, on top of
 * the common base fields.
 */
package com.qualerel.android.module.trend.hybrid;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.entity.TrendTable;

/**
 * Time to update and load a hybrid package page.
 */
public class TrendHybridUpgradeCosttime extends TrendHybridBase {
    private static final TrendTable HYBRID_UPGRADE_COSTTIME = new TrendTable("client.android.hybrid_upgrade_costtime", "1");

    public TrendHybridUpgradeCosttime(TrendClient client) {
        super(client);
    }

    public TrendHybridUpgradeCosttime project(String value) {
        put("project", value);
        return this;
    }

    /**
     * The class does not compute alltime from update_time and webload_time; the caller sets all
     * three, and nothing checks that they agree.
     */
    public TrendHybridUpgradeCosttime updateTime(String value) {
        put("update_time", value);
        return this;
    }

    public TrendHybridUpgradeCosttime webloadTime(String value) {
        put("webload_time", value);
        return this;
    }

    public TrendHybridUpgradeCosttime alltime(String value) {
        put("alltime", value);
        return this;
    }

    @Override
    public TrendTable trend() {
        return HYBRID_UPGRADE_COSTTIME;
    }
}
