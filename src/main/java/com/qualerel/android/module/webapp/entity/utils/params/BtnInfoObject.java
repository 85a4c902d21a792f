/*
 * Each button carries only its label, showText, and extends BaseParamsObject.
 */
package com.qualerel.android.module.webapp.entity.utils.params;

import com.qualerel.simplebridge.base.BaseParamsObject;

/**
 * 提示弹框按钮
 */
public class BtnInfoObject extends BaseParamsObject {
    public String showText;
}
