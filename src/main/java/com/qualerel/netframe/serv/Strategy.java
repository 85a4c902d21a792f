/*
 * Hook pair run around a network call: interceptRequest may reject or change a request before it
 * is sent, and interceptResponse may reject a response by throwing HttpException. DEFAULT
 * validates the request URL and accepts every response; the secure strategies build on it.
 */
package com.qualerel.netframe.serv;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.net.RealRequest;
import com.qualerel.net.RealResponse;
import com.qualerel.net.exception.HttpException;

import java.net.MalformedURLException;
import java.net.URL;

public interface Strategy {
    public static final Strategy DEFAULT = new Strategy() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // com.qualerel.netframe.serv.Strategy
        public void interceptRequest(RealRequest realRequest) throws HttpException {
            if (PatchProxy.proxy(new Object[]{realRequest}, this, changeQuickRedirect, false, 34778, new Class[]{RealRequest.class}, Void.TYPE).isSupported) {
                return;
            }
            if (realRequest == null) {
                throw new HttpException(-1, "RealRequest is null");
            }
            String url = realRequest.url();
            // An empty or null URL fails with code -1 before any parsing is tried.
            if (TextUtils.isEmpty(url)) {
                throw new HttpException(-1, "RealRequest url is null");
            } else {
                try {
                    // The URL object is built only to validate the string; a string without a
                    // protocol, such as "api/list", throws here and is rethrown as code -1 with
                    // the cause attached.
                    new URL(url);
                } catch (MalformedURLException e) {
                    throw new HttpException(-1, "MalformedURLException : " + url, e);
                }
            }
        }

        @Override // com.qualerel.netframe.serv.Strategy
        public void interceptResponse(RealResponse realResponse) throws HttpException {
        }
    };

    void interceptRequest(RealRequest realRequest) throws HttpException;

    void interceptResponse(RealResponse realResponse) throws HttpException;
}
