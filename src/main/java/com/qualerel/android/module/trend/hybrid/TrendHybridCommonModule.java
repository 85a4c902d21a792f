/*
 * Trend record of one unpack attempt of a hybrid package. It carries the network, package version,
 * version type and result string on top of the common base fields. trend() returns the shared
 * table.
 */
package com.qualerel.android.module.trend.hybrid;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.entity.TrendTable;

/**
 * Count of hybrid packages unpacked or failed to unpack.
 */
public class TrendHybridCommonModule extends TrendHybridBase {
    private static final TrendTable HYBRID_COMMON_MODULE = new TrendTable("client.android.hybrid_common_module", "1");

    public TrendHybridCommonModule(TrendClient client) {
        super(client);
    }

    public TrendHybridCommonModule network(String value) {
        put("network", value);
        return this;
    }

    public TrendHybridCommonModule version(String value) {
        put("version", value);
        return this;
    }

    public TrendHybridCommonModule versionType(String value) {
        put("version_type", value);
        return this;
    }

    /**
     * Whether the unpack succeeded is carried only by this string; the class checks nothing about
     * its content.
     */
    public TrendHybridCommonModule result(String value) {
        put("result", value);
        return this;
    }

    @Override
    public TrendTable trend() {
        return HYBRID_COMMON_MODULE;
    }
}
