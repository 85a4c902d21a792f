package com.qualerel.netframe.entity;

/**
 * Names the request a callback belongs to: its key (the Requester's id) and its gateway service.
 */
public class RequestInfo {

    private final String requestKey;
    private final String serviceName;

    public RequestInfo(String requestKey, String serviceName) {
        this.requestKey = requestKey;
        this.serviceName = serviceName;
    }

    public String getRequestKey() {
        return requestKey;
    }

    public String getServiceName() {
        return serviceName;
    }
}
