package com.qualerel.android.networkspeeddetection.entity;

/**
 * Answer of the domain speed configuration (domainconf): the configuration JSON, encrypted with
 * AESTool.
 */
public class GetConfigResBody {
    public String data;
}
