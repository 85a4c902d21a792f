/*
 * Holds status and message strings; result is created eagerly, so result.token can be set without
 * a null check.
 */
package com.qualerel.android.module.webapp.entity.user.cbdata;

/**
 * 一键认证结果
 */
public class QuickAuthCBData {
    public String status;
    public String msg;
    public Result result = new Result();

    public static class Result {
        public String token;
    }
}
