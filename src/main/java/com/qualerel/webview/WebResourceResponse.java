/*
 * Mutable holder for an intercepted resource. It carries mime type, encoding, body stream, status,
 * reason phrase and headers, set through constructors or setters and read back through plain
 * getters.
 */
package com.qualerel.webview;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.InputStream;
import java.util.Map;

public class WebResourceResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    private InputStream data;
    private String encoding;
    private String mimeType;
    private String reasonPhrase;
    private Map<String, String> responseHeaders;
    private int statusCode;

    /**
     * Leaves every field at its default: references null and status code 0.
     */
    public WebResourceResponse() {
    }

    public InputStream getData() {
        return this.data;
    }

    public String getEncoding() {
        return this.encoding;
    }

    public String getMimeType() {
        return this.mimeType;
    }

    public String getReasonPhrase() {
        return this.reasonPhrase;
    }

    public Map<String, String> getResponseHeaders() {
        return this.responseHeaders;
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    public void setData(InputStream data) {
        this.data = data;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setResponseHeaders(Map<String, String> responseHeaders) {
        this.responseHeaders = responseHeaders;
    }

    /**
     * The reason phrase has no setter of its own, so it is always replaced together with the
     * status code.
     */
    public void setStatusAndReasonPhrase(int statusCode, String reasonPhrase) {
        this.statusCode = statusCode;
        this.reasonPhrase = reasonPhrase;
    }

    /**
     * With this constructor the status stays 0, and the reason phrase and headers stay null.
     */
    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        this.mimeType = mimeType;
        this.encoding = encoding;
        setData(data);
    }

    /**
     * Chains to the three-argument constructor, so mime type, encoding and data are set before
     * status, reason phrase and headers.
     */
    public WebResourceResponse(String mimeType, String encoding, int statusCode, String reasonPhrase, Map<String, String> responseHeaders, InputStream data) {
        this(mimeType, encoding, data);
        setStatusAndReasonPhrase(statusCode, reasonPhrase);
        setResponseHeaders(responseHeaders);
    }
}
