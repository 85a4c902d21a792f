/*
 * Shared string constants: the JSON media type that Requester gives to POST bodies, plus key
 * names. sessionIdKey and sessionIdLegacyKey differ only in letter case, so each lookup must use
 * the exact spelling it needs.
 */
package com.qualerel.netframe;

public class Constant {

    public static final String jsonMediaType = "application/json";

    public static final String reqData = "reqdata";
    public static final String requestKey = "request";
    public static final String responseKey = "response";
    public static final String headerKey = "header";
    public static final String bodyKey = "body";
    public static final String signatureParam = "sxx";
    public static final String clientInfoKey = "clientInfo";
    public static final String secVersion = "secver";
    public static final String sessionIdKey = "sessionID";
    public static final String sessionIdLegacyKey = "sessionId";
    public static final String sessionCountKey = "sessionCount";
}
