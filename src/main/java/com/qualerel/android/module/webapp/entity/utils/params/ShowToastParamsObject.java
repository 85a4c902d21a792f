/*
 * Holds the message text, showInfo, and the type string that picks the duration.
 */
package com.qualerel.android.module.webapp.entity.utils.params;

import com.qualerel.simplebridge.base.BaseParamsObject;

/**
 * 提示参数: type为long时长提示
 */
public class ShowToastParamsObject extends BaseParamsObject {
    public String showInfo;
    public String type;
}
