/*
 * Only one url string is passed; nothing else.
 */
package com.qualerel.android.module.webapp.entity.web.params;

import com.qualerel.simplebridge.base.BaseParamsObject;

/**
 * 按规则打开链接
 */
public class OpenRuleUrlParamsObject extends BaseParamsObject {
    public String url;
}
