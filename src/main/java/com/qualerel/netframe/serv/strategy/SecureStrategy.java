/*
 * Base for the secure strategies that delegates both hooks to Strategy.DEFAULT, so it validates
 * request URLs and accepts any response. Subclasses call super to keep that validation before
 * adding their own steps.
 */
package com.qualerel.netframe.serv.strategy;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.net.RealRequest;
import com.qualerel.net.RealResponse;
import com.qualerel.net.exception.HttpException;
import com.qualerel.netframe.serv.Strategy;

public class SecureStrategy implements Strategy {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.qualerel.netframe.serv.Strategy
    public void interceptRequest(RealRequest realRequest) throws HttpException {
        // When PatchProxy reports the call as supported, its result replaces this body and the
        // default check is skipped.
        if (PatchProxy.proxy(new Object[]{realRequest}, this, changeQuickRedirect, false, 34784, new Class[]{RealRequest.class}, Void.TYPE).isSupported) {
            return;
        }
        Strategy.DEFAULT.interceptRequest(realRequest);
    }

    @Override // com.qualerel.netframe.serv.Strategy
    public void interceptResponse(RealResponse realResponse) throws HttpException {
        if (PatchProxy.proxy(new Object[]{realResponse}, this, changeQuickRedirect, false, 34785, new Class[]{RealResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        Strategy.DEFAULT.interceptResponse(realResponse);
    }
}
