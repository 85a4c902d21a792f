/*
 * Trend record of one hybrid package upgrade. It stores the project, the version and version type,
 * the network, the local and server versions, the unpack type and the result. Each value is a
 * string written under a fixed key, and each setter returns this for chaining.
 */
package com.qualerel.android.module.trend.hybrid;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.entity.TrendTable;

/**
 * Result of a hybrid package upgrade.
 */
public class TrendHybridUpgradeResult extends TrendHybridBase {
    private static final TrendTable HYBRID_UPGRADE_RESULT = new TrendTable("client.android.hybrid_upgrade_result", "1");

    public TrendHybridUpgradeResult(TrendClient client) {
        super(client);
    }

    public TrendHybridUpgradeResult project(String value) {
        put("project", value);
        return this;
    }

    public TrendHybridUpgradeResult version(String value) {
        put("version", value);
        return this;
    }

    public TrendHybridUpgradeResult versionType(String value) {
        put("version_type", value);
        return this;
    }

    public TrendHybridUpgradeResult network(String value) {
        put("network", value);
        return this;
    }

    /**
     * localVersion and serverVersion keep both sides of the comparison in one record, beside the
     * version written by the setter above.
     */
    public TrendHybridUpgradeResult localVersion(String value) {
        put("local_version", value);
        return this;
    }

    public TrendHybridUpgradeResult serverVersion(String value) {
        put("server_version", value);
        return this;
    }

    /**
     * Writes uz_type as given; no value set is defined here.
     */
    public TrendHybridUpgradeResult uzType(String value) {
        put("uz_type", value);
        return this;
    }

    public TrendHybridUpgradeResult result(String value) {
        put("result", value);
        return this;
    }

    @Override
    public TrendTable trend() {
        return HYBRID_UPGRADE_RESULT;
    }
}
