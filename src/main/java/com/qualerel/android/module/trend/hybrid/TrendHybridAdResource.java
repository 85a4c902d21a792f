/*
 * Trend record for one advertising resource seen on a page. Six chained setters write the
 * resource, its website and domain, the page, the page's site and the project, each under a fixed
 * key. trend() returns the shared table. Call these setters before any inherited TrendHybridBase
 * setter, because those return the base type and end the chain of subclass calls.
 */
package com.qualerel.android.module.trend.hybrid;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.entity.TrendTable;

/**
 * An advertising resource that a page loaded.
 */
public class TrendHybridAdResource extends TrendHybridBase {
    private static final TrendTable HYBRID_AD_RESOURCE = new TrendTable("client.android.hybrid_ad_resource", "1");

    public TrendHybridAdResource(TrendClient client) {
        super(client);
    }

    public TrendHybridAdResource resource(String value) {
        put("resource", value);
        return this;
    }

    public TrendHybridAdResource website(String value) {
        put("website", value);
        return this;
    }

    public TrendHybridAdResource domain(String value) {
        put("domain", value);
        return this;
    }

    public TrendHybridAdResource page(String value) {
        put("page", value);
        return this;
    }

    /**
     * Writes page_site, which keeps the page's site apart from the resource's own site stored by
     * website.
     */
    public TrendHybridAdResource pageSite(String value) {
        put("page_site", value);
        return this;
    }

    public TrendHybridAdResource project(String value) {
        put("project", value);
        return this;
    }

    @Override
    public TrendTable trend() {
        return HYBRID_AD_RESOURCE;
    }
}
