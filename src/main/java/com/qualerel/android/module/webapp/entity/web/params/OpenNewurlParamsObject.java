/*
 * The target jumpUrl plus openParams, which is one string rather than a structured object.
 */
package com.qualerel.android.module.webapp.entity.web.params;

import com.qualerel.simplebridge.base.BaseParamsObject;

/**
 * 打开新页面参数
 */
public class OpenNewurlParamsObject extends BaseParamsObject {
    public String jumpUrl;
    public String openParams;
}
