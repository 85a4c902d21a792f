package com.qualerel.android.networkspeeddetection.entity;

/**
 * Request body of the domain speed configuration (domainconf); it asks with no fields.
 */
public class GetConfigReqBody {
}
