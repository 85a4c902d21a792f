/*
 * Names the target platform and share type, and carries title, desc, link and two image fields,
 * imgUrl and imgBase64, all as strings.
 */
package com.qualerel.android.module.webapp.entity.user.params;

import com.qualerel.simplebridge.base.BaseParamsObject;

/**
 * 社交分享参数
 */
public class ShareSocialParamsObject extends BaseParamsObject {
    public String platform;
    public String shareType;
    public String title;
    public String desc;
    public String imgUrl;
    public String imgBase64;
    public String link;
}
