package com.qualerel.trend;

/**
 * Client information sent with trend data.
 */
public interface TrendProvider {

    String systemCode();

    String versionType();

    String versionNumber();

    String refId();

    String area();

    String manufacturer();

    String networkType();
}
