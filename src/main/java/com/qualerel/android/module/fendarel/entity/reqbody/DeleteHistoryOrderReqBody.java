/*
 * Keys for deleting a history order. memberIdNew is read from LoginDataStore when the object is
 * built, not when it is sent.
 */
package com.qualerel.android.module.fendarel.entity.reqbody;

import com.qualerel.android.module.account.cache.LoginDataStore;

public class DeleteHistoryOrderReqBody {
    public String memberId;
    public String memberIdNew = LoginDataStore.getMemberIdNew();
    public String orderSerialId;
    public String productId;
}
