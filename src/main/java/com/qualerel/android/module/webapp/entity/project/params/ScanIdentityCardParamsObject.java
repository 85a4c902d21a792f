/*
 * Identity card scan options: the isPositive and isNeedAlbum strings, plus getDataParams, whose
 * type is the shared data request parameters.
 */
package com.qualerel.android.module.webapp.entity.project.params;

import com.qualerel.android.module.webapp.entity.utils.params.GetDataParamsObject;
import com.qualerel.simplebridge.base.BaseParamsObject;

/**
 * 身份证识别参数
 */
public class ScanIdentityCardParamsObject extends BaseParamsObject {
    public String isPositive;
    public String isNeedAlbum;
    public GetDataParamsObject getDataParams;
}
