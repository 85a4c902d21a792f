/*
 * One row: the title to show, showTitle, and its target link, jumpUrl.
 */
package com.qualerel.android.module.webapp.entity.utils.params;

import com.qualerel.simplebridge.base.BaseParamsObject;

/**
 * 列表弹框的一项
 */
public class ShowInfoObject extends BaseParamsObject {
    public String showTitle;
    public String jumpUrl;
}
