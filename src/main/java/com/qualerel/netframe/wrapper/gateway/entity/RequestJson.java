/*
 * The field names match the keys of the envelope shown below, so the nesting comes from the
 * private Request wrapper rather than from any map.
 */
package com.qualerel.netframe.wrapper.gateway.entity;

import java.util.Map;

/**
 * A gateway request body: {"request": {"header": {...}, "body": {...}}, "clientInfo": {...}}.
 */
public class RequestJson {
    private final Request request;
    private final Map<String, String> clientInfo;

    public RequestJson(RequestHead head, Map body, Map<String, String> clientInfo) {
        this.request = new Request(head, body);
        this.clientInfo = clientInfo;
    }

    private static class Request {
        private final RequestHead header;
        /**
         * A raw Map, so the body can hold values of any type, unlike clientInfo, which holds
         * strings only.
         */
        private final Map body;

        private Request(RequestHead header, Map body) {
            this.header = header;
            this.body = body;
        }
    }
}
