package com.qualerel.android.module.webapp.entity.user.params;

import com.qualerel.simplebridge.base.BaseParamsObject;

/**
 * 第三方授权参数: socialType 为 qq、weixin 或 alipay
 */
public class SocialLoginAuthParamsObject extends BaseParamsObject {
    public String socialType;
}
