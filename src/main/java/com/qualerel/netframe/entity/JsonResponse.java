package com.qualerel.netframe.entity;

import com.qualerel.lib.core.encode.json.JsonHelper;

/**
 * A parsed answer of the back end: the raw content, its header, and its body as JSON text, which
 * getResponseBody turns into any type.
 */
public class JsonResponse {

    private final String responseContent;
    protected ResponseContent.Header header;
    protected String responseBody;
    protected Object preParseResponseBody;

    public JsonResponse(String responseContent) {
        this.responseContent = responseContent;
    }

    public String getResponseContent() {
        return responseContent;
    }

    public ResponseContent.Header getHeader() {
        return header;
    }

    public String getRspType() {
        return header == null ? null : header.getRspType();
    }

    public String getRspCode() {
        return header == null ? null : header.getRspCode();
    }

    public String getRspDesc() {
        return header == null ? null : header.getRspDesc();
    }

    /**
     * The body bound to the response type that the Requester was created with; null without one.
     */
    public Object getPreParseResponseBody() {
        return preParseResponseBody;
    }

    /**
     * Binds the body to the given type on each call; null when the answer has no body.
     */
    public <T> T getResponseBody(Class<T> type) {
        if (responseBody == null || type == null) {
            return null;
        }
        return JsonHelper.getInstance().fromJson(responseBody, type);
    }
}
