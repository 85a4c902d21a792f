/*
 * Trend record of a hybrid page link being opened, with its project id, url and build type. Like
 * TrendHybridApiCount, it extends TrendCommand directly, so none of the common device or city
 * fields are available on it.
 */
package com.qualerel.android.module.trend.hybrid;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.TrendCommand;
import com.qualerel.trend.entity.TrendTable;

/**
 * The hybrid page link (web/hy) that was opened: its project, url and build type.
 */
public class TrendHybridUrl extends TrendCommand {
    private static final TrendTable HYBRID_URL = new TrendTable("client.android.hybrid_url", "1");

    public TrendHybridUrl(TrendClient client) {
        super(client);
    }

    /**
     * Uses the key project_id, matching TrendHybridApiCount but not the project key of the
     * TrendHybridBase records.
     */
    public TrendHybridUrl projectId(String value) {
        put("project_id", value);
        return this;
    }

    public TrendHybridUrl url(String value) {
        put("url", value);
        return this;
    }

    public TrendHybridUrl buildType(String value) {
        put("build_type", value);
        return this;
    }

    @Override
    public TrendTable trend() {
        return HYBRID_URL;
    }
}
