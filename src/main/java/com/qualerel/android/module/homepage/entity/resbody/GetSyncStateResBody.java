/*
 * Response holding one syncState string.
 */
package com.qualerel.android.module.homepage.entity.resbody;

public class GetSyncStateResBody{
    public String syncState;
}
