/*
 * Trend record of one web resource cache outcome. It holds the version number, version type and
 * result string on top of the common base fields. trend() returns the shared table.
 */
package com.qualerel.android.module.trend.hybrid;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.entity.TrendTable;

/**
 * Result of the web resource cache.
 */
public class TrendHybridResCache extends TrendHybridBase {
    private static final TrendTable HYBRID_RES_CACHE = new TrendTable("client.android.hybrid_res_cache", "1");

    public TrendHybridResCache(TrendClient client) {
        super(client);
    }

    /**
     * The key is version_number here, whereas the upgrade and unpack records write the key
     * version.
     */
    public TrendHybridResCache versionNumber(String value) {
        put("version_number", value);
        return this;
    }

    public TrendHybridResCache versionType(String value) {
        put("version_type", value);
        return this;
    }

    public TrendHybridResCache result(String value) {
        put("result", value);
        return this;
    }

    @Override
    public TrendTable trend() {
        return HYBRID_RES_CACHE;
    }
}
