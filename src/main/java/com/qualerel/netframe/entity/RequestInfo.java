package com.qualerel.netframe.entity;

import com.qualerel.netframe.Requester;

/**
 * Names the request a callback belongs to: its key (the Requester's id), its gateway service and the
 * Requester.
 */
public class RequestInfo {

    private final String requestKey;
    private final String serviceName;
    private Requester requester;

    public RequestInfo(String requestKey, String serviceName) {
        this.requestKey = requestKey;
        this.serviceName = serviceName;
    }

    public RequestInfo(String requestKey, String serviceName, Requester requester) {
        this(requestKey, serviceName);
        this.requester = requester;
    }

    /** The request itself, whose payload tells a page its own replies. */
    public Requester getRequester() {
        return requester;
    }

    public String getRequestKey() {
        return requestKey;
    }

    public String getServiceName() {
        return serviceName;
    }
}
