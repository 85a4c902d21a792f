/*
 * Inner route handler that answers a call with the member id read from LoginDataStore. It reports
 * success at once and has no failure path of its own.
 */
package com.qualerel.android.module.account.bridge;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.module.account.cache.LoginDataStore;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.action.ICall;
import com.qualerel.urlroute.core.action.call.Call;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;

/**
 * 从账户中心获取MemberId
 */
@Router(module = "getMemberIdNew", visibility = Visibility.INNER, project = "account")
public class AccountGetMemberIdNewHandler implements ICall<String> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void actCall(Invoker invoker, BridgeData mBridgeData, Call<String> pCall) {
        if (PatchProxy.proxy(new Object[]{invoker, mBridgeData, pCall}, this, changeQuickRedirect, false, 19048, new Class[]{Invoker.class, BridgeData.class, Call.class}, Void.TYPE).isSupported) {
            return;
        }
        // The invoker and the bridge data are ignored; the answer depends only on the stored login
        // data.
        pCall.notifySuccess(LoginDataStore.getMemberIdNew());
    }
}
