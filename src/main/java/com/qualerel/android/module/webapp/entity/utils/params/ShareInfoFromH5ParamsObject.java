/*
 * Carries share text, description, image and url, a share type and a hideToast string, plus
 * optional wxAppInfo; tcsharetype is the only boolean, so it defaults to false.
 */
package com.qualerel.android.module.webapp.entity.utils.params;

import com.qualerel.android.module.webapp.entity.user.params.ShareWeixinAppParamsObject;
import com.qualerel.simplebridge.base.BaseParamsObject;

/**
 * 页面给出的分享信息
 */
public class ShareInfoFromH5ParamsObject extends BaseParamsObject {
    public String tcsharetxt;
    public String tcsharedesc;
    public String tcshareimg;
    public String tcshareurl;
    public boolean tcsharetype;
    public String shareType;
    public String hideToast;
    public ShareWeixinAppParamsObject wxAppInfo;
}
