/*
 * Plain data carrier with two public string fields, test and jsonBody.
 */
package com.qualerel.android.module.virtualview.entity;

public class VPResponseBody {
    public String test;
    public String jsonBody;
}
