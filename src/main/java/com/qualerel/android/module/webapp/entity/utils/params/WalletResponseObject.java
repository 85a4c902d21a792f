package com.qualerel.android.module.webapp.entity.utils.params;

import com.qualerel.simplebridge.base.cbdata.BaseCBObject;

/**
 * The wallet bridges' answer to the page: the result code and its text.
 */
public class WalletResponseObject extends BaseCBObject {
    public String resultCode;
    public String desc;
}
