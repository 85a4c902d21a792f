/*
 * Request payload of two strings: a key and a member id.
 */
package com.qualerel.android.module.bombscreen.entity.reqbody;

public class BombScreenReqBody {
    public String key;
    public String memberId;
}
