/*
 * Passport scan parameters, carrying only getDataParams, the same type that identity card scanning
 * uses.
 */
package com.qualerel.android.module.webapp.entity.project.params;

import com.qualerel.android.module.webapp.entity.utils.params.GetDataParamsObject;
import com.qualerel.simplebridge.base.BaseParamsObject;

/**
 * 护照识别参数
 */
public class ScanPassportParamsObject extends BaseParamsObject {
    public GetDataParamsObject getDataParams;
}
