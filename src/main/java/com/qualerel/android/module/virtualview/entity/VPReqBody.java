/*
 * Plain data carrier holding a single request string.
 */
package com.qualerel.android.module.virtualview.entity;

public class VPReqBody {
    public String request;
}
