/*
 * Trend record of one bridge call made by a page. It extends TrendCommand directly, not
 * TrendHybridBase, so it carries none of the device, system or city setters. Instead it defines
 * its own release, version and call fields. Each setter writes one string under a fixed key and
 * returns this, so a single chain fills the whole record before the caller hands it on.
 */
package com.qualerel.android.module.trend.hybrid;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.TrendCommand;
import com.qualerel.trend.entity.TrendTable;

/**
 * A bridge function that a page called: the object and function, the page's project, url, domain
 * and site, with the app version.
 */
public class TrendHybridApiCount extends TrendCommand {
    private static final TrendTable HYBRID_API_COUNT = new TrendTable("client.android.hybrid_api_count", "1");

    public TrendHybridApiCount(TrendClient client) {
        super(client);
    }

    /**
     * Declared here because this class does not inherit TrendHybridBase.isRelease; it writes the
     * same is_release key that the hybrid records use.
     */
    public TrendHybridApiCount isRelease(String value) {
        put("is_release", value);
        return this;
    }

    public TrendHybridApiCount version(String value) {
        put("version", value);
        return this;
    }

    public TrendHybridApiCount versionType(String value) {
        put("version_type", value);
        return this;
    }

    public TrendHybridApiCount methodObj(String value) {
        put("method_obj", value);
        return this;
    }

    /**
     * Writes project_id, while several TrendHybridBase records write the project under the key
     * project; the two names do not line up.
     */
    public TrendHybridApiCount projectId(String value) {
        put("project_id", value);
        return this;
    }

    public TrendHybridApiCount methodName(String value) {
        put("method_name", value);
        return this;
    }

    public TrendHybridApiCount url(String value) {
        put("url", value);
        return this;
    }

    public TrendHybridApiCount domain(String value) {
        put("domain", value);
        return this;
    }

    public TrendHybridApiCount website(String value) {
        put("website", value);
        return this;
    }

    @Override
    public TrendTable trend() {
        return HYBRID_API_COUNT;
    }
}
