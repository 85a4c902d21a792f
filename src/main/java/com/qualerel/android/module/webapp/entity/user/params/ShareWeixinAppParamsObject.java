/*
 * Two strings, wxUserName and wxPath; unlike its siblings it extends no base class.
 */
package com.qualerel.android.module.webapp.entity.user.params;

/**
 * 微信小程序信息
 */
public class ShareWeixinAppParamsObject {
    public String wxUserName;
    public String wxPath;
}
