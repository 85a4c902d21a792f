/*
 * The link to open is passed as one url string.
 */
package com.qualerel.android.module.webapp.entity.utils.params;

import com.qualerel.simplebridge.base.BaseParamsObject;

/**
 * 微信打开链接参数
 */
public class WXOpenUrlObject extends BaseParamsObject {
    public String url;
}
