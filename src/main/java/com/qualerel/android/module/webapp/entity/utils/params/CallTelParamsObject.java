/*
 * The number to dial is passed as one plain string, phone.
 */
package com.qualerel.android.module.webapp.entity.utils.params;

import com.qualerel.simplebridge.base.BaseParamsObject;

/**
 * 拨号参数
 */
public class CallTelParamsObject extends BaseParamsObject {
    public String phone;
}
