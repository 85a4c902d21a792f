/*
 * A data holder whose only field, successState, carries the sync result as a String.
 */
package com.qualerel.android.module.homepage.entity.resbody;

/**
 * 运营状态同步 response body
 */

public class OperationSyncStateResBody  {
    public String successState;
}
