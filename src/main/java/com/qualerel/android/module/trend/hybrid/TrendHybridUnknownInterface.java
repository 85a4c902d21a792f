/*
 * Trend record of a page calling an interface the app does not know. It keeps two groups of fields
 * apart: the calling page (name, model, domain, site) and the requested url with its own domain
 * and site. Each setter writes one string under a fixed key and returns this.
 */
package com.qualerel.android.module.trend.hybrid;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.entity.TrendTable;

/**
 * A page call to an interface the app does not know.
 */
public class TrendHybridUnknownInterface extends TrendHybridBase {
    private static final TrendTable HYBRID_UNKNOWN_INTERFACE = new TrendTable("client.android.hybrid_unknown_interface", "1");

    public TrendHybridUnknownInterface(TrendClient client) {
        super(client);
    }

    public TrendHybridUnknownInterface pageName(String value) {
        put("page_name", value);
        return this;
    }

    public TrendHybridUnknownInterface pageModel(String value) {
        put("page_model", value);
        return this;
    }

    public TrendHybridUnknownInterface pageDomain(String value) {
        put("page_domain", value);
        return this;
    }

    public TrendHybridUnknownInterface pageSite(String value) {
        put("page_site", value);
        return this;
    }

    /**
     * The url_domain and url_site setters that follow describe this requested url, not the page,
     * whose domain and site go under the page_ keys.
     */
    public TrendHybridUnknownInterface reqUrl(String value) {
        put("req_url", value);
        return this;
    }

    public TrendHybridUnknownInterface urlDomain(String value) {
        put("url_domain", value);
        return this;
    }

    public TrendHybridUnknownInterface urlSite(String value) {
        put("url_site", value);
        return this;
    }

    @Override
    public TrendTable trend() {
        return HYBRID_UNKNOWN_INTERFACE;
    }
}
