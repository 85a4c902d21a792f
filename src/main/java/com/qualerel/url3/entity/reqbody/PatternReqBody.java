package com.qualerel.url3.entity.reqbody;

/**
 * Asks the server for the mapping newer than dataVersion.
 */
public class PatternReqBody {
    public String dataVersion;
}
