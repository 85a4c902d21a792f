/*
 * Request body pairing a member id with a syncState string.
 */
package com.qualerel.android.module.homepage.entity.reqbody;

public class OperationSyncStateReqBody{
    public String memberId;
    public String syncState;
}
