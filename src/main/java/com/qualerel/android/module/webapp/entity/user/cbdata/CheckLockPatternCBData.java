/*
 * A single public string field, status, makes up the whole callback payload.
 */
package com.qualerel.android.module.webapp.entity.user.cbdata;

/**
 * 手势密码结果
 */
public class CheckLockPatternCBData {
    public String status;
}
