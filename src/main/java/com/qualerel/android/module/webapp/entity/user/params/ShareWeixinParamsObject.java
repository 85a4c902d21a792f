package com.qualerel.android.module.webapp.entity.user.params;

import com.qualerel.simplebridge.base.BaseParamsObject;

/**
 * Share parameters that a page passes: title, image, link, text, scene, type and data url.
 */
public class ShareWeixinParamsObject extends BaseParamsObject {
    public String title;
    public String imgUrl;
    public String link;
    public String desc;
    public String scene;
    public String type;
    public String dataUrl;
    public String imgBase64;
    public ShareWeixinAppParamsObject wxAppInfo;
}
