package com.qualerel.abtest.entity.reqbody;

/**
 * Asks for this client's experiment results; the client is named by the request's common header.
 */
public class ABTestConfigReqBody {
}
