/*
 * Holds the optional userName and path that doShare passes to the theme implementation; both stay
 * null until set.
 */
package com.qualerel.share;

/**
 * 分享额外参数配置
 */
public class ShareExtraConfig {

    public String userName;

    public String path;
}
