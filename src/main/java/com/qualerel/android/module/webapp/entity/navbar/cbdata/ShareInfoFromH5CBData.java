/*
 * The share result: a status, a share type and a description, all strings.
 */
package com.qualerel.android.module.webapp.entity.navbar.cbdata;

/**
 * 分享结果
 */
public class ShareInfoFromH5CBData {
    public String status;
    public String shareType;
    public String desc;
}
