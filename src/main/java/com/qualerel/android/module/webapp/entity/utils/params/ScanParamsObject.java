/*
 * needResult is a string flag rather than a boolean.
 */
package com.qualerel.android.module.webapp.entity.utils.params;

import com.qualerel.simplebridge.base.BaseParamsObject;

/**
 * 扫码参数
 */
public class ScanParamsObject extends BaseParamsObject {
    public String needResult;
}
