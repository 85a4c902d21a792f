/*
 * Trend record for a page that loaded advertising. domain and page each write their string under a
 * key of the same name and return this for chaining. The device, system and city setters come from
 * TrendHybridBase.
 */
package com.qualerel.android.module.trend.hybrid;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.entity.TrendTable;

/**
 * A page that loaded advertising.
 */
public class TrendHybridAdPage extends TrendHybridBase {
    private static final TrendTable HYBRID_AD_PAGE = new TrendTable("client.android.hybrid_ad_page", "1");

    public TrendHybridAdPage(TrendClient client) {
        super(client);
    }

    public TrendHybridAdPage domain(String value) {
        put("domain", value);
        return this;
    }

    public TrendHybridAdPage page(String value) {
        put("page", value);
        return this;
    }

    @Override
    public TrendTable trend() {
        return HYBRID_AD_PAGE;
    }
}
