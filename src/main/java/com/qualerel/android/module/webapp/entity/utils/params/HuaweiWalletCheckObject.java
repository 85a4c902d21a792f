package com.qualerel.android.module.webapp.entity.utils.params;

import com.qualerel.simplebridge.base.BaseParamsObject;

/**
 * wallet_check: who asks (for the records).
 */
public class HuaweiWalletCheckObject extends BaseParamsObject {
    public String projectTag;
    public String from;
}
