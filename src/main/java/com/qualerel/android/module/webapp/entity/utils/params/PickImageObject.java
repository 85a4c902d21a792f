/*
 * type, maxLength and maxSize all arrive as strings, so the limits are text.
 */
package com.qualerel.android.module.webapp.entity.utils.params;

import com.qualerel.simplebridge.base.BaseParamsObject;

/**
 * 选图参数
 */
public class PickImageObject extends BaseParamsObject {
    public String type;
    public String maxLength;
    public String maxSize;
}
