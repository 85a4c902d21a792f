/*
 * Trend record of a web page that failed to load. It stores the error type, code and description,
 * the failing url with its domain and website, and the project, on top of the common base fields.
 * The error code is taken as a string, so a numeric code must be converted by the caller.
 */
package com.qualerel.android.module.trend.hybrid;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.entity.TrendTable;

/**
 * A web page that failed to load.
 */
public class TrendHybridWebViewError extends TrendHybridBase {
    private static final TrendTable HYBRID_WEBVIEW_ERROR = new TrendTable("client.android.hybrid_webview_error", "1");

    public TrendHybridWebViewError(TrendClient client) {
        super(client);
    }

    public TrendHybridWebViewError errorType(String value) {
        put("error_type", value);
        return this;
    }

    public TrendHybridWebViewError errorCode(String value) {
        put("error_code", value);
        return this;
    }

    public TrendHybridWebViewError errorDesc(String value) {
        put("error_desc", value);
        return this;
    }

    /**
     * The url is written under fail_url, not url as in the other hybrid records.
     */
    public TrendHybridWebViewError failUrl(String value) {
        put("fail_url", value);
        return this;
    }

    public TrendHybridWebViewError domain(String value) {
        put("domain", value);
        return this;
    }

    public TrendHybridWebViewError website(String value) {
        put("website", value);
        return this;
    }

    public TrendHybridWebViewError project(String value) {
        put("project", value);
        return this;
    }

    @Override
    public TrendTable trend() {
        return HYBRID_WEBVIEW_ERROR;
    }
}
