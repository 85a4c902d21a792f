package com.qualerel.android.module.webapp.entity.utils.params;

import com.qualerel.simplebridge.base.BaseParamsObject;

/**
 * wallet_add: where the pass file is downloaded from, and who asks (for the records).
 */
public class WalletObject extends BaseParamsObject {
    public String dataUrl;
    public String projectTag;
    public String from;
}
