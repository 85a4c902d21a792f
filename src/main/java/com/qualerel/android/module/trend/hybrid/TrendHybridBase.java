/*
 * Holds the setters shared by the hybrid trend records: device name, OS, SDK version, ref id,
 * release flag, network provider and city. Each writes a string under a fixed key through the
 * inherited put. Each concrete subclass shown adds its own fields and overrides trend() to name
 * its table, so this base only gathers common fields.
 */
package com.qualerel.android.module.trend.hybrid;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.TrendCommand;

/**
 * Base of the hybrid (web page) trend points: the device, system and city fields that all of
 * them carry, and the point's value.
 */
public abstract class TrendHybridBase extends TrendCommand {

    public TrendHybridBase(TrendClient client) {
        super(client);
    }

    /**
     * Every setter here returns TrendHybridBase, not the subclass. In a chain, call the
     * subclass-specific setters first, or cast the result back to reach them.
     */
    public TrendHybridBase deviceName(String value) {
        put("device_name", value);
        return this;
    }

    public TrendHybridBase osName(String value) {
        put("os_name", value);
        return this;
    }

    public TrendHybridBase sdkVersion(String value) {
        put("sdk_version", value);
        return this;
    }

    public TrendHybridBase refID(String value) {
        put("ref_id", value);
        return this;
    }

    public TrendHybridBase isRelease(String value) {
        put("is_release", value);
        return this;
    }

    public TrendHybridBase netProvider(String value) {
        put("net_provider", value);
        return this;
    }

    public TrendHybridBase city(String value) {
        put("city", value);
        return this;
    }

    /**
     * Unlike the other setters, this stores nothing under a key. It hands the value to the
     * inherited setValue instead of put.
     */
    public TrendHybridBase setVal(String value) {
        setValue(value);
        return this;
    }
}
